// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.System;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.ClrBoolean;
import system.ClrInt64;
import system.DateTime;
import system.Decimal;
import system.FormatException;
import system.IClrDouble;
import system.IClrInt;
import system.NumberFormatting;
import system.Globalization.CultureInfo;

/**
 * The members of .NET's System.String, as static methods taking the string first. The
 * comparisons that .NET makes with the current culture (StartsWith, EndsWith, IndexOf and
 * LastIndexOf without a StringComparison) are ordinal here, which gives the same results for
 * text without ignorable or combining characters; a StringComparison argument (0 CurrentCulture,
 * 1 CurrentCultureIgnoreCase, 2 InvariantCulture, 3 InvariantCultureIgnoreCase, 4 Ordinal,
 * 5 OrdinalIgnoreCase) is honoured, the culture ones through a Java Collator.
 */
public class StringStaticWrapper {
    public static final String Empty = "";

    /** Char.IsWhiteSpace. */
    private static boolean isWhiteSpace(char c) {
        return Character.isSpaceChar(c) || (c >= '\t' && c <= '\r') || c == '\u0085';
    }

    public static boolean IsNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static int get_Length(String s) {
        return s.length();
    }

    public static char get_Chars(String s, int index) {
        return s.charAt(index);
    }

    public static String StringCtor(char[] value) {
        return value == null ? "" : new String(value);
    }

    public static String StringCastClass(java.lang.Object o) {
        return (String) o;
    }

    public static char[] ToCharArray(String s) {
        return s.toCharArray();
    }

    // ---- Concat, Join, Format ----

    public static String Concat(String str0, String str1) {
        return (str0 == null ? "" : str0) + (str1 == null ? "" : str1);
    }

    public static String Concat(String str0, String str1, String str2) {
        return Concat(Concat(str0, str1), str2);
    }

    public static String Concat(String str0, String str1, String str2, String str3) {
        return Concat(Concat(str0, str1), Concat(str2, str3));
    }

    public static String Concat(String[] values) {
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        for (String value : values) {
            if (value != null) {
                out.append(value);
            }
        }
        return out.toString();
    }

    public static String Join(String separator, String[] value) {
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        for (int i = 0; i < value.length; i++) {
            if (i > 0 && separator != null) {
                out.append(separator);
            }
            if (value[i] != null) {
                out.append(value[i]);
            }
        }
        return out.toString();
    }

    public static String Format(String format, java.lang.Object arg0) {
        return Format(format, new java.lang.Object[] {arg0});
    }

    public static String Format(String format, java.lang.Object arg0, java.lang.Object arg1) {
        return Format(format, new java.lang.Object[] {arg0, arg1});
    }

    public static String Format(String format, java.lang.Object arg0, java.lang.Object arg1, java.lang.Object arg2) {
        return Format(format, new java.lang.Object[] {arg0, arg1, arg2});
    }

    /**
     * .NET composite formatting in the current culture: "{index[,alignment][:format]}" items, with
     * "{{" and "}}" for braces. Numbers, dates and decimals take .NET format strings ("{0:#,##0}").
     */
    public static String Format(String format, java.lang.Object... args) {
        if (format == null || args == null) {
            throw new ArgumentNullException();
        }
        CultureInfo culture = CultureInfo.get_CurrentCulture();
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        int n = format.length();
        int i = 0;
        while (i < n) {
            char c = format.charAt(i++);
            if (c == '}') {
                if (i < n && format.charAt(i) == '}') {
                    i++;
                } else {
                    throw badFormat();
                }
            }
            if (c != '{') {
                out.append(c);
                continue;
            }
            if (i < n && format.charAt(i) == '{') {
                out.append('{');
                i++;
                continue;
            }
            int start = i;
            while (i < n && format.charAt(i) >= '0' && format.charAt(i) <= '9') {
                i++;
            }
            if (i == start || i - start > 6) {
                throw badFormat();
            }
            int index = Integer.parseInt(format.substring(start, i));
            i = skipSpaces(format, i);
            int width = 0;
            boolean leftAlign = false;
            if (i < n && format.charAt(i) == ',') {
                i = skipSpaces(format, i + 1);
                if (i < n && format.charAt(i) == '-') {
                    leftAlign = true;
                    i++;
                }
                start = i;
                while (i < n && format.charAt(i) >= '0' && format.charAt(i) <= '9') {
                    i++;
                }
                if (i == start || i - start > 6) {
                    throw badFormat();
                }
                width = Integer.parseInt(format.substring(start, i));
                i = skipSpaces(format, i);
            }
            String itemFormat = null;
            if (i < n && format.charAt(i) == ':') {
                java.lang.StringBuilder f = new java.lang.StringBuilder();
                i++;
                while (true) {
                    if (i >= n) {
                        throw badFormat();
                    }
                    char d = format.charAt(i);
                    if ((d == '{' || d == '}') && i + 1 < n && format.charAt(i + 1) == d) {
                        f.append(d);
                        i += 2;
                    } else if (d == '{') {
                        throw badFormat();
                    } else if (d == '}') {
                        break;
                    } else {
                        f.append(d);
                        i++;
                    }
                }
                itemFormat = f.toString();
            }
            if (i >= n || format.charAt(i) != '}') {
                throw badFormat();
            }
            i++;
            if (index >= args.length) {
                throw new FormatException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
            }
            String text = formatItem(args[index], itemFormat, culture);
            if (!leftAlign) {
                out.append(" ".repeat(java.lang.Math.max(0, width - text.length())));
            }
            out.append(text);
            if (leftAlign) {
                out.append(" ".repeat(java.lang.Math.max(0, width - text.length())));
            }
        }
        return out.toString();
    }

    private static int skipSpaces(String s, int i) {
        while (i < s.length() && s.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    private static FormatException badFormat() {
        return new FormatException("Input string was not in a correct format.");
    }

    /** One argument as IFormattable.ToString(format, culture) would give it. */
    private static String formatItem(java.lang.Object arg, String format, CultureInfo culture) {
        if (arg == null) {
            return "";
        } else if (arg instanceof String) {
            return (String) arg;
        } else if (arg instanceof IClrInt) {
            return NumberFormatting.formatInteger(((IClrInt) arg).getValue(), 32, format, culture);
        } else if (arg instanceof ClrInt64) {
            return NumberFormatting.formatInteger(((ClrInt64) arg).getValue(), 64, format, culture);
        } else if (arg instanceof IClrDouble) {
            return NumberFormatting.formatDouble(((IClrDouble) arg).getValue(), format, culture);
        } else if (arg instanceof Decimal) {
            return NumberFormatting.formatDecimal(((Decimal) arg).toBigDecimal(), format, culture);
        } else if (arg instanceof DateTime) {
            return ((DateTime) arg).ToString(format, culture);
        } else if (arg instanceof ClrBoolean) {
            return arg.toString();
        } else if (arg instanceof Integer || arg instanceof Short || arg instanceof Byte) {
            return NumberFormatting.formatInteger(((java.lang.Number) arg).longValue(), 32, format, culture);
        } else if (arg instanceof Long) {
            return NumberFormatting.formatInteger((Long) arg, 64, format, culture);
        } else if (arg instanceof Double || arg instanceof Float) {
            // A Float is widened to double and then formatted as a Double, and widening changes
            // the value (0.1f becomes 0.10000000149011612), so the digits can differ from .NET,
            // which formats a Single at Single precision and prints 0.1f as "0.1".
            return NumberFormatting.formatDouble(((java.lang.Number) arg).doubleValue(), format, culture);
        } else if (arg instanceof Boolean) {
            return (Boolean) arg ? "True" : "False";
        }
        return arg.toString();
    }

    // ---- comparison and search ----

    public static boolean Equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean Equals(String a, String b, int comparisonType) {
        if (a == null || b == null) {
            return a == b;
        }
        switch (comparisonType) {
            case 4:
                return a.equals(b);
            case 5:
                return a.length() == b.length() && a.regionMatches(true, 0, b, 0, a.length());
            default:
                return collator(comparisonType).compare(a, b) == 0;
        }
    }

    /** The Collator of a culture StringComparison (0 to 3); IgnoreCase compares at secondary strength. */
    private static Collator collator(int comparisonType) {
        if (comparisonType < 0 || comparisonType > 5) {
            throw new IllegalArgumentException("The string comparison type passed in is currently not supported.");
        }
        Locale locale = comparisonType < 2 ? CultureInfo.get_CurrentCulture().getLocale() : Locale.ROOT;
        Collator collator = Collator.getInstance(locale);
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
        collator.setStrength(comparisonType % 2 == 1 ? Collator.SECONDARY : Collator.TERTIARY);
        return collator;
    }

    public static boolean Contains(String s, String value) {
        // A null value throws Java's NullPointerException here, where .NET throws
        // ArgumentNullException; the same holds for StartsWith, EndsWith, IndexOf and Join when
        // they are given a null argument.
        return s.contains(value);
    }

    public static boolean StartsWith(String s, String value) {
        return s.startsWith(value);
    }

    public static boolean StartsWith(String s, String value, int comparisonType) {
        return value.length() <= s.length() && regionEquals(s, 0, value, comparisonType);
    }

    public static boolean EndsWith(String s, String value) {
        return s.endsWith(value);
    }

    public static boolean EndsWith(String s, String value, int comparisonType) {
        return value.length() <= s.length() && regionEquals(s, s.length() - value.length(), value, comparisonType);
    }

    /** Whether s from offset, over the length of value, equals value under a StringComparison. */
    private static boolean regionEquals(String s, int offset, String value, int comparisonType) {
        switch (comparisonType) {
            case 4:
                return s.startsWith(value, offset);
            case 5:
                return s.regionMatches(true, offset, value, 0, value.length());
            default:
                return collator(comparisonType).compare(s.substring(offset, offset + value.length()), value) == 0;
        }
    }

    public static int IndexOf(String s, String value) {
        return s.indexOf(value);
    }

    public static int IndexOf(String s, char value) {
        return s.indexOf(value);
    }

    public static int IndexOf$I$String$LSystem_String$$I$(String s, String value, int startIndex) {
        if (startIndex < 0 || startIndex > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        return s.indexOf(value, startIndex);
    }

    public static int LastIndexOf(String s, String value) {
        return s.lastIndexOf(value);
    }

    /** Searches backward from startIndex: the match lies wholly within s[0..startIndex]. */
    public static int LastIndexOf$I$String$LSystem_String$$I$(String s, String value, int startIndex) {
        if (s.isEmpty() && (startIndex == -1 || startIndex == 0)) {
            return value.isEmpty() ? 0 : -1;
        }
        if (startIndex < 0 || startIndex >= s.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        int from = startIndex - value.length() + 1;
        return from < 0 ? -1 : s.lastIndexOf(value, from);
    }

    public static int LastIndexOfAny(String s, char[] anyOf) {
        for (int i = s.length() - 1; i >= 0; i--) {
            for (char c : anyOf) {
                if (s.charAt(i) == c) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---- new strings ----

    public static String Substring(String s, int startIndex) {
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", "StartIndex cannot be less than zero.");
        }
        if (startIndex > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "startIndex cannot be larger than length of string.");
        }
        return s.substring(startIndex);
    }

    public static String Substring(String s, int startIndex, int length) {
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", "StartIndex cannot be less than zero.");
        }
        if (startIndex > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "startIndex cannot be larger than length of string.");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero.");
        }
        if (startIndex > s.length() - length) {
            throw new ArgumentOutOfRangeException("length", "Index and length must refer to a location within the string.");
        }
        return s.substring(startIndex, startIndex + length);
    }

    public static String Remove(String s, int startIndex, int count) {
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", "StartIndex cannot be less than zero.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");
        }
        if (count > s.length() - startIndex) {
            throw new ArgumentOutOfRangeException("count", "Index and count must refer to a location within the string.");
        }
        return s.substring(0, startIndex) + s.substring(startIndex + count);
    }

    /** Ordinal replacement of every oldValue; a null newValue removes them. */
    public static String Replace(String s, String oldValue, String newValue) {
        if (oldValue == null) {
            throw new ArgumentNullException();
        }
        if (oldValue.isEmpty()) {
            throw new IllegalArgumentException("String cannot be of zero length.\nParameter name: oldValue");
        }
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    public static String Replace(String s, char oldChar, char newChar) {
        return s.replace(oldChar, newChar);
    }

    public static String ToLower(String s) {
        // Java applies full case mappings, which can change the length ("İ" lowercases to "i" plus
        // U+0307 outside Turkic locales), while .NET maps each char to exactly one char.
        return s.toLowerCase(CultureInfo.get_CurrentCulture().getLocale());
    }

    public static String ToUpper(String s) {
        // Here too Java's full mapping can lengthen the string ("ß" becomes "SS"), while .NET's
        // ToUpper leaves "ß" as it is; ToLowerInvariant and ToUpperInvariant with Locale.ROOT
        // behave the same way.
        return s.toUpperCase(CultureInfo.get_CurrentCulture().getLocale());
    }

    public static String ToLowerInvariant(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public static String ToUpperInvariant(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    // ---- Trim ----

    /** Whether c is trimmed: one of trimChars, or white space when trimChars is null or empty. */
    private static boolean trimmed(char c, char[] trimChars) {
        if (trimChars == null || trimChars.length == 0) {
            return isWhiteSpace(c);
        }
        for (char t : trimChars) {
            if (t == c) {
                return true;
            }
        }
        return false;
    }

    private static String trim(String s, char[] trimChars, boolean start, boolean end) {
        int from = 0;
        int to = s.length();
        while (start && from < to && trimmed(s.charAt(from), trimChars)) {
            from++;
        }
        while (end && to > from && trimmed(s.charAt(to - 1), trimChars)) {
            to--;
        }
        return s.substring(from, to);
    }

    public static String Trim(String s) {
        return trim(s, null, true, true);
    }

    public static String Trim(String s, char[] trimChars) {
        return trim(s, trimChars, true, true);
    }

    public static String TrimStart(String s, char[] trimChars) {
        return trim(s, trimChars, true, false);
    }

    public static String TrimEnd(String s, char[] trimChars) {
        return trim(s, trimChars, false, true);
    }

    // ---- Split ----

    public static String[] Split(String s, char[] separator) {
        return Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$(s, separator, 0);
    }

    /** Split(char[], StringSplitOptions); options 1 is RemoveEmptyEntries. No separator splits at white space. */
    public static String[] Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$(String s, char[] separator, int options) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (trimmed(s.charAt(i), separator)) {
                add(parts, s.substring(start, i), options);
                start = i + 1;
            }
        }
        add(parts, s.substring(start), options);
        return parts.toArray(new String[0]);
    }

    /**
     * Split(String[], StringSplitOptions): at each position the first separator of the array that
     * matches there wins; no non-empty separator splits at white space.
     */
    public static String[] Split(String s, String[] separator, int options) {
        boolean any = false;
        for (int k = 0; separator != null && k < separator.length; k++) {
            any |= separator[k] != null && !separator[k].isEmpty();
        }
        if (!any) {
            return Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$(s, null, options);
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < s.length()) {
            String match = null;
            for (String sep : separator) {
                if (sep != null && !sep.isEmpty() && s.startsWith(sep, i)) {
                    match = sep;
                    break;
                }
            }
            if (match == null) {
                i++;
            } else {
                add(parts, s.substring(start, i), options);
                i += match.length();
                start = i;
            }
        }
        add(parts, s.substring(start), options);
        return parts.toArray(new String[0]);
    }

    private static void add(List<String> parts, String part, int options) {
        // Only the value 1 drops empty parts, and no part is ever trimmed. .NET's TrimEntries (2),
        // alone or combined with RemoveEmptyEntries (3), trims each part, but here it keeps empty
        // parts and leaves them untrimmed.
        if (options != 1 || !part.isEmpty()) {
            parts.add(part);
        }
    }
}
