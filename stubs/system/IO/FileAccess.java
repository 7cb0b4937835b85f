// Stub: replaces the .NET class library type System.IO.FileAccess.
package system.IO;

import system.IClrInt;

/** A .NET enum in the converter's form: callers use the int values and box them with Box. */
public class FileAccess extends system.Enum implements IClrInt {
    public static final int Read = 1;
    public static final int Write = 2;

    public int value__;

    public FileAccess() {
    }

    public FileAccess(int value) {
        value__ = value;
    }

    public static FileAccess Box(int value) {
        return new FileAccess(value);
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
        value__ = ((FileAccess) that).value__;
    }

    public java.lang.Object __Clone__() {
        return new FileAccess(value__);
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof FileAccess && ((FileAccess) that).value__ == value__;
    }

    @Override
    public int __GetHashCode__() {
        return Integer.hashCode(value__);
    }
}
