// Stub: replaces the .NET class library type System.CLSCompliantAttribute.
package system;

public class CLSCompliantAttribute extends system.Attribute {
    private final boolean isCompliant;

    public CLSCompliantAttribute(boolean isCompliant) {
        this.isCompliant = isCompliant;
    }
}
