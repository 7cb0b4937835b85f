// Stub: replaces the .NET class library type System.Enum.
package system;

public abstract class Enum extends ValueType {
}
