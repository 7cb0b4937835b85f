// Stub: replaces the .NET class library type System.Guid.
package system;

public abstract class Guid extends system.ValueType {
}
