// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** VB string functions: positions are 1-based, Compare 0 is binary and 1 is text (case-insensitive). */
public class Strings {
    public static int Len(String Expression) {
        return Expression == null ? 0 : Expression.length();
    }

    public static String Space(int Number) {
        if (Number < 0) {
            throw new IllegalArgumentException("Argument 'Number' must be greater or equal to zero.");
        }
        return " ".repeat(Number);
    }

    /**
     * The part of Expression from Start on, with Count (-1: all) occurrences of Find replaced;
     * Nothing when Expression is empty or Start is past its end.
     */
    public static String Replace(String Expression, String Find, String Replacement, int Start, int Count, int Compare) {
        if (Count < -1) {
            throw new IllegalArgumentException("Argument 'Count' must be greater or equal to -1.");
        }
        if (Start <= 0) {
            throw new IllegalArgumentException("Argument 'Start' must be greater than zero.");
        }
        if (Expression == null || Start > Expression.length()) {
            return null;
        }
        String text = Expression.substring(Start - 1);
        if (Find == null || Find.isEmpty() || Count == 0) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        int from = 0;
        int replaced = 0;
        int found;
        while ((Count == -1 || replaced < Count) && (found = indexOf(text, Find, from, Compare)) >= 0) {
            result.append(text, from, found).append(Replacement == null ? "" : Replacement);
            from = found + Find.length();
            replaced++;
        }
        return result.append(text.substring(from)).toString();
    }

    /** Splits at each Delimiter into at most Limit (-1: any number of) parts. */
    public static String[] Split(String Expression, String Delimiter, int Limit, int Compare) {
        if (Expression == null || Expression.isEmpty()) {
            return new String[] { "" };
        }
        if (Delimiter == null || Delimiter.isEmpty()) {
            return new String[] { Expression };
        }
        List<String> parts = new ArrayList<>();
        int from = 0;
        int found;
        while ((Limit == -1 || parts.size() < Limit - 1) && (found = indexOf(Expression, Delimiter, from, Compare)) >= 0) {
            parts.add(Expression.substring(from, found));
            from = found + Delimiter.length();
        }
        parts.add(Expression.substring(from));
        return parts.toArray(new String[0]);
    }

    /** Conversion 1 upper case, 2 lower case, 3 proper case (each word's first letter upper, the rest lower). */
    public static String StrConv(String str, int Conversion, int LocaleID) {
        // LocaleID is ignored and casing always follows Locale.US in this stub; VB's StrConv
        // converts with the culture that LocaleID names.
        if (str == null) {
            return null;
        }
        switch (Conversion) {
            case 1:
                return str.toUpperCase(Locale.US);
            case 2:
                return str.toLowerCase(Locale.US);
            case 3:
                char[] chars = str.toLowerCase(Locale.US).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i == 0 || !Character.isLetterOrDigit(chars[i - 1]) && chars[i - 1] != '\'') {
                        chars[i] = Character.toTitleCase(chars[i]);
                    }
                }
                return new String(chars);
            // Only 1, 2 and 3 are handled here and every other value throws, unlike VB, which also
            // accepts the wide, narrow, Katakana, Hiragana and Chinese conversion flags, alone or
            // combined with a case flag.
            default:
                throw new IllegalArgumentException("Argument 'Conversion' is not valid.");
        }
    }

    private static int indexOf(String text, String find, int from, int compare) {
        if (compare == 0) {
            return text.indexOf(find, from);
        }
        // Text compare in this stub is a char-by-char ignore-case match; VB's text compare uses
        // the current culture's comparison, which also ignores kana type and width.
        for (int i = from; i + find.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, find, 0, find.length())) {
                return i;
            }
        }
        return -1;
    }
}
