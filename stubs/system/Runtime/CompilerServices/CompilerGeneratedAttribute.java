// Stub: replaces the .NET class library type System.Runtime.CompilerServices.CompilerGeneratedAttribute.
package system.Runtime.CompilerServices;

public class CompilerGeneratedAttribute extends system.Attribute {
}
