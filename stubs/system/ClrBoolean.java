// Stub: replaces the .NET class library type System.ClrBoolean.
package system;

public class ClrBoolean {
}
