// Stub: replaces the .NET class library type System.ClrDouble.
package system;

public class ClrDouble {
}
