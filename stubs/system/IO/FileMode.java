// Stub: replaces the .NET class library type System.IO.FileMode.
package system.IO;

import system.IClrInt;

/** A .NET enum in the converter's form: callers use the int values and box them with Box. */
public class FileMode extends system.Enum implements IClrInt {
    public static final int CreateNew = 1;
    public static final int Create = 2;
    public static final int Open = 3;
    public static final int OpenOrCreate = 4;
    public static final int Truncate = 5;
    public static final int Append = 6;

    public int value__;

    public FileMode() {
    }

    public FileMode(int value) {
        value__ = value;
    }

    public static FileMode Box(int value) {
        return new FileMode(value);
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
        value__ = ((FileMode) that).value__;
    }

    public java.lang.Object __Clone__() {
        return new FileMode(value__);
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof FileMode && ((FileMode) that).value__ == value__;
    }

    @Override
    public int __GetHashCode__() {
        return Integer.hashCode(value__);
    }
}
