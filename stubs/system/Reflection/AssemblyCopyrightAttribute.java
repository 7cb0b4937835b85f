// Stub: replaces the .NET class library type System.Reflection.AssemblyCopyrightAttribute.
package system.Reflection;

public class AssemblyCopyrightAttribute extends system.Attribute {
    private final String copyright;

    public AssemblyCopyrightAttribute(String copyright) {
        this.copyright = copyright;
    }
}
