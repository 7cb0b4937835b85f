// Stub: replaces the .NET class library type System.Decimal.
package system;

public abstract class Decimal extends system.ValueType {
}
