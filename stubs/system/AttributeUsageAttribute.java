// Stub: replaces the .NET class library type System.AttributeUsageAttribute.
package system;

public class AttributeUsageAttribute extends system.Attribute {
}
