// Stub: replaces the .NET class library type System.Int32, as a mutable box (also a by-reference argument).
package system;

import system.Globalization.CultureInfo;

/**
 * Unlike .NET's Int32, which is an immutable value type, a ClrInt32 box can be shared, so setValue
 * (which TryParse uses on its result) changes the value that every holder of that box sees.
 */
public class ClrInt32 extends system.Object implements IClrInt {
    private int value;

    public ClrInt32() {
    }

    public ClrInt32(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static String Static$$$toString(int value) {
        return NumberFormatting.formatInteger(value, 32, null, CultureInfo.get_CurrentCulture());
    }

    public static String Static$$$ToString(int value, String format) {
        return NumberFormatting.formatInteger(value, 32, format, CultureInfo.get_CurrentCulture());
    }

    public static String Static$$$ToString(int value, CultureInfo provider) {
        return NumberFormatting.formatInteger(value, 32, null, provider);
    }

    public static boolean Static$$$Equals(int value, int obj) {
        return value == obj;
    }

    /** Int32.TryParse (NumberStyles.Integer, current culture): stores the value, or 0 on failure. */
    public static boolean TryParse(String s, ClrInt32 result) {
        Long value = NumberFormatting.parseInteger(s, CultureInfo.get_CurrentCulture(), Integer.MIN_VALUE, Integer.MAX_VALUE);
        result.setValue(value == null ? 0 : value.intValue());
        return value != null;
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrInt32 && ((ClrInt32) that).getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(getValue());
    }

    @Override
    public String toString() {
        return Static$$$toString(getValue());
    }
}
