// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VB conversions (CBool, CInt, CStr, CDate, ...) with the current culture fixed to en-US.
 * A failed conversion throws ClassCastException (.NET InvalidCastException), an out-of-range one
 * ArithmeticException (.NET OverflowException).
 */
public class Conversions {
    // The VB type classes of a value, as the late-bound operators see them.
    static final int EMPTY = 0;
    static final int BOOLEAN = 1;
    static final int INT32 = 2;
    static final int INT64 = 3;
    static final int DECIMAL = 4;
    static final int DOUBLE = 5;
    static final int CHAR = 6;
    static final int STRING = 7;
    static final int DATE = 8;
    static final int OTHER = 9;

    private static final Pattern NUMBER = Pattern.compile("(\\d[\\d,]*)?(\\.\\d*)?([eE][+-]?\\d+)?");
    private static final Pattern TIME = Pattern.compile(
            "(?<![\\d:.])(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d+))?)?(?:\\s*([AaPp])\\.?[Mm]\\.?)?"
            + "(?:\\s*(Z|GMT|UTC|[+-]\\d{1,2}(?::?\\d{2})?))?(?![\\d:])"
            + "|(?<![\\d:.])(\\d{1,2})\\s*([AaPp])\\.?[Mm]\\.?(?![A-Za-z])");
    private static final Pattern DATE_TOKEN = Pattern.compile("(\\d+)(?:st|nd|rd|th)?|([A-Za-z]+)\\.?");
    private static final String[] MONTHS = { "january", "february", "march", "april", "may", "june", "july",
        "august", "september", "october", "november", "december" };
    private static final String[] DAYS = { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday",
        "sunday" };
    private static final long TICKS_PER_DAY = 864_000_000_000L;
    private static final long EPOCH_DAY_OF_YEAR_ONE = LocalDate.of(1, 1, 1).toEpochDay();

    public static boolean ToBoolean(String Value) {
        if (Value == null) {
            Value = "";
        }
        String text = trimWhite(Value);
        if (text.equalsIgnoreCase("True")) {
            return true;
        }
        if (text.equalsIgnoreCase("False")) {
            return false;
        }
        Long radix = hexOrOctValue(Value, "Boolean");
        if (radix != null) {
            return radix != 0;
        }
        return parseDouble(Value, "Boolean") != 0;
    }

    public static boolean ToBoolean(java.lang.Object Value) {
        switch (typeCode(Value)) {
            case EMPTY:
                return false;
            case BOOLEAN:
                return booleanOf(Value);
            case INT32:
            case INT64:
                return longOf(Value) != 0;
            case DOUBLE:
                return doubleOf(Value) != 0;
            case DECIMAL:
                return decimalOf(Value).signum() != 0;
            case STRING:
                return ToBoolean((String) Value);
            default:
                throw invalidCast(Value, "Boolean");
        }
    }

    public static char[] ToCharArrayRankOne(String Value) {
        return Value == null ? new char[0] : Value.toCharArray();
    }

    /** CDate: the en-US forms that DateTime.Parse reads; a text with only a time gets the date 1/1/0001. */
    public static system.DateTime ToDate(String Value) {
        String text = trimWhite(Value == null ? "" : Value);
        LocalDateTime result;
        ZoneOffset offset = null;
        try {
            Matcher time = TIME.matcher(text);
            LocalTime timeOfDay = LocalTime.MIDNIGHT;
            String datePart = text;
            boolean hasTime = time.find();
            if (hasTime) {
                timeOfDay = time.group(1) != null ? timeOf(time) : shortTimeOf(time);
                offset = time.group(6) == null ? null : offsetOf(time.group(6));
                datePart = trimWhite((text.substring(0, time.start()) + " " + text.substring(time.end()))
                        .replaceFirst("(?<=\\d)T\\s*$", "").replaceAll("^[\\s,]+|[\\s,]+$", ""));
            }
            result = LocalDateTime.of(hasTime && datePart.isEmpty() ? LocalDate.of(1, 1, 1) : dateOf(datePart), timeOfDay);
        } catch (RuntimeException e) {
            throw invalidCast(Value, "Date");
        }
        if (offset == null) {
            return dateTime(result, 0);
        }
        result = OffsetDateTime.of(result, offset).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        return dateTime(result, 2);
    }

    public static system.Decimal ToDecimal(String Value) {
        if (Value == null) {
            return decimal(BigDecimal.ZERO);
        }
        Long radix = hexOrOctValue(Value, "Decimal");
        if (radix != null) {
            return decimal(BigDecimal.valueOf(radix));
        }
        String number = numberText(Value);
        if (number == null) {
            throw invalidCast(Value, "Decimal");
        }
        return decimal(new BigDecimal(number));
    }

    public static double ToDouble(String Value) {
        if (Value == null) {
            return 0;
        }
        Long radix = hexOrOctValue(Value, "Double");
        return radix != null ? radix : parseDouble(Value, "Double");
    }

    public static int ToInteger(String Value) {
        if (Value == null) {
            return 0;
        }
        Long radix = hexOrOctValue(Value, "Integer");
        return radix != null ? checkedInt(radix) : roundToInt(parseDouble(Value, "Integer"));
    }

    public static int ToInteger(java.lang.Object Value) {
        switch (typeCode(Value)) {
            case EMPTY:
                return 0;
            case BOOLEAN:
                return booleanOf(Value) ? -1 : 0;
            case INT32:
            case INT64:
                return checkedInt(longOf(Value));
            case DOUBLE:
                return roundToInt(doubleOf(Value));
            case DECIMAL:
                try {
                    return decimalOf(Value).setScale(0, RoundingMode.HALF_EVEN).intValueExact();
                } catch (ArithmeticException e) {
                    throw new ArithmeticException("Arithmetic operation resulted in an overflow.");
                }
            case STRING:
                return ToInteger((String) Value);
            default:
                throw invalidCast(Value, "Integer");
        }
    }

    public static String ToString$LSystem_String$$$Conversions$I$(int Value) {
        return Integer.toString(Value);
    }

    public static String ToString(boolean Value) {
        return Value ? "True" : "False";
    }

    public static String ToString(char Value) {
        return String.valueOf(Value);
    }

    public static String ToString(double Value) {
        return new system.ClrDouble(Value).toString();
    }

    public static String ToString(system.Decimal Value) {
        return Value.toString();
    }

    public static String ToString(java.lang.Object Value) {
        switch (typeCode(Value)) {
            case EMPTY:
                return null;
            case STRING:
                return (String) Value;
            case CHAR:
                return Value.toString();
            case BOOLEAN:
                return ToString(booleanOf(Value));
            case INT32:
            case INT64:
                return Long.toString(longOf(Value));
            case DOUBLE:
                return ToString(doubleOf(Value));
            case DECIMAL:
                return Value.toString();
            case DATE:
                return dateText((system.DateTime) Value);
            default:
                if (Value instanceof char[]) {
                    return new String((char[]) Value);
                }
                throw invalidCast(Value, "String");
        }
    }

    // --- the helpers below are shared with Operators and Versioned ---

    static int typeCode(java.lang.Object value) {
        if (value == null) {
            return EMPTY;
        }
        if (value instanceof String) {
            return STRING;
        }
        if (value instanceof Character) {
            return CHAR;
        }
        if (value instanceof system.ClrBoolean || value instanceof Boolean) {
            return BOOLEAN;
        }
        if (value instanceof system.IClrInt || value instanceof system.IClrByte || value instanceof Integer
                || value instanceof Short || value instanceof Byte) {
            return INT32;
        }
        if (value instanceof system.ClrInt64 || value instanceof Long) {
            return INT64;
        }
        if (value instanceof system.IClrDouble || value instanceof Double || value instanceof Float) {
            return DOUBLE;
        }
        if (value instanceof system.Decimal || value instanceof BigDecimal) {
            return DECIMAL;
        }
        if (value instanceof system.DateTime) {
            return DATE;
        }
        return OTHER;
    }

    static boolean booleanOf(java.lang.Object value) {
        return value instanceof Boolean ? (Boolean) value : ((system.ClrBoolean) value).booleanValue();
    }

    /** The value of an Int32, Int64 or Boolean (True is -1) class value. */
    static long longOf(java.lang.Object value) {
        if (value instanceof system.IClrInt) {
            return ((system.IClrInt) value).getValue();
        }
        if (value instanceof system.ClrInt64) {
            return ((system.ClrInt64) value).getValue();
        }
        if (value instanceof system.ClrBoolean || value instanceof Boolean) {
            return booleanOf(value) ? -1 : 0;
        }
        if (value instanceof system.IClrByte) {
            return ((system.IClrByte) value).getValue() & 0xFF;
        }
        return ((Number) value).longValue();
    }

    static double doubleOf(java.lang.Object value) {
        if (value instanceof system.IClrDouble) {
            return ((system.IClrDouble) value).getValue();
        }
        if (value instanceof Float) {
            return Double.parseDouble(value.toString());
        }
        if (value instanceof Double) {
            return (Double) value;
        }
        return typeCode(value) == DECIMAL ? decimalOf(value).doubleValue() : longOf(value);
    }

    static BigDecimal decimalOf(java.lang.Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return value instanceof system.Decimal ? ((system.Decimal) value).toBigDecimal() : BigDecimal.valueOf(longOf(value));
    }

    /** True when the text reads as a number (the VB numeric forms, &H and &O included). */
    static boolean isNumericText(String value) {
        String text = trimWhite(value);
        if (text.length() > 1 && text.charAt(0) == '&') {
            try {
                return hexOrOctValue(text, "Double") != null;
            } catch (ClassCastException e) {
                return false;
            }
        }
        if (isSpecialDouble(text)) {
            return true;
        }
        String number = numberText(text);
        return number != null && !Double.isInfinite(Double.parseDouble(number));
    }

    static ClassCastException invalidCast(java.lang.Object value, String target) {
        if (value instanceof String || value == null) {
            String text = value == null ? "" : (String) value;
            return new ClassCastException("Conversion from string \"" + (text.length() > 32 ? text.substring(0, 32) : text)
                    + "\" to type '" + target + "' is not valid.");
        }
        return new ClassCastException("Conversion from type '" + typeName(value) + "' to type '" + target + "' is not valid.");
    }

    /**
     * Short, Byte and Float values fall in the Integer and Double classes in this stub, so their
     * type is named "Integer" or "Double", unlike VB, whose messages name them "Short", "Byte" and
     * "Single".
     */
    static String typeName(java.lang.Object value) {
        switch (typeCode(value)) {
            case EMPTY:
                return "Nothing";
            case BOOLEAN:
                return "Boolean";
            case INT32:
                return "Integer";
            case INT64:
                return "Long";
            case DOUBLE:
                return "Double";
            case DECIMAL:
                return "Decimal";
            case CHAR:
                return "Char";
            case STRING:
                return "String";
            case DATE:
                return "Date";
            default:
                return value.getClass().getSimpleName();
        }
    }

    static int checkedInt(long value) {
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new ArithmeticException("Arithmetic operation resulted in an overflow.");
        }
        return (int) value;
    }

    /** CLng: rounds half to even and checks the range. */
    static long roundToLong(double value) {
        double rounded = Math.rint(value);
        if (Double.isNaN(rounded) || rounded < -9.223372036854775808E18 || rounded >= 9.223372036854775808E18) {
            throw new ArithmeticException("Arithmetic operation resulted in an overflow.");
        }
        return (long) rounded;
    }

    private static int roundToInt(double value) {
        double rounded = Math.rint(value);
        if (Double.isNaN(rounded) || rounded < Integer.MIN_VALUE || rounded > Integer.MAX_VALUE) {
            throw new ArithmeticException("Arithmetic operation resulted in an overflow.");
        }
        return (int) rounded;
    }

    /** The &H (hexadecimal) or &O (octal) value of the text, or null when it has neither prefix. */
    private static Long hexOrOctValue(String value, String target) {
        String text = trimWhite(value);
        if (text.length() < 2 || text.charAt(0) != '&') {
            return null;
        }
        char kind = Character.toUpperCase(text.charAt(1));
        if (kind != 'H' && kind != 'O') {
            return null;
        }
        try {
            return Long.parseUnsignedLong(text.substring(2), kind == 'H' ? 16 : 8);
        } catch (NumberFormatException e) {
            throw invalidCast(value, target);
        }
    }

    /** Double.Parse with NumberStyles.Any in en-US. */
    private static double parseDouble(String value, String target) {
        String text = trimWhite(value);
        if (isSpecialDouble(text)) {
            return text.equals("NaN") ? Double.NaN : text.startsWith("-") ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        }
        String number = numberText(text);
        if (number == null) {
            throw invalidCast(value, target);
        }
        double result = Double.parseDouble(number);
        if (Double.isInfinite(result)) {
            throw new ArithmeticException("Value was either too large or too small for a Double.");
        }
        return result;
    }

    private static boolean isSpecialDouble(String text) {
        return text.equals("NaN") || text.equals("Infinity") || text.equals("-Infinity");
    }

    /**
     * The plain text ("-1234.5E3") of a number written in en-US with NumberStyles.Any: white space
     * around, a leading or trailing sign or parentheses, a "$" sign, thousands separators, a
     * decimal point and an exponent. Null when the text is no number.
     */
    private static String numberText(String value) {
        String text = trimWhite(value);
        boolean negative = false;
        boolean signed = false;
        if (text.length() > 1 && text.startsWith("(") && text.endsWith(")")) {
            text = trimWhite(text.substring(1, text.length() - 1));
            negative = true;
            signed = true;
        }
        boolean currency = false;
        boolean changed = true;
        while (changed && !text.isEmpty()) {
            changed = false;
            char first = text.charAt(0);
            char last = text.charAt(text.length() - 1);
            if ((first == '-' || first == '+') && !signed) {
                negative = first == '-';
                signed = true;
                text = text.substring(1);
                changed = true;
            } else if ((last == '-' || last == '+') && !signed) {
                negative = last == '-';
                signed = true;
                text = text.substring(0, text.length() - 1);
                changed = true;
            } else if ((first == '$' || last == '$') && !currency) {
                currency = true;
                text = first == '$' ? text.substring(1) : text.substring(0, text.length() - 1);
                changed = true;
            }
            text = trimWhite(text);
        }
        Matcher number = NUMBER.matcher(text);
        if (!number.matches() || number.group(1) == null && (number.group(2) == null || number.group(2).length() < 2)) {
            return null;
        }
        return (negative ? "-" : "") + (number.group(1) == null ? "0" : number.group(1).replace(",", ""))
                + (number.group(2) == null || number.group(2).length() < 2 ? "" : number.group(2))
                + (number.group(3) == null ? "" : number.group(3));
    }

    /** Trims the white space that .NET number and date parsing skips. */
    private static String trimWhite(String value) {
        int start = 0;
        int end = value.length();
        while (start < end && isWhite(value.charAt(start))) {
            start++;
        }
        while (end > start && isWhite(value.charAt(end - 1))) {
            end--;
        }
        return value.substring(start, end);
    }

    private static boolean isWhite(char c) {
        return c == ' ' || c >= '\t' && c <= '\r';
    }

    private static LocalTime timeOf(Matcher time) {
        int hour = Integer.parseInt(time.group(1));
        int minute = Integer.parseInt(time.group(2));
        int second = time.group(3) == null ? 0 : Integer.parseInt(time.group(3));
        String fraction = time.group(4) == null ? "" : time.group(4);
        int nanos = fraction.isEmpty() ? 0 : Integer.parseInt((fraction + "0000000").substring(0, 7)) * 100;
        return LocalTime.of(hourOf(hour, time.group(5)), minute, second, nanos);
    }

    private static LocalTime shortTimeOf(Matcher time) {
        return LocalTime.of(hourOf(Integer.parseInt(time.group(7)), time.group(8)), 0);
    }

    private static int hourOf(int hour, String meridiem) {
        if (meridiem == null) {
            return hour;
        }
        if (hour > 12) {
            throw new IllegalArgumentException();
        }
        return hour % 12 + (Character.toUpperCase(meridiem.charAt(0)) == 'P' ? 12 : 0);
    }

    private static ZoneOffset offsetOf(String zone) {
        if (zone.equals("Z") || zone.equals("GMT") || zone.equals("UTC")) {
            return ZoneOffset.UTC;
        }
        String digits = zone.substring(1).replace(":", "");
        int hours = Integer.parseInt(digits.length() > 2 ? digits.substring(0, digits.length() - 2) : digits);
        int minutes = digits.length() > 2 ? Integer.parseInt(digits.substring(digits.length() - 2)) : 0;
        int sign = zone.charAt(0) == '-' ? -1 : 1;
        return ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes);
    }

    /** The date of an en-US date text: M/d/yyyy, yyyy-M-d, M/d, month names with day and year, ... */
    private static LocalDate dateOf(String text) {
        List<String> numbers = new ArrayList<>();
        int month = 0;
        int monthPosition = -1;
        Matcher token = DATE_TOKEN.matcher(text);
        int end = 0;
        while (token.find()) {
            if (!text.substring(end, token.start()).matches("[\\s/.,-]*")) {
                throw new IllegalArgumentException();
            }
            end = token.end();
            if (token.group(1) != null) {
                numbers.add(token.group(1));
                continue;
            }
            String word = token.group(2).toLowerCase(Locale.ROOT);
            int found = nameIndex(MONTHS, word);
            if (found > 0 && month == 0) {
                month = found;
                monthPosition = numbers.size();
            } else if (found > 0 || nameIndex(DAYS, word) == 0 || monthPosition >= 0 || !numbers.isEmpty()) {
                throw new IllegalArgumentException();
            }
        }
        if (!text.substring(end).matches("[\\s/.,-]*")) {
            throw new IllegalArgumentException();
        }
        int year;
        int day;
        if (month == 0 && numbers.size() == 3) {
            boolean yearFirst = numbers.get(0).length() >= 3;
            year = yearOf(numbers.get(yearFirst ? 0 : 2));
            month = Integer.parseInt(numbers.get(yearFirst ? 1 : 0));
            day = Integer.parseInt(numbers.get(yearFirst ? 2 : 1));
        } else if (month == 0 && numbers.size() == 2) {
            if (numbers.get(0).length() >= 3 || numbers.get(1).length() >= 3) {
                boolean yearFirst = numbers.get(0).length() >= 3;
                year = yearOf(numbers.get(yearFirst ? 0 : 1));
                month = Integer.parseInt(numbers.get(yearFirst ? 1 : 0));
                day = 1;
            } else {
                year = LocalDate.now().getYear();
                month = Integer.parseInt(numbers.get(0));
                day = Integer.parseInt(numbers.get(1));
            }
        } else if (month != 0 && numbers.size() == 2) {
            boolean yearFirst = numbers.get(0).length() >= 3;
            year = yearOf(numbers.get(yearFirst ? 0 : 1));
            day = Integer.parseInt(numbers.get(yearFirst ? 1 : 0));
        } else if (month != 0 && numbers.size() == 1) {
            int value = Integer.parseInt(numbers.get(0));
            if (numbers.get(0).length() >= 3 || value > 31) {
                year = yearOf(numbers.get(0));
                day = 1;
            } else {
                year = LocalDate.now().getYear();
                day = value;
            }
        } else {
            throw new IllegalArgumentException();
        }
        return LocalDate.of(year, month, day);
    }

    /** Index plus one of the name or its three-letter abbreviation, or 0. */
    private static int nameIndex(String[] names, String word) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(word) || word.length() == 3 && names[i].startsWith(word)
                    || word.equals("sept") && i == 8) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Years of one or two digits fall in 1930-2029 (the en-US calendar's TwoDigitYearMax). */
    private static int yearOf(String digits) {
        int year = Integer.parseInt(digits);
        if (digits.length() <= 2) {
            year += year <= 29 ? 2000 : 1900;
        }
        return year;
    }

    /** VB's text of a Date: the time alone on 1/1/0001, the date alone at midnight, else both. */
    private static String dateText(system.DateTime value) {
        long ticks = value.get_Ticks();
        String pattern = ticks < TICKS_PER_DAY ? "h:mm:ss tt" : ticks % TICKS_PER_DAY == 0 ? "M/d/yyyy" : "M/d/yyyy h:mm:ss tt";
        return value.ToString(pattern, system.Globalization.CultureInfo.get_InvariantCulture());
    }

    /** The DateTime of a date and time; kind 0 Unspecified, 2 Local. */
    private static system.DateTime dateTime(LocalDateTime value, int kind) {
        return new system.DateTime((value.toLocalDate().toEpochDay() - EPOCH_DAY_OF_YEAR_ONE) * TICKS_PER_DAY
                + value.toLocalTime().toNanoOfDay() / 100, kind);
    }

    /** A Decimal of the value, rounded half away from zero to at most 28 decimals and 96 bits, as .NET's CDec does. */
    private static system.Decimal decimal(BigDecimal value) {
        if (value.scale() > 28) {
            value = value.setScale(28, RoundingMode.HALF_UP);
        }
        while (value.unscaledValue().bitLength() > 96 && value.scale() > 0) {
            value = value.setScale(value.scale() - 1, RoundingMode.HALF_UP);
        }
        return new system.Decimal(value);
    }
}
