// Stub: replaces the .NET class library type System.Boolean, as a mutable box (also a by-reference argument).
package system;

public class ClrBoolean extends system.Object implements IClrByte {
    private byte value;

    public ClrBoolean() {
    }

    public ClrBoolean(boolean value) {
        this.value = (byte) (value ? 1 : 0);
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    /** The boxed value as a Java boolean: any non-zero byte is true. */
    public boolean booleanValue() {
        return getValue() != 0;
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrBoolean && ((ClrBoolean) that).booleanValue() == booleanValue();
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(booleanValue());
    }

    @Override
    public String toString() {
        return booleanValue() ? "True" : "False";
    }
}
