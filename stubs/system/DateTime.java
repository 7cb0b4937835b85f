// Stub: replaces the .NET class library type System.DateTime.
package system;

public abstract class DateTime extends system.ValueType {
}
