// Stub: replaces the .NET class library type System.Math.
package system;

public class Math {
    public static double Sqrt(double d) {
        return java.lang.Math.sqrt(d);
    }

    public static double Max(double val1, double val2) {
        return java.lang.Math.max(val1, val2);
    }

    public static double Min(double val1, double val2) {
        return java.lang.Math.min(val1, val2);
    }

    public static int Max$I$Math$II$(int val1, int val2) {
        return java.lang.Math.max(val1, val2);
    }

    public static int Min$I$Math$II$(int val1, int val2) {
        return java.lang.Math.min(val1, val2);
    }

    public static Decimal Max(Decimal val1, Decimal val2) {
        return Decimal.Compare(val1, val2) >= 0 ? val1 : val2;
    }

    public static Decimal Min(Decimal val1, Decimal val2) {
        return Decimal.Compare(val1, val2) <= 0 ? val1 : val2;
    }

    /** Rounds to the nearest integer, ties to even (2.5 gives 2, 3.5 gives 4). */
    public static double Round(double a) {
        return java.lang.Math.rint(a);
    }

    /** Rounds to the given decimals, ties to even, by scaling with the power of ten as .NET does. */
    public static double Round$D$Math$DI$(double value, int digits) {
        if (digits < 0 || digits > 15) {
            throw new ArgumentOutOfRangeException("digits", "Rounding digits must be between 0 and 15, inclusive.");
        }
        if (java.lang.Math.abs(value) >= 1e16) {
            return value;
        }
        double power = java.lang.Math.pow(10, digits);
        return java.lang.Math.rint(value * power) / power;
    }
}
