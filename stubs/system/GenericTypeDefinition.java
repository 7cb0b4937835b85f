// Stub: replaces the .NET class library type System.GenericTypeDefinition.
package system;

public class GenericTypeDefinition extends clr.compiler.TypeInfo {
}
