// Stub: replaces the .NET class library type System.ParamArrayAttribute.
package system;

public class ParamArrayAttribute extends system.Attribute {
}
