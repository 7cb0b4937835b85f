// Stub: replaces the .NET class library type System.Nullable`1.
package system;

public abstract class Nullable_1 extends system.ValueType {
}
