// Stub: replaces the .NET class library type System.Reflection.AssemblyCompanyAttribute.
package system.Reflection;

public class AssemblyCompanyAttribute extends system.Attribute {
    private final String company;

    public AssemblyCompanyAttribute(String company) {
        this.company = company;
    }
}
