// Stub: replaces the .NET class library type System.TimeSpan.
package system;

public abstract class TimeSpan extends system.ValueType {
}
