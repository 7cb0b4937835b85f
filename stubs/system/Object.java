// Stub: replaces the .NET class library type System.Object, the base of every converted class.
package system;

import clr.compiler.ITypeable;

public class Object implements java.io.Serializable {
    public Object() {
    }

    /** The converter's constructor form that skips field initialisation; the argument only selects it. */
    public Object(ITypeable dummy) {
    }
}
