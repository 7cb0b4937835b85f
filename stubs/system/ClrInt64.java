// Stub: replaces the .NET class library type System.ClrInt64.
package system;

public class ClrInt64 {
}
