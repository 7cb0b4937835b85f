// Stub: replaces the .NET class library type System.IO.FileShare.
package system.IO;

import clr.compiler.IntEnumBox;

/**
 * Only Read, of .NET's flags, is named.
 */
public class FileShare extends IntEnumBox {
    public static final int Read = 1;

    public FileShare() {
        super(0);
    }

    public FileShare(int value) {
        super(value);
    }

    public static FileShare Box(int value) {
        return new FileShare(value);
    }

    public java.lang.Object __Clone__() {
        return new FileShare(value__);
    }
}
