// Stub: replaces the .NET class library type System.ValueTypeRefWrapper.
package system;

public class ValueTypeRefWrapper extends system.ObjectRefWrapper {
}
