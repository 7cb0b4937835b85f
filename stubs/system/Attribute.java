// Stub: replaces the .NET class library type System.Attribute.
package system;

public class Attribute extends system.Object {
}
