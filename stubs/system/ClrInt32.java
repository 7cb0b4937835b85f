// Stub: replaces the .NET class library type System.ClrInt32.
package system;

public class ClrInt32 {
}
