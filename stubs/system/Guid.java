// Stub: replaces the .NET class library type System.Guid.
package system;

public class Guid extends system.ValueType {
}
