// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

public class Information {
    private static final ThreadLocal<ErrObject> ERR = ThreadLocal.withInitial(ErrObject::new);

    /** The Err object of the current thread. */
    public static ErrObject Err() {
        return ERR.get();
    }

    /** True when the reference is Nothing (a nullable without a value arrives boxed as null). */
    public static boolean IsNothing(java.lang.Object Expression) {
        return Expression == null;
    }

    /** The highest index of the (one-dimensional) array's dimension Rank. */
    public static int UBound(java.lang.Object Array, int Rank) {
        if (Rank != 1) {
            throw new IllegalArgumentException("Argument 'Rank' is not valid.");
        }
        return java.lang.reflect.Array.getLength(Array) - 1;
    }
}
