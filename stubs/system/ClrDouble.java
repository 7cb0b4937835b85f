// Stub: replaces the .NET class library type System.Double, as a mutable box (also a by-reference argument).
package system;

public class ClrDouble extends system.Object implements IClrDouble {
    private double value;

    public ClrDouble() {
    }

    public ClrDouble(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrDouble && Double.compare(((ClrDouble) that).getValue(), getValue()) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(getValue());
    }
}
