// Stub: replaces the .NET class library type System.Globalization.NumberFormatInfo.
package system.Globalization;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number symbols of a culture, taken from the Java locale data. The infinity and NaN symbols
 * are .NET's ("Infinity", "-Infinity", "NaN"); the percent patterns are "n %" and "-n %", the
 * currency patterns "$n" and "($n)" with the culture's symbol.
 */
public class NumberFormatInfo extends system.Object {
    private final String decimalSeparator;
    private final String groupSeparator;
    private final String negativeSign;
    private final String percentSymbol;
    private final String perMilleSymbol;
    private final String currencySymbol;

    NumberFormatInfo(CultureInfo culture) {
        Locale locale = culture.getLocale();
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        groupSeparator = String.valueOf(symbols.getGroupingSeparator()).replace('\u202f', '\u00a0');
        negativeSign = symbols.getMinusSign() == '\u2212' ? "-" : String.valueOf(symbols.getMinusSign());
        percentSymbol = String.valueOf(symbols.getPercent());
        perMilleSymbol = String.valueOf(symbols.getPerMill());
        currencySymbol = culture.isInvariant() ? "\u00a4" : symbols.getCurrencySymbol();
    }

    public String get_NumberDecimalSeparator() {
        return decimalSeparator;
    }

    public String get_NumberGroupSeparator() {
        return groupSeparator;
    }

    public String get_NegativeSign() {
        return negativeSign;
    }

    public String get_PositiveSign() {
        return "+";
    }

    public String get_PercentSymbol() {
        return percentSymbol;
    }

    public String get_PerMilleSymbol() {
        return perMilleSymbol;
    }

    public String get_CurrencySymbol() {
        return currencySymbol;
    }

    public String get_NaNSymbol() {
        return "NaN";
    }

    public String get_PositiveInfinitySymbol() {
        return "Infinity";
    }

    public String get_NegativeInfinitySymbol() {
        return "-Infinity";
    }
}
