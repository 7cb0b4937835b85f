// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

/** Comparisons of 32-bit values read as unsigned (UInteger). */
public class UnsignedCompare {
    public static boolean cmpGT(int a, int b) {
        return Integer.compareUnsigned(a, b) > 0;
    }
}
