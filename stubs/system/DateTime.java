// Stub: replaces the .NET class library type System.DateTime.
package system;

public class DateTime extends system.ValueType {
}
