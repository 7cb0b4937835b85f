// Stub: replaces the .NET class library's default comparer, System.Collections.Generic.Comparer`1.Default.
package system.Collections.Generic;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import system.ClrInt64;
import system.IClrDouble;
import system.IClrInt;

/**
 * Orders as .NET's Comparer.Default does: null first; strings culture-aware (en-US, which orders
 * case-insensitively first and puts lower case before upper case on a tie); boxed Int32, Int64 and
 * Double by value (NaN lowest); anything else through java.lang.Comparable.
 */
final class DefaultComparer implements Comparator<Object>, java.io.Serializable {
    static final DefaultComparer INSTANCE = new DefaultComparer();

    private static final Collator COLLATOR = Collator.getInstance(Locale.ENGLISH);

    private DefaultComparer() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            return COLLATOR.compare((String) a, (String) b);
        }
        if (a instanceof IClrInt && b instanceof IClrInt) {
            return Integer.compare(((IClrInt) a).getValue(), ((IClrInt) b).getValue());
        }
        if (a instanceof ClrInt64 && b instanceof ClrInt64) {
            return Long.compare(((ClrInt64) a).getValue(), ((ClrInt64) b).getValue());
        }
        if (a instanceof IClrDouble && b instanceof IClrDouble) {
            double x = ((IClrDouble) a).getValue();
            double y = ((IClrDouble) b).getValue();
            if (Double.isNaN(x) || Double.isNaN(y)) {
                return Double.isNaN(x) ? (Double.isNaN(y) ? 0 : -1) : 1;
            }
            return x < y ? -1 : (x > y ? 1 : 0);
        }
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        throw new IllegalStateException("Failed to compare two elements in the array.",
                new IllegalArgumentException("At least one object must implement IComparable."));
    }
}
