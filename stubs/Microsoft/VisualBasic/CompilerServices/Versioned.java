// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

public class Versioned {
    /** True for a value of a numeric or Boolean type, and for a String or Char that reads as a number. */
    public static boolean IsNumeric(java.lang.Object Expression) {
        switch (Conversions.typeCode(Expression)) {
            case Conversions.BOOLEAN:
            case Conversions.INT32:
            case Conversions.INT64:
            case Conversions.DECIMAL:
            case Conversions.DOUBLE:
                return true;
            case Conversions.STRING:
            case Conversions.CHAR:
                return Conversions.isNumericText(Expression.toString());
            default:
                return Expression instanceof char[] && Conversions.isNumericText(new String((char[]) Expression));
        }
    }
}
