// Stub: replaces the .NET class library type System.GenericParameterType.
package system;

public class GenericParameterType extends system.Type {
}
