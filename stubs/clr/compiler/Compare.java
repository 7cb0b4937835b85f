// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

/** The converter's comparison helpers. */
public class Compare {
    /** Equality of two integers (VB's = on Integer or on Booleans converted to 0/1). */
    public static boolean cmp(int a, int b) {
        return a == b;
    }

    /** Reference identity (VB's Is). */
    public static boolean cmp(java.lang.Object a, java.lang.Object b) {
        return a == b;
    }

    /** True when a three-way comparison result (-1, 0, 1) means "less than". */
    public static boolean lt(int comparison) {
        return comparison < 0;
    }
}
