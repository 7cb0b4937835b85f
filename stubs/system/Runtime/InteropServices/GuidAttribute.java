// Stub: replaces the .NET class library type System.Runtime.InteropServices.GuidAttribute.
package system.Runtime.InteropServices;

public class GuidAttribute extends system.Attribute {
    private final String value;

    public GuidAttribute(String value) {
        this.value = value;
    }
}
