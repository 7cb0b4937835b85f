// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

/** Checked conversions (IL conv.ovf.*): the value is truncated toward zero and must fit. */
public class OverflowConvert {
    public static int signed_to_i4(double value) {
        if (!(value > -2147483649.0 && value < 2147483648.0)) {
            throw OverflowArithmetics.overflow();
        }
        return (int) value;
    }

    public static int signed_to_i4(long value) {
        if ((int) value != value) {
            throw OverflowArithmetics.overflow();
        }
        return (int) value;
    }

    public static long signed_to_i8(double value) {
        if (!(value >= -9223372036854775808.0 && value < 9223372036854775808.0)) {
            throw OverflowArithmetics.overflow();
        }
        return (long) value;
    }
}
