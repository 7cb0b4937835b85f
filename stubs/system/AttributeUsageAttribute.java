// Stub: replaces the .NET class library type System.AttributeUsageAttribute.
package system;

public class AttributeUsageAttribute extends system.Attribute {
    private final int validOn;

    public AttributeUsageAttribute(int validOn) {
        this.validOn = validOn;
    }
}
