// Stub: replaces the .NET class library type System.IO.FileShare.
package system.IO;

import system.IClrInt;

/**
 * A .NET enum in the converter's form: callers use the int values and box them with Box. Sharing is
 * not enforced on this platform: FileStream accepts the value and opens the file without locks.
 */
public class FileShare extends system.Enum implements IClrInt {
    public static final int Read = 1;

    public int value__;

    public FileShare() {
    }

    public FileShare(int value) {
        value__ = value;
    }

    public static FileShare Box(int value) {
        return new FileShare(value);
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
        value__ = ((FileShare) that).value__;
    }

    public java.lang.Object __Clone__() {
        return new FileShare(value__);
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof FileShare && ((FileShare) that).value__ == value__;
    }

    @Override
    public int __GetHashCode__() {
        return Integer.hashCode(value__);
    }
}
