// Stub: replaces the .NET class library type System.Nullable`1.
package system;

/** A Nullable(Of T) structure: empty, or holding a value of its type argument. */
public class Nullable_1 extends system.ValueType {
    private final Type type;
    private boolean hasValue;
    private java.lang.Object value;

    /** An empty Nullable of the closed type (e.g. System.Nullable`1[System.Double]). */
    public Nullable_1(Type type) {
        this.type = type;
    }

    /** New Nullable(Of T)(value): holding the value. */
    public Nullable_1(Type type, java.lang.Object value) {
        this.type = type;
        this.hasValue = true;
        this.value = value;
    }

    /** The boxed form: Nothing when empty, else the value. */
    public static java.lang.Object Box(Nullable_1 nullable, Type type) {
        return nullable.hasValue ? nullable.value : null;
    }

    @Override
    public void __ZeroInit__() {
        hasValue = false;
        value = null;
    }

    @Override
    public void __Copy__(java.lang.Object that) {
        Nullable_1 other = (Nullable_1) that;
        hasValue = other.hasValue;
        value = other.value;
    }

    @Override
    public java.lang.Object __Clone__() {
        Nullable_1 copy = new Nullable_1(type);
        copy.__Copy__(this);
        return copy;
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        if (!hasValue) {
            return that == null || that instanceof Nullable_1 && !((Nullable_1) that).hasValue;
        }
        java.lang.Object other = that instanceof Nullable_1 ? Box((Nullable_1) that, type) : that;
        return value.equals(other);
    }

    @Override
    public int __GetHashCode__() {
        return hasValue ? value.hashCode() : 0;
    }
}
