// Stub: replaces the .NET class library type System.ValueType.
package system;

public class ValueType extends system.Object {
}
