// Stub: replaces the .NET class library type System.CLSCompliantAttribute.
package system;

public class CLSCompliantAttribute extends system.Attribute {
}
