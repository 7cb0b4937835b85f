// Stub: replaces the .NET class library type System.Diagnostics.DebuggerStepThroughAttribute.
package system.Diagnostics;

public class DebuggerStepThroughAttribute extends system.Attribute {
}
