// Stub: replaces the .NET class library type System.Decimal.
package system;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import system.Globalization.CultureInfo;
import vmw.corlib_impl.PrivateTag_I$;

/**
 * A .NET structure over a BigDecimal held to .NET's limits: an unscaled value below 2^96 and a
 * scale of 0 to 28. Results that do not fit are rounded half to even to fewer decimals; a result
 * too large throws OverflowException. Trailing zeros are kept as .NET keeps them (1.50 + 1 is
 * 2.50); toString() is Decimal.ToString() in the current culture. As .NET's, it is comparable (by value).
 */
public class Decimal extends system.ValueType implements Comparable<Decimal> {
    private static final BigInteger LIMIT = BigInteger.ONE.shiftLeft(96);
    private static final int MAX_SCALE = 28;

    public static final Decimal One = new Decimal(BigDecimal.ONE);

    private BigDecimal value = BigDecimal.ZERO;

    public Decimal() {
    }

    /** The given value, rounded to fit a .NET decimal. */
    public Decimal(BigDecimal value) {
        this.value = fit(value);
    }

    private static BigDecimal fit(BigDecimal value) {
        int integerDigits = value.precision() - value.scale();
        int scale = java.lang.Math.max(0, java.lang.Math.min(java.lang.Math.min(value.scale(), MAX_SCALE), 29 - integerDigits));
        BigDecimal fitted = value.setScale(scale, RoundingMode.HALF_EVEN);
        while (fitted.unscaledValue().abs().compareTo(LIMIT) >= 0) {
            if (scale == 0) {
                throw new OverflowException("Value was either too large or too small for a Decimal.");
            }
            fitted = value.setScale(--scale, RoundingMode.HALF_EVEN);
        }
        return fitted;
    }

    /** The value as a Java BigDecimal. */
    public BigDecimal toBigDecimal() {
        return value;
    }

    /** Decimal(Double): the double rounded to 15 significant digits, without trailing zeros. */
    public void __Ctor__(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d) || java.lang.Math.abs(d) >= 7.922816251426434E28) {
            throw new OverflowException("Value was either too large or too small for a Decimal.");
        }
        BigDecimal rounded = new BigDecimal(d).round(new MathContext(15, RoundingMode.HALF_EVEN));
        value = fit(rounded.signum() == 0 ? BigDecimal.ZERO : rounded.stripTrailingZeros());
    }

    public void __Ctor__(int i, PrivateTag_I$ tag) {
        value = BigDecimal.valueOf(i);
    }

    public void __Ctor__(long l, java.lang.Object tag) {
        value = BigDecimal.valueOf(l);
    }

    /** Decimal(Int32 lo, Int32 mid, Int32 hi, Boolean isNegative, Byte scale). */
    public void __Ctor__(int lo, int mid, int hi, boolean isNegative, byte scale) {
        if (scale < 0 || scale > MAX_SCALE) {
            throw new ArgumentOutOfRangeException("scale", "Decimal's scale value must be between 0 and 28, inclusive.");
        }
        BigInteger unscaled = BigInteger.valueOf(Integer.toUnsignedLong(hi)).shiftLeft(64)
                .or(BigInteger.valueOf(Integer.toUnsignedLong(mid)).shiftLeft(32))
                .or(BigInteger.valueOf(Integer.toUnsignedLong(lo)));
        value = new BigDecimal(isNegative ? unscaled.negate() : unscaled, scale);
    }

    public static Decimal Add(Decimal d1, Decimal d2) {
        return new Decimal(d1.value.add(d2.value));
    }

    public static Decimal Subtract(Decimal d1, Decimal d2) {
        return new Decimal(d1.value.subtract(d2.value));
    }

    public static Decimal Multiply(Decimal d1, Decimal d2) {
        return new Decimal(d1.value.multiply(d2.value));
    }

    /**
     * The exact quotient where it fits (at least the scale d1 - d2, as 10 / 4 gives 2.5 and 1.00 / 1
     * gives 1.00), else rounded half to even to the decimal's precision (1 / 3 gives
     * 0.3333333333333333333333333333).
     */
    public static Decimal Divide(Decimal d1, Decimal d2) {
        if (d2.value.signum() == 0) {
            throw new ArithmeticException("Attempted to divide by zero.");
        }
        BigDecimal quotient;
        try {
            quotient = d1.value.divide(d2.value);
        } catch (ArithmeticException nonTerminating) {
            // 60 decimals, then a last non-zero digit so that rounding never sees a false tie
            quotient = d1.value.divide(d2.value, 60, RoundingMode.DOWN)
                    .add(BigDecimal.valueOf(d1.value.signum() * d2.value.signum(), 61));
        }
        return new Decimal(quotient);
    }

    public static int Compare(Decimal d1, Decimal d2) {
        return d1.value.compareTo(d2.value);
    }

    /** IComparable: orders by value, as Compare does. */
    @Override
    public int compareTo(Decimal that) {
        return Compare(this, that);
    }

    /** Decimal.TryParse (NumberStyles.Number, current culture): stores the value, or 0 on failure. */
    public static boolean TryParse(String s, Decimal result) {
        BigDecimal parsed = NumberFormatting.parse(s, 111, CultureInfo.get_CurrentCulture().get_NumberFormat());
        try {
            result.value = parsed == null ? BigDecimal.ZERO : fit(parsed);
        } catch (OverflowException e) {
            parsed = null;
            result.value = BigDecimal.ZERO;
        }
        return parsed != null;
    }

    @Override
    public void __ZeroInit__() {
        value = BigDecimal.ZERO;
    }

    @Override
    public void __Copy__(java.lang.Object that) {
        value = ((Decimal) that).value;
    }

    @Override
    public java.lang.Object __Clone__() {
        Decimal clone = new Decimal();
        clone.value = value;
        return clone;
    }

    /** Equal values are equal whatever their trailing zeros (1.0 equals 1). */
    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof Decimal && ((Decimal) that).value.compareTo(value) == 0;
    }

    @Override
    public int __GetHashCode__() {
        return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return NumberFormatting.formatDecimal(value, null, CultureInfo.get_CurrentCulture());
    }
}
