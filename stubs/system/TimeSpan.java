// Stub: replaces the .NET class library type System.TimeSpan.
package system;

public class TimeSpan extends system.ValueType {
}
