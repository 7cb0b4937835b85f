// Stub: replaces the .NET class library type System.ValueType, the base of converted structures.
package system;

/**
 * A .NET structure: copied on assignment through __Clone__ and __Copy__, compared by value.
 */
public abstract class ValueType extends system.Object {
    public abstract void __ZeroInit__();

    public abstract void __Copy__(java.lang.Object that);

    public abstract java.lang.Object __Clone__();

    public boolean __Equals__(java.lang.Object that) {
        return super.equals(that);
    }

    public int __GetHashCode__() {
        return super.hashCode();
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return __Equals__(that);
    }

    @Override
    public int hashCode() {
        return __GetHashCode__();
    }
}
