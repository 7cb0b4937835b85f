// Stub: replaces the .NET class library type System.Double, as a mutable box (also a by-reference argument).
package system;

import system.Globalization.CultureInfo;

/**
 * toString() and Static$$$toString give .NET Framework's Double.ToString(): the "G" format of the
 * current culture, 15 significant digits (0.1 + 0.2 gives "0.3", 1E16 gives "1E+16").
 */
public class ClrDouble extends system.Object implements IClrDouble {
    private double value;

    public ClrDouble() {
    }

    public ClrDouble(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public static String Static$$$toString(double value) {
        return NumberFormatting.formatDouble(value, null, CultureInfo.get_CurrentCulture());
    }

    /**
     * Double.TryParse (NumberStyles.Float | AllowThousands, current culture): stores the value, or 0
     * on failure.
     */
    public static boolean TryParse(String s, ClrDouble result) {
        Double value = NumberFormatting.parseDouble(s, CultureInfo.get_CurrentCulture(), false);
        result.setValue(value == null ? 0 : value);
        return value != null;
    }

    public static double Parse(String s, CultureInfo provider) {
        return NumberFormatting.parseDouble(s, provider, true);
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrDouble && Double.compare(((ClrDouble) that).getValue(), getValue()) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(getValue());
    }

    @Override
    public String toString() {
        return Static$$$toString(getValue());
    }
}
