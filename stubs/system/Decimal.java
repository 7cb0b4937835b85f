// Stub: replaces the .NET class library type System.Decimal.
package system;

public class Decimal extends system.ValueType {
}
