// Stub: replaces the .NET class library type System.Int64, as a mutable box (also a by-reference argument).
package system;

import system.Globalization.CultureInfo;

public class ClrInt64 extends system.Object {
    private long value;

    public ClrInt64() {
    }

    public ClrInt64(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public static String Static$$$toString(long value) {
        return NumberFormatting.formatInteger(value, 64, null, CultureInfo.get_CurrentCulture());
    }

    /** Int64.TryParse (NumberStyles.Integer, current culture): stores the value, or 0 on failure. */
    public static boolean TryParse(String s, ClrInt64 result) {
        Long value = NumberFormatting.parseInteger(s, CultureInfo.get_CurrentCulture(), Long.MIN_VALUE, Long.MAX_VALUE);
        result.setValue(value == null ? 0 : value);
        return value != null;
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrInt64 && ((ClrInt64) that).getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getValue());
    }

    @Override
    public String toString() {
        return Static$$$toString(getValue());
    }
}
