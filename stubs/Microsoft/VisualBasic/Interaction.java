// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

public class Interaction {
    public static java.lang.Object IIf(boolean Expression, java.lang.Object TruePart, java.lang.Object FalsePart) {
        return Expression ? TruePart : FalsePart;
    }
}
