// Stub: replaces the .NET class library type System.Reflection.AssemblyProductAttribute.
package system.Reflection;

public class AssemblyProductAttribute extends system.Attribute {
    private final String product;

    public AssemblyProductAttribute(String product) {
        this.product = product;
    }
}
