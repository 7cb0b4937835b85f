// Stub: replaces the .NET class library type System.Int32, as a mutable box (also a by-reference argument).
package system;

public class ClrInt32 extends system.Object implements IClrInt {
    private int value;

    public ClrInt32() {
    }

    public ClrInt32(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrInt32 && ((ClrInt32) that).getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(getValue());
    }

    @Override
    public String toString() {
        return Integer.toString(getValue());
    }
}
