// Stub: replaces the .NET class library type System.Int64, as a mutable box (also a by-reference argument).
package system;

public class ClrInt64 extends system.Object {
    private long value;

    public ClrInt64() {
    }

    public ClrInt64(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrInt64 && ((ClrInt64) that).getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getValue());
    }

    @Override
    public String toString() {
        return Long.toString(getValue());
    }
}
