// Stub: replaces the converter runtime's static side of System.IndexOutOfRangeException.
package clr.System;

public class IndexOutOfRangeExceptionStaticWrapper {
    public static ArrayIndexOutOfBoundsException IndexOutOfRangeExceptionCtor() {
        return new ArrayIndexOutOfBoundsException("Index was outside the bounds of the array.");
    }
}
