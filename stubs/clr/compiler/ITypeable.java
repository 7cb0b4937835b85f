// Stub: replaces the converter runtime's marker for objects that carry .NET type information.
package clr.compiler;

public interface ITypeable {
}
