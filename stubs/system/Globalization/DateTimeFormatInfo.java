// Stub: replaces the .NET class library type System.Globalization.DateTimeFormatInfo.
package system.Globalization;

import java.text.DateFormatSymbols;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.Locale;

/**
 * The date and time names and patterns of a culture. The invariant culture and en-US have .NET's
 * patterns; other cultures take theirs from the Java locale data, turned into .NET pattern syntax.
 */
public class DateTimeFormatInfo extends system.Object {
    /**
     * All these values are fixed when the culture is made; .NET lets a writable instance change
     * them, which this stub has no way to do.
     */
    private final String[] dayNames;
    private final String[] abbreviatedDayNames;
    private final String[] monthNames;
    private final String[] abbreviatedMonthNames;
    private final String amDesignator;
    private final String pmDesignator;
    private final String shortDatePattern;
    private final String longDatePattern;
    private final String shortTimePattern;
    private final String longTimePattern;
    private final String monthDayPattern;
    private final String yearMonthPattern;
    private final String dateSeparator;
    private final String timeSeparator;

    DateTimeFormatInfo(CultureInfo culture) {
        Locale locale = culture.isInvariant() ? Locale.US : culture.getLocale();
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        dayNames = Arrays.copyOfRange(symbols.getWeekdays(), 1, 8);
        abbreviatedDayNames = Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8);
        monthNames = Arrays.copyOf(symbols.getMonths(), 12);
        abbreviatedMonthNames = Arrays.copyOf(symbols.getShortMonths(), 12);
        amDesignator = symbols.getAmPmStrings()[0];
        pmDesignator = symbols.getAmPmStrings()[1];
        if (culture.isInvariant()) {
            shortDatePattern = "MM/dd/yyyy";
            longDatePattern = "dddd, dd MMMM yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "MMMM dd";
            yearMonthPattern = "yyyy MMMM";
            dateSeparator = "/";
            timeSeparator = ":";
        } else if (culture.get_Name().equals("en-US")) {
            shortDatePattern = "M/d/yyyy";
            longDatePattern = "dddd, MMMM d, yyyy";
            shortTimePattern = "h:mm tt";
            longTimePattern = "h:mm:ss tt";
            monthDayPattern = "MMMM dd";
            yearMonthPattern = "MMMM yyyy";
            dateSeparator = "/";
            timeSeparator = ":";
        } else {
            String shortDate = javaPattern(FormatStyle.SHORT, null, locale);
            String shortTime = javaPattern(null, FormatStyle.SHORT, locale);
            shortDatePattern = fromJavaPattern(shortDate);
            longDatePattern = fromJavaPattern(javaPattern(FormatStyle.FULL, null, locale));
            shortTimePattern = fromJavaPattern(shortTime);
            longTimePattern = fromJavaPattern(javaPattern(null, FormatStyle.MEDIUM, locale));
            // For cultures other than the invariant one and en-US, these two patterns are fixed
            // here, while .NET takes them from each culture's own data, so they can differ.
            monthDayPattern = "MMMM dd";
            yearMonthPattern = "MMMM yyyy";
            dateSeparator = separator(shortDate, "yMLd", "/");
            timeSeparator = separator(shortTime, "Hhms", ":");
        }
    }

    private static String javaPattern(FormatStyle date, FormatStyle time, Locale locale) {
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(date, time, IsoChronology.INSTANCE, locale);
    }

    /** The first literal character after a field of the given letters, e.g. "." in "dd.MM.yy". */
    private static String separator(String javaPattern, String letters, String fallback) {
        for (int i = 1; i < javaPattern.length(); i++) {
            char c = javaPattern.charAt(i);
            if (letters.indexOf(javaPattern.charAt(i - 1)) >= 0 && !Character.isLetter(c) && c != '\'') {
                return String.valueOf(c);
            }
        }
        return fallback;
    }

    /** Turns a Java date-time pattern into the .NET custom format with the same output. */
    private static String fromJavaPattern(String pattern) {
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int n = 1;
            if (c == '\'') {
                int end = pattern.indexOf('\'', i + 1);
                if (end < 0) {
                    end = pattern.length();
                }
                out.append(end == i + 1 ? "\\'" : "'" + pattern.substring(i + 1, end) + "'");
                i = end + 1;
                continue;
            }
            while (i + n < pattern.length() && pattern.charAt(i + n) == c) {
                n++;
            }
            switch (c) {
                case 'y', 'u' -> out.append("yyyy");
                case 'M', 'L' -> out.append("MMMM", 0, java.lang.Math.min(n, 4));
                case 'd' -> out.append("dd", 0, java.lang.Math.min(n, 2));
                case 'E', 'c', 'e' -> out.append(n >= 4 ? "dddd" : "ddd");
                case 'H' -> out.append("HH", 0, java.lang.Math.min(n, 2));
                case 'h' -> out.append("hh", 0, java.lang.Math.min(n, 2));
                case 'm' -> out.append("mm", 0, java.lang.Math.min(n, 2));
                case 's' -> out.append("ss", 0, java.lang.Math.min(n, 2));
                case 'a', 'B', 'b' -> out.append("tt");
                default -> {
                    if (!Character.isLetter(c)) {
                        String text = pattern.substring(i, i + n).replace('\u202f', ' ');
                        out.append(text.chars().anyMatch(ch -> "/:\"\\%".indexOf(ch) >= 0) ? "'" + text + "'" : text);
                    }
                }
            }
            i += n;
        }
        return out.toString().trim();
    }

    public String[] get_DayNames() {
        return dayNames.clone();
    }

    public String[] get_AbbreviatedDayNames() {
        return abbreviatedDayNames.clone();
    }

    public String[] get_MonthNames() {
        return monthNames.clone();
    }

    public String[] get_AbbreviatedMonthNames() {
        return abbreviatedMonthNames.clone();
    }

    public String get_AMDesignator() {
        return amDesignator;
    }

    public String get_PMDesignator() {
        return pmDesignator;
    }

    public String get_ShortDatePattern() {
        return shortDatePattern;
    }

    public String get_LongDatePattern() {
        return longDatePattern;
    }

    public String get_ShortTimePattern() {
        return shortTimePattern;
    }

    public String get_LongTimePattern() {
        return longTimePattern;
    }

    public String get_FullDateTimePattern() {
        return longDatePattern + " " + longTimePattern;
    }

    public String get_MonthDayPattern() {
        return monthDayPattern;
    }

    public String get_YearMonthPattern() {
        return yearMonthPattern;
    }

    public String get_DateSeparator() {
        return dateSeparator;
    }

    public String get_TimeSeparator() {
        return timeSeparator;
    }
}
