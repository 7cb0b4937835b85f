// Stub: replaces the .NET class library type System.Reflection.AssemblyCompanyAttribute.
package system.Reflection;

public class AssemblyCompanyAttribute extends system.Attribute {
}
