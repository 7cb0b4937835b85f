// Stub: replaces the .NET class library type System.GenericInstanceType.
package system;

public class GenericInstanceType extends system.Type {
}
