// Stub: replaces the .NET class library type System.Guid.
package system;

import java.util.UUID;

/** A .NET structure over a Java UUID; toString() is the "D" form in lower case. */
public class Guid extends system.ValueType {
    private UUID value = new UUID(0, 0);

    public Guid() {
    }

    /** A new random (version 4) GUID. */
    public static Guid NewGuid() {
        Guid guid = new Guid();
        guid.value = UUID.randomUUID();
        return guid;
    }

    @Override
    public void __ZeroInit__() {
        value = new UUID(0, 0);
    }

    @Override
    public void __Copy__(java.lang.Object that) {
        value = ((Guid) that).value;
    }

    @Override
    public java.lang.Object __Clone__() {
        Guid clone = new Guid();
        clone.value = value;
        return clone;
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof Guid && ((Guid) that).value.equals(value);
    }

    @Override
    public int __GetHashCode__() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
