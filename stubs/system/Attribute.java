// Stub: replaces the .NET class library type System.Attribute.
package system;

import clr.compiler.ITypeable;

public class Attribute extends system.Object {
    public Attribute() {
    }

    /** The converter's constructor form that skips field initialisation. */
    public Attribute(ITypeable dummy) {
        super(dummy);
    }
}
