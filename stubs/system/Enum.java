// Stub: replaces the .NET class library type System.Enum.
package system;

public class Enum {
}
