// Stub: replaces the .NET class library type System.Runtime.CompilerServices.RuntimeHelpers.
package system.Runtime.CompilerServices;

public class RuntimeHelpers {
}
