// Stub: replaces the .NET class library type System.Object, the base of every converted class.
package system;

import clr.compiler.ITypeable;

public class Object implements java.io.Serializable {
    public Object() {
    }

    /** The converter's constructor form that skips field initialisation; the argument only selects it. */
    public Object(ITypeable dummy) {
    }

    /** The converter's hooks for a class's value-type fields: set up new ones, copy them after a clone. */
    protected void InitStructFields() {
    }

    protected void CloneStructFields() {
    }
}
