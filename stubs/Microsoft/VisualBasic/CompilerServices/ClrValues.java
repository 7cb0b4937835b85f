// Stub: part of the Visual Basic runtime replacement (Microsoft.VisualBasic): makes and reads DateTime and Decimal values.
package Microsoft.VisualBasic.CompilerServices;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * DateTime and Decimal belong to another part of the runtime replacement; their .NET members are
 * reached by name: DateTime's {@code DateTime(Int64 ticks, DateTimeKind kind)} constructor and
 * {@code Ticks} property, Decimal's {@code Decimal(lo, mid, hi, isNegative, scale)} constructor
 * and its {@code toString()} (the "G" text).
 */
public final class ClrValues {
    /** DateTimeKind values. */
    public static final int UNSPECIFIED = 0;
    public static final int LOCAL = 2;

    private static final long TICKS_PER_DAY = 864_000_000_000L;
    private static final long EPOCH_DAY_OF_YEAR_ONE = LocalDate.of(1, 1, 1).toEpochDay();
    private static final BigDecimal MAX_DECIMAL = new BigDecimal("79228162514264337593543950335");

    private ClrValues() {
    }

    public static system.DateTime newDateTime(LocalDateTime value, int kind) {
        long ticks = (value.toLocalDate().toEpochDay() - EPOCH_DAY_OF_YEAR_ONE) * TICKS_PER_DAY
                + value.toLocalTime().toNanoOfDay() / 100;
        system.DateTime result = create(system.DateTime.class);
        call(result, "__Ctor__", new Class<?>[] { long.class, int.class }, ticks, kind);
        return result;
    }

    public static long toTicks(system.DateTime value) {
        return (Long) call(value, "get_Ticks", new Class<?>[0]);
    }

    public static LocalDateTime toLocalDateTime(system.DateTime value) {
        long ticks = toTicks(value);
        return LocalDate.ofEpochDay(ticks / TICKS_PER_DAY + EPOCH_DAY_OF_YEAR_ONE).atStartOfDay()
                .plusNanos(ticks % TICKS_PER_DAY * 100);
    }

    /** A Decimal of the value, rounded (half away from zero) to at most 28 decimals and 96 bits as .NET does. */
    public static system.Decimal newDecimal(BigDecimal value) {
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        if (value.scale() > 28) {
            value = value.setScale(28, RoundingMode.HALF_UP);
        }
        while (value.unscaledValue().bitLength() > 96 && value.scale() > 0) {
            value = value.setScale(value.scale() - 1, RoundingMode.HALF_UP);
        }
        if (value.abs().compareTo(MAX_DECIMAL) > 0) {
            throw new ArithmeticException("Value was either too large or too small for a Decimal.");
        }
        BigInteger magnitude = value.unscaledValue().abs();
        system.Decimal result = create(system.Decimal.class);
        call(result, "__Ctor__", new Class<?>[] { int.class, int.class, int.class, boolean.class, byte.class },
                magnitude.intValue(), magnitude.shiftRight(32).intValue(), magnitude.shiftRight(64).intValue(),
                value.signum() < 0, (byte) value.scale());
        return result;
    }

    public static BigDecimal toBigDecimal(system.Decimal value) {
        return new BigDecimal(value.toString());
    }

    private static <T> T create(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.Object call(java.lang.Object target, String name, Class<?>[] types, java.lang.Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws any throwable unchecked, as .NET code may throw anything. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
