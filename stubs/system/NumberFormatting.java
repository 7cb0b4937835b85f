// Stub: replaces the .NET class library's number formatting and parsing (its internal System.Number).
package system;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import system.Globalization.CultureInfo;
import system.Globalization.NumberFormatInfo;

/**
 * .NET standard ("G", "N2", "F", "X", ...) and custom ("#,##0", "0.00", ...) numeric format strings
 * for integers, doubles and decimals, and .NET number parsing. Doubles are formatted from their
 * value rounded to 15 significant digits (17 where .NET Framework uses 17); rounding while
 * formatting is half away from zero. A null culture is the current culture.
 */
public final class NumberFormatting {
    /** NumberStyles.Integer: leading and trailing white space, leading sign. */
    private static final int STYLE_INTEGER = 7;
    /** NumberStyles.Float | NumberStyles.AllowThousands. */
    private static final int STYLE_FLOAT = 231;

    private NumberFormatting() {
    }

    /** A number as sign, significant digits and decimal exponent: 0.d1d2d3... times 10^scale. */
    private static final class Digits {
        final boolean negative;
        final java.lang.StringBuilder digits;
        int scale;

        Digits(BigDecimal value) {
            negative = value.signum() < 0;
            String unscaled = value.unscaledValue().abs().toString();
            digits = new java.lang.StringBuilder(unscaled);
            scale = unscaled.length() - value.scale();
            trim();
        }

        private void trim() {
            int n = digits.length();
            while (n > 0 && digits.charAt(n - 1) == '0') {
                n--;
            }
            digits.setLength(n);
            if (n == 0) {
                scale = 0;
            }
        }

        boolean isZero() {
            return digits.length() == 0;
        }

        char digit(int i) {
            return i >= 0 && i < digits.length() ? digits.charAt(i) : '0';
        }

        /** Keeps the first count significant digits, rounding half away from zero. */
        void round(int count) {
            if (count >= digits.length()) {
                return;
            }
            if (count < 0) {
                digits.setLength(0);
                scale = 0;
                return;
            }
            boolean up = digits.charAt(count) >= '5';
            digits.setLength(count);
            if (up) {
                int i = count - 1;
                while (i >= 0 && digits.charAt(i) == '9') {
                    digits.setCharAt(i, '0');
                    i--;
                }
                if (i < 0) {
                    digits.insert(0, '1');
                    scale++;
                } else {
                    digits.setCharAt(i, (char) (digits.charAt(i) + 1));
                }
            }
            trim();
        }

        /** The digits left of the decimal point ("" below one). */
        String integerPart() {
            java.lang.StringBuilder out = new java.lang.StringBuilder();
            for (int i = 0; i < scale; i++) {
                out.append(digit(i));
            }
            return out.toString();
        }

        /** The first count digits right of the decimal point. */
        String fractionPart(int count) {
            java.lang.StringBuilder out = new java.lang.StringBuilder();
            for (int i = 0; i < count; i++) {
                out.append(digit(scale + i));
            }
            return out.toString();
        }

        double toDouble() {
            return isZero() ? 0 : new BigDecimal(new BigInteger(digits.toString()), digits.length() - scale).doubleValue();
        }
    }

    // ---- formatting ----

    /** Formats an Int32 (bits 32) or Int64 (bits 64) value. */
    public static String formatInteger(long value, int bits, String format, CultureInfo culture) {
        culture = culture == null ? CultureInfo.get_CurrentCulture() : culture;
        NumberFormatInfo nfi = culture.get_NumberFormat();
        if (format == null || format.isEmpty()) {
            format = "G";
        }
        int precision = standardPrecision(format);
        if (precision == -2) {
            return custom(new Digits(BigDecimal.valueOf(value)), format, nfi);
        }
        char c = format.charAt(0);
        switch (Character.toUpperCase(c)) {
            case 'G':
                if (precision <= 0) {
                    return value < 0 ? nfi.get_NegativeSign() + BigDecimal.valueOf(value).abs().toString() : Long.toString(value);
                }
                return general(new Digits(BigDecimal.valueOf(value)), precision, c == 'g', nfi);
            case 'D': {
                String digits = BigDecimal.valueOf(value).abs().toString();
                return (value < 0 ? nfi.get_NegativeSign() : "") + padLeft(digits, precision);
            }
            case 'X': {
                String hex = bits == 32 ? Integer.toHexString((int) value) : Long.toHexString(value);
                return padLeft(c == 'X' ? hex.toUpperCase() : hex, precision);
            }
            default:
                return common(new Digits(BigDecimal.valueOf(value)), c, precision, nfi);
        }
    }

    public static String formatDouble(double value, String format, CultureInfo culture) {
        culture = culture == null ? CultureInfo.get_CurrentCulture() : culture;
        NumberFormatInfo nfi = culture.get_NumberFormat();
        if (Double.isNaN(value)) {
            return nfi.get_NaNSymbol();
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? nfi.get_PositiveInfinitySymbol() : nfi.get_NegativeInfinitySymbol();
        }
        if (format == null || format.isEmpty()) {
            format = "G";
        }
        int precision = standardPrecision(format);
        if (precision == -2) {
            return custom(doubleDigits(value, 15), format, nfi);
        }
        char c = format.charAt(0);
        switch (Character.toUpperCase(c)) {
            case 'R': {
                Digits digits = doubleDigits(value, 15);
                if (digits.toDouble() != value) {
                    digits = doubleDigits(value, 17);
                }
                return general(digits, 15, c == 'r', nfi);
            }
            case 'G': {
                int p = precision <= 0 ? 15 : precision;
                return general(doubleDigits(value, p <= 15 ? 15 : 17), p, c == 'g', nfi);
            }
            case 'E':
                return common(doubleDigits(value, precision > 14 ? 17 : 15), c, precision, nfi);
            case 'D':
            case 'X':
                throw new FormatException("Format specifier was invalid.");
            default:
                return common(doubleDigits(value, 15), c, precision, nfi);
        }
    }

    public static String formatDecimal(BigDecimal value, String format, CultureInfo culture) {
        culture = culture == null ? CultureInfo.get_CurrentCulture() : culture;
        NumberFormatInfo nfi = culture.get_NumberFormat();
        if (format == null || format.isEmpty()) {
            format = "G";
        }
        int precision = standardPrecision(format);
        if (precision == -2) {
            return custom(new Digits(value), format, nfi);
        }
        char c = format.charAt(0);
        switch (Character.toUpperCase(c)) {
            case 'G':
                if (precision <= 0) {
                    String plain = value.abs().toPlainString().replace(".", nfi.get_NumberDecimalSeparator());
                    return value.signum() < 0 ? nfi.get_NegativeSign() + plain : plain;
                }
                return general(new Digits(value), precision, c == 'g', nfi);
            case 'R':
            case 'D':
            case 'X':
                throw new FormatException("Format specifier was invalid.");
            default:
                return common(new Digits(value), c, precision, nfi);
        }
    }

    private static Digits doubleDigits(double value, int precision) {
        return new Digits(new BigDecimal(value).round(new MathContext(precision, RoundingMode.HALF_UP)));
    }

    /**
     * The precision of a standard format ("N2" gives 2, "N" gives -1), or -2 for a custom format.
     */
    private static int standardPrecision(String format) {
        if (!Character.isLetter(format.charAt(0)) || format.charAt(0) > 'z' || format.length() > 3) {
            return -2;
        }
        for (int i = 1; i < format.length(); i++) {
            if (format.charAt(i) < '0' || format.charAt(i) > '9') {
                return -2;
            }
        }
        return format.length() == 1 ? -1 : Integer.parseInt(format.substring(1));
    }

    private static String padLeft(String digits, int length) {
        return digits.length() >= length ? digits : "0".repeat(length - digits.length()) + digits;
    }

    private static String sign(Digits n, NumberFormatInfo nfi) {
        return n.negative && !n.isZero() ? nfi.get_NegativeSign() : "";
    }

    /** The "G" form: fixed-point, or scientific when the exponent is below -4 or reaches precision. */
    private static String general(Digits n, int precision, boolean lower, NumberFormatInfo nfi) {
        n.round(precision);
        if (n.isZero()) {
            return "0";
        }
        java.lang.StringBuilder out = new java.lang.StringBuilder(sign(n, nfi));
        int exponent = n.scale - 1;
        if (exponent > -5 && exponent < precision) {
            out.append(n.scale > 0 ? n.integerPart() : "0");
            if (n.digits.length() > n.scale) {
                out.append(nfi.get_NumberDecimalSeparator()).append(n.fractionPart(n.digits.length() - n.scale));
            }
        } else {
            out.append(n.digit(0));
            if (n.digits.length() > 1) {
                out.append(nfi.get_NumberDecimalSeparator()).append(n.digits, 1, n.digits.length());
            }
            // The exponent sign is a literal '+' or '-' here and in the "E" format, whereas .NET
            // writes the PositiveSign or NegativeSign of the NumberFormatInfo.
            out.append(lower ? 'e' : 'E').append(exponent < 0 ? '-' : '+');
            out.append(padLeft(Integer.toString(java.lang.Math.abs(exponent)), 2));
        }
        return out.toString();
    }

    /** The formats C, E, F, N and P. */
    private static String common(Digits n, char c, int precision, NumberFormatInfo nfi) {
        switch (Character.toUpperCase(c)) {
            case 'F':
            case 'N': {
                // Default precision is fixed at 2 and the negative sign always comes first, while
                // .NET takes the default from NumberDecimalDigits and places the sign by
                // NumberNegativePattern.
                int p = precision < 0 ? 2 : precision;
                n.round(n.scale + p);
                return sign(n, nfi) + fixed(n, p, Character.toUpperCase(c) == 'N', nfi);
            }
            case 'P': {
                int p = precision < 0 ? 2 : precision;
                n.scale += n.isZero() ? 0 : 2;
                n.round(n.scale + p);
                // This always writes the number, a space, then PercentSymbol, with the default
                // precision fixed at 2 and the Number separators. .NET instead arranges these by
                // PercentPositivePattern or PercentNegativePattern, takes the default from
                // PercentDecimalDigits, and uses PercentGroupSeparator and
                // PercentDecimalSeparator.
                return sign(n, nfi) + fixed(n, p, true, nfi) + " " + nfi.get_PercentSymbol();
            }
            case 'C': {
                // Default precision is fixed at 2, the symbol always leads, negatives are always
                // wrapped in parentheses, and the Number separators are used. .NET takes these
                // from CurrencyDecimalDigits, CurrencyPositivePattern or CurrencyNegativePattern,
                // CurrencyGroupSeparator and CurrencyDecimalSeparator.
                int p = precision < 0 ? 2 : precision;
                n.round(n.scale + p);
                String amount = nfi.get_CurrencySymbol() + fixed(n, p, true, nfi);
                return n.negative && !n.isZero() ? "(" + amount + ")" : amount;
            }
            case 'E': {
                int p = precision < 0 ? 6 : precision;
                n.round(p + 1);
                int exponent = n.isZero() ? 0 : n.scale - 1;
                java.lang.StringBuilder out = new java.lang.StringBuilder(sign(n, nfi)).append(n.digit(0));
                if (p > 0) {
                    out.append(nfi.get_NumberDecimalSeparator());
                    for (int i = 1; i <= p; i++) {
                        out.append(n.digit(i));
                    }
                }
                out.append(c).append(exponent < 0 ? '-' : '+');
                return out.append(padLeft(Integer.toString(java.lang.Math.abs(exponent)), 3)).toString();
            }
            default:
                throw new FormatException("Format specifier was invalid.");
        }
    }

    private static String fixed(Digits n, int decimals, boolean grouped, NumberFormatInfo nfi) {
        String integer = n.scale > 0 ? n.integerPart() : "0";
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            out.append(integer.charAt(i));
            int left = integer.length() - 1 - i;
            // Groups are always three digits wide, unlike .NET, which sizes them by
            // NumberGroupSizes. With sizes 3 and 2, for example, .NET writes 100000 as 1,00,000,
            // but here it becomes 100,000.
            if (grouped && left > 0 && left % 3 == 0) {
                out.append(nfi.get_NumberGroupSeparator());
            }
        }
        if (decimals > 0) {
            out.append(nfi.get_NumberDecimalSeparator()).append(n.fractionPart(decimals));
        }
        return out.toString();
    }

    // ---- custom formats ----

    private static String custom(Digits value, String format, NumberFormatInfo nfi) {
        List<String> sections = sections(format);
        int pick = 0;
        if (value.negative && !value.isZero() && sections.size() >= 2 && !sections.get(1).isEmpty()) {
            pick = 1;
        } else if (value.isZero() && sections.size() >= 3 && !sections.get(2).isEmpty()) {
            pick = 2;
        }
        boolean wasZero = value.isZero();
        String result = section(value, sections.get(pick), pick == 0, nfi);
        if (!wasZero && value.isZero()) {
            // a non-zero value that rounded to zero takes the zero section, or the first one
            if (sections.size() >= 3 && !sections.get(2).isEmpty()) {
                result = section(new Digits(BigDecimal.ZERO), sections.get(2), false, nfi);
            } else if (pick == 1) {
                result = section(new Digits(BigDecimal.ZERO), sections.get(0), false, nfi);
            }
        }
        return result;
    }

    private static List<String> sections(String format) {
        List<String> sections = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < format.length() && sections.size() < 2; i++) {
            char c = format.charAt(i);
            if (c == '\'' || c == '"') {
                int end = format.indexOf(c, i + 1);
                i = end < 0 ? format.length() : end;
            } else if (c == '\\') {
                i++;
            } else if (c == ';') {
                sections.add(format.substring(start, i));
                start = i + 1;
            }
        }
        int end = format.indexOf(';', start);
        sections.add(sections.size() == 2 && end >= 0 ? format.substring(start, end) : format.substring(start));
        return sections;
    }

    /** The length of an exponent specifier ("E+00") starting at i, or 0 when there is none. */
    private static int exponentLength(String f, int i) {
        int j = i + 1;
        if (j < f.length() && (f.charAt(j) == '+' || f.charAt(j) == '-')) {
            j++;
        }
        int zeros = j;
        while (j < f.length() && f.charAt(j) == '0') {
            j++;
        }
        return j > zeros ? j - i : 0;
    }

    /** Formats n (rounded in place) with one section of a custom format. */
    private static String section(Digits n, String f, boolean minus, NumberFormatInfo nfi) {
        int intCount = 0;
        int firstIntZero = -1;
        int fracCount = 0;
        int minFrac = 0;
        int pendingCommas = 0;
        int scaling = 0;
        int shift = 0;
        boolean inFraction = false;
        boolean grouping = false;
        boolean scientific = false;
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            switch (c) {
                case '\'':
                case '"': {
                    int end = f.indexOf(c, i + 1);
                    i = end < 0 ? f.length() : end;
                    break;
                }
                case '\\':
                    i++;
                    break;
                case '0':
                case '#':
                    if (inFraction) {
                        fracCount++;
                        if (c == '0') {
                            minFrac = fracCount;
                        }
                    } else {
                        if (pendingCommas > 0 && intCount > 0) {
                            grouping = true;
                        }
                        pendingCommas = 0;
                        if (c == '0' && firstIntZero < 0) {
                            firstIntZero = intCount;
                        }
                        intCount++;
                    }
                    break;
                case '.':
                    if (!inFraction) {
                        inFraction = true;
                        scaling += pendingCommas;
                        pendingCommas = 0;
                    }
                    break;
                case ',':
                    if (!inFraction && intCount > 0) {
                        pendingCommas++;
                    }
                    break;
                case '%':
                    shift += 2;
                    break;
                case '\u2030':
                    shift += 3;
                    break;
                case 'E':
                case 'e': {
                    int length = exponentLength(f, i);
                    if (length > 0 && !scientific) {
                        scientific = true;
                        i += length - 1;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        scaling += pendingCommas;
        int minInt = firstIntZero < 0 ? 0 : intCount - firstIntZero;

        if (!n.isZero()) {
            n.scale += shift - 3 * scaling;
        }
        int exponent = 0;
        if (scientific) {
            if (!n.isZero()) {
                exponent = n.scale - intCount;
                n.scale = intCount;
                n.round(intCount + fracCount);
                if (n.scale > intCount) {
                    exponent += n.scale - intCount;
                    n.scale = intCount;
                }
            }
        } else {
            n.round(n.scale + fracCount);
        }
        String integer = padLeft(n.integerPart(), minInt);
        String fraction = n.fractionPart(fracCount);
        int fracLength = fraction.length();
        while (fracLength > minFrac && fraction.charAt(fracLength - 1) == '0') {
            fracLength--;
        }
        fraction = fraction.substring(0, fracLength);

        java.lang.StringBuilder out = new java.lang.StringBuilder();
        if (minus && n.negative && !n.isZero()) {
            out.append(nfi.get_NegativeSign());
        }
        int intIndex = 0;
        int fracIndex = 0;
        boolean pointSeen = false;
        boolean exponentDone = false;
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            switch (c) {
                case '\'':
                case '"': {
                    int end = f.indexOf(c, i + 1);
                    if (end < 0) {
                        end = f.length();
                    }
                    out.append(f, i + 1, end);
                    i = end;
                    break;
                }
                case '\\':
                    if (i + 1 < f.length()) {
                        out.append(f.charAt(++i));
                    }
                    break;
                case '0':
                case '#':
                    if (pointSeen) {
                        if (fracIndex < fraction.length()) {
                            out.append(fraction.charAt(fracIndex));
                        }
                        fracIndex++;
                    } else {
                        appendInteger(out, integer, intIndex++, intCount, grouping, nfi);
                    }
                    break;
                case '.':
                    if (!pointSeen) {
                        pointSeen = true;
                        if (intCount == 0) {
                            appendInteger(out, integer, 0, 1, grouping, nfi);
                        }
                        if (!fraction.isEmpty()) {
                            out.append(nfi.get_NumberDecimalSeparator());
                        }
                    }
                    break;
                case ',':
                    break;
                case '%':
                    out.append(nfi.get_PercentSymbol());
                    break;
                case '\u2030':
                    out.append(nfi.get_PerMilleSymbol());
                    break;
                case 'E':
                case 'e': {
                    int length = exponentLength(f, i);
                    if (length > 0 && !exponentDone) {
                        exponentDone = true;
                        char signChar = f.charAt(i + 1);
                        out.append(c);
                        if (exponent < 0) {
                            out.append(nfi.get_NegativeSign());
                        } else if (signChar == '+') {
                            out.append(nfi.get_PositiveSign());
                        }
                        int zeros = length - 1 - (signChar == '+' || signChar == '-' ? 1 : 0);
                        out.append(padLeft(Integer.toString(java.lang.Math.abs(exponent)), zeros));
                        i += length - 1;
                    } else {
                        out.append(c);
                    }
                    break;
                }
                default:
                    out.append(c);
                    break;
            }
        }
        if (intCount == 0 && !pointSeen) {
            appendInteger(out, integer, 0, 1, grouping, nfi);
        }
        return out.toString();
    }

    /** Writes the digits of integer placeholder k of count: the first one takes all leading digits. */
    private static void appendInteger(java.lang.StringBuilder out, String integer, int k, int count, boolean grouping,
            NumberFormatInfo nfi) {
        int length = integer.length();
        int from = k == 0 ? 0 : length - (count - k);
        int to = length - (count - k) + 1;
        for (int j = java.lang.Math.max(from, 0); j < to; j++) {
            out.append(integer.charAt(j));
            int left = length - 1 - j;
            // Custom formats also group every three digits here rather than by NumberGroupSizes as
            // .NET does.
            if (grouping && left > 0 && left % 3 == 0) {
                out.append(nfi.get_NumberGroupSeparator());
            }
        }
    }

    // ---- parsing ----

    private static boolean isWhite(char c) {
        return c == ' ' || (c >= '\t' && c <= '\r');
    }

    /** Parses s with the given NumberStyles bits; null when s is not a number in that style. */
    public static BigDecimal parse(String s, int styles, NumberFormatInfo nfi) {
        // Only the style bits 1, 2, 4, 32, 64 and 128 are read. Trailing sign (8), parentheses
        // (16), currency symbol (256) and hex (512) are ignored, so "5-" with AllowTrailingSign,
        // or "FF" with AllowHexSpecifier, gives null here, while .NET accepts both.
        if (s == null) {
            return null;
        }
        int i = 0;
        int n = s.length();
        if ((styles & 1) != 0) {
            while (i < n && isWhite(s.charAt(i))) {
                i++;
            }
        }
        boolean negative = false;
        if ((styles & 4) != 0) {
            if (s.startsWith(nfi.get_NegativeSign(), i)) {
                negative = true;
                i += nfi.get_NegativeSign().length();
            } else if (s.startsWith(nfi.get_PositiveSign(), i)) {
                i += nfi.get_PositiveSign().length();
            }
        }
        java.lang.StringBuilder number = new java.lang.StringBuilder();
        boolean digits = false;
        boolean point = false;
        while (i < n) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                number.append(c);
                digits = true;
                i++;
            } else if ((styles & 32) != 0 && !point && s.startsWith(nfi.get_NumberDecimalSeparator(), i)) {
                point = true;
                number.append('.');
                i += nfi.get_NumberDecimalSeparator().length();
            } else if ((styles & 64) != 0 && digits && !point && s.startsWith(nfi.get_NumberGroupSeparator(), i)) {
                i += nfi.get_NumberGroupSeparator().length();
            } else {
                break;
            }
        }
        if (!digits) {
            return null;
        }
        if ((styles & 128) != 0 && i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            int j = i + 1;
            String expSign = "";
            if (s.startsWith(nfi.get_NegativeSign(), j)) {
                expSign = "-";
                j += nfi.get_NegativeSign().length();
            } else if (s.startsWith(nfi.get_PositiveSign(), j)) {
                j += nfi.get_PositiveSign().length();
            }
            int start = j;
            while (j < n && s.charAt(j) >= '0' && s.charAt(j) <= '9') {
                j++;
            }
            if (j > start) {
                number.append('E').append(expSign).append(s, start, j);
                i = j;
            }
        }
        if ((styles & 2) != 0) {
            while (i < n && isWhite(s.charAt(i))) {
                i++;
            }
        }
        if (i != n) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(number.toString());
            return negative ? value.negate() : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Double.Parse with NumberStyles.Float | AllowThousands: throws FormatException or
     * OverflowException when throwing, else gives null for either.
     */
    public static Double parseDouble(String s, CultureInfo culture, boolean throwing) {
        culture = culture == null ? CultureInfo.get_CurrentCulture() : culture;
        NumberFormatInfo nfi = culture.get_NumberFormat();
        BigDecimal value = parse(s, STYLE_FLOAT, nfi);
        if (value == null) {
            String t = s == null ? null : s.strip();
            if (nfi.get_NaNSymbol().equals(t)) {
                return Double.NaN;
            } else if (nfi.get_PositiveInfinitySymbol().equals(t)) {
                return Double.POSITIVE_INFINITY;
            } else if (nfi.get_NegativeInfinitySymbol().equals(t)) {
                return Double.NEGATIVE_INFINITY;
            }
            if (throwing) {
                throw s == null ? new ArgumentNullException() : new FormatException("Input string was not in a correct format.");
            }
            return null;
        }
        double d = value.doubleValue();
        if (Double.isInfinite(d)) {
            if (throwing) {
                throw new OverflowException("Value was either too large or too small for a Double.");
            }
            return null;
        }
        return d;
    }

    /** Int32/Int64.TryParse with NumberStyles.Integer: null unless s is an integer within [min, max]. */
    public static Long parseInteger(String s, CultureInfo culture, long min, long max) {
        BigDecimal value = parse(s, STYLE_INTEGER, culture.get_NumberFormat());
        if (value == null || value.compareTo(BigDecimal.valueOf(min)) < 0 || value.compareTo(BigDecimal.valueOf(max)) > 0) {
            return null;
        }
        return value.longValueExact();
    }
}
