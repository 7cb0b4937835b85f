// Stub: replaces the converter runtime's interface through which a converted object reports its .NET type.
package clr.compiler;

import system.Type;

public interface ITypeableImplementable extends ITypeable {
    Type _GetType() throws ClassNotFoundException;
}
