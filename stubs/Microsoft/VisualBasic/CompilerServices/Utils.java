// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

public class Utils {
    /** ReDim Preserve: copies as many elements of the old array as fit into the new one, which it returns. */
    public static java.lang.Object CopyArray(java.lang.Object arySrc, java.lang.Object aryDest) {
        if (arySrc != null) {
            int length = Math.min(java.lang.reflect.Array.getLength(arySrc), java.lang.reflect.Array.getLength(aryDest));
            System.arraycopy(arySrc, 0, aryDest, 0, length);
        }
        return aryDest;
    }
}
