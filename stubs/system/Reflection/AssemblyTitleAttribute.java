// Stub: replaces the .NET class library type System.Reflection.AssemblyTitleAttribute.
package system.Reflection;

public class AssemblyTitleAttribute extends system.Attribute {
}
