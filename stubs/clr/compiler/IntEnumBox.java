// Stub: part of the converter runtime: a boxed value of a runtime .NET enum (its int value in value__).
package clr.compiler;

import system.IClrInt;

/** A .NET enum in the converter's form: callers use the int values and box them with the subclass's Box. */
public abstract class IntEnumBox extends system.Enum implements IClrInt {
    public int value__;

    protected IntEnumBox(int value) {
        value__ = value;
    }

    public int getValue() {
        return value__;
    }

    public void setValue(int value) {
        value__ = value;
    }

    public void __ZeroInit__() {
        value__ = 0;
    }

    public void __Copy__(java.lang.Object that) {
        value__ = ((IntEnumBox) that).value__;
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that != null && that.getClass() == getClass() && ((IntEnumBox) that).value__ == value__;
    }

    @Override
    public int __GetHashCode__() {
        return Integer.hashCode(value__);
    }
}
