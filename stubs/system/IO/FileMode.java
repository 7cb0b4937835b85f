// Stub: replaces the .NET class library type System.IO.FileMode.
package system.IO;

import clr.compiler.IntEnumBox;

public class FileMode extends IntEnumBox {
    public static final int CreateNew = 1;
    public static final int Create = 2;
    public static final int Open = 3;
    public static final int OpenOrCreate = 4;
    public static final int Truncate = 5;
    public static final int Append = 6;

    public FileMode() {
        super(0);
    }

    public FileMode(int value) {
        super(value);
    }

    public static FileMode Box(int value) {
        return new FileMode(value);
    }

    public java.lang.Object __Clone__() {
        return new FileMode(value__);
    }
}
