// Stub: replaces the .NET class library type System.IO.FileAccess.
package system.IO;

import clr.compiler.IntEnumBox;

/**
 * ReadWrite (3) of .NET has no constant here.
 */
public class FileAccess extends IntEnumBox {
    public static final int Read = 1;
    public static final int Write = 2;

    public FileAccess() {
        super(0);
    }

    public FileAccess(int value) {
        super(value);
    }

    public static FileAccess Box(int value) {
        return new FileAccess(value);
    }

    public java.lang.Object __Clone__() {
        return new FileAccess(value__);
    }
}
