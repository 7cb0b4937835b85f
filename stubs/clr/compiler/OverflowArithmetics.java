// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

/** Checked Integer arithmetic: an overflow throws, as VB's OverflowException. */
public class OverflowArithmetics {
    static ArithmeticException overflow() {
        return new ArithmeticException("Arithmetic operation resulted in an overflow.");
    }

    public static int add(int a, int b) {
        int r = a + b;
        if (((a ^ r) & (b ^ r)) < 0) {
            throw overflow();
        }
        return r;
    }

    public static int sub(int a, int b) {
        int r = a - b;
        if (((a ^ b) & (a ^ r)) < 0) {
            throw overflow();
        }
        return r;
    }

    public static int mul(int a, int b) {
        long r = (long) a * (long) b;
        if ((int) r != r) {
            throw overflow();
        }
        return (int) r;
    }
}
