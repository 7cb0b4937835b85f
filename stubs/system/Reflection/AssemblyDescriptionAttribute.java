// Stub: replaces the .NET class library type System.Reflection.AssemblyDescriptionAttribute.
package system.Reflection;

public class AssemblyDescriptionAttribute extends system.Attribute {
    private final String description;

    public AssemblyDescriptionAttribute(String description) {
        this.description = description;
    }
}
