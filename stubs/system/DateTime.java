// Stub: replaces the .NET class library type System.DateTime.
package system;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import system.Globalization.CultureInfo;
import system.Globalization.DateTimeFormatInfo;

/**
 * A .NET structure: 100-nanosecond ticks since 0001-01-01 00:00 plus a kind (0 Unspecified, 1 Utc,
 * 2 Local; Local is the JVM's default time zone). toString() is the "G" format of the current
 * culture ("M/d/yyyy h:mm:ss tt" in en-US).
 */
public class DateTime extends system.ValueType {
    private static final long TICKS_PER_SECOND = TimeSpan.TICKS_PER_SECOND;
    private static final long TICKS_PER_DAY = 86_400L * TICKS_PER_SECOND;
    private static final long MAX_TICKS = 3_155_378_975_999_999_999L;
    private static final long DAYS_TO_1970 = 719_162L;
    private static final long UNIX_EPOCH_TICKS = DAYS_TO_1970 * TICKS_PER_DAY;

    public static final DateTime MinValue = new DateTime(0);

    private long ticks;
    private int kind;

    public DateTime() {
    }

    public DateTime(long ticks) {
        this(ticks, 0);
    }

    /** DateTime(Int64, DateTimeKind). */
    public DateTime(long ticks, int kind) {
        if (ticks < 0 || ticks > MAX_TICKS) {
            throw new ArgumentOutOfRangeException("ticks", "Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        }
        // The kind is stored without a range check, so any int is accepted. .NET throws
        // ArgumentException for a DateTimeKind other than 0, 1 or 2.
        this.ticks = ticks;
        this.kind = kind;
    }

    public void __Ctor__(int year, int month, int day) {
        __Ctor__(year, month, day, 0, 0, 0);
    }

    public void __Ctor__(int year, int month, int day, int hour, int minute, int second) {
        if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1 || day > DaysInMonth(year, month)) {
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        }
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        }
        ticks = dayTicks(LocalDate.of(year, month, day)) + (hour * 3600L + minute * 60L + second) * TICKS_PER_SECOND;
        kind = 0;
    }

    public static DateTime get_Now() {
        Instant now = Instant.now();
        long offset = ZoneId.systemDefault().getRules().getOffset(now).getTotalSeconds() * TICKS_PER_SECOND;
        return new DateTime(utcTicks(now) + offset, 2);
    }

    public static DateTime get_UtcNow() {
        return new DateTime(utcTicks(Instant.now()), 1);
    }

    public static DateTime get_Today() {
        DateTime now = get_Now();
        return new DateTime(now.ticks - now.ticks % TICKS_PER_DAY, 2);
    }

    private static long utcTicks(Instant instant) {
        return UNIX_EPOCH_TICKS + instant.getEpochSecond() * TICKS_PER_SECOND + instant.getNano() / 100;
    }

    private static long dayTicks(LocalDate date) {
        return (date.toEpochDay() + DAYS_TO_1970) * TICKS_PER_DAY;
    }

    public static int DaysInMonth(int year, int month) {
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month", "Month must be between one and twelve.");
        }
        // The year is not checked here, so year 0 or 10000 still gives a month length. .NET throws
        // ArgumentOutOfRangeException for a year outside 1 to 9999.
        return YearMonth.of(year, month).lengthOfMonth();
    }

    public static int Compare(DateTime t1, DateTime t2) {
        return Long.compare(t1.ticks, t2.ticks);
    }

    private LocalDate date() {
        return LocalDate.ofEpochDay(ticks / TICKS_PER_DAY - DAYS_TO_1970);
    }

    private LocalDateTime localDateTime() {
        return LocalDateTime.of(date(), LocalTime.ofNanoOfDay(ticks % TICKS_PER_DAY * 100));
    }

    public long get_Ticks() {
        return ticks;
    }

    /** The DateTimeKind: 0 Unspecified, 1 Utc, 2 Local. */
    public int get_Kind() {
        return kind;
    }

    public int get_Year() {
        return date().getYear();
    }

    public int get_Month() {
        return date().getMonthValue();
    }

    public int get_Day() {
        return date().getDayOfMonth();
    }

    public int get_DayOfYear() {
        return date().getDayOfYear();
    }

    /** The DayOfWeek: 0 Sunday to 6 Saturday. */
    public int get_DayOfWeek() {
        return (int) ((ticks / TICKS_PER_DAY + 1) % 7);
    }

    public int get_Hour() {
        return (int) (ticks / (3600 * TICKS_PER_SECOND) % 24);
    }

    public int get_Minute() {
        return (int) (ticks / (60 * TICKS_PER_SECOND) % 60);
    }

    public int get_Second() {
        return (int) (ticks / TICKS_PER_SECOND % 60);
    }

    private DateTime addTicks(long value) {
        long result = ticks + value;
        if (value > MAX_TICKS - ticks || result < 0) {
            throw new ArgumentOutOfRangeException("value", "The added or subtracted value results in an un-representable DateTime.");
        }
        return new DateTime(result, kind);
    }

    /** Adds value units of scale milliseconds, rounded to the nearest millisecond. */
    private DateTime add(double value, int scale) {
        double millis = value * scale + (value >= 0 ? 0.5 : -0.5);
        if (millis <= -MAX_TICKS / 10_000.0 || millis >= MAX_TICKS / 10_000.0) {
            throw new ArgumentOutOfRangeException("value", "Value to add was out of range.");
        }
        return addTicks((long) millis * 10_000);
    }

    public DateTime Add(TimeSpan value) {
        return addTicks(value.get_Ticks());
    }

    public DateTime AddDays(double value) {
        return add(value, 86_400_000);
    }

    public DateTime AddSeconds(double value) {
        return add(value, 1000);
    }

    public DateTime AddMonths(int months) {
        if (months < -120_000 || months > 120_000) {
            throw new ArgumentOutOfRangeException("months", "Months value must be between +/-120000.");
        }
        return withDate(date().plusMonths(months));
    }

    public DateTime AddYears(int value) {
        if (value < -10_000 || value > 10_000) {
            throw new ArgumentOutOfRangeException("years", "Years value must be between +/-10000.");
        }
        return withDate(date().plusYears(value));
    }

    /** The given date at this time of day; the day was already moved back to the month's last. */
    private DateTime withDate(LocalDate date) {
        if (date.getYear() < 1 || date.getYear() > 9999) {
            throw new ArgumentOutOfRangeException("months", "The added or subtracted value results in an un-representable DateTime.");
        }
        return new DateTime(dayTicks(date) + ticks % TICKS_PER_DAY, kind);
    }

    public TimeSpan Subtract(DateTime value) {
        return new TimeSpan(ticks - value.ticks);
    }

    @Override
    public void __ZeroInit__() {
        ticks = 0;
        kind = 0;
    }

    @Override
    public void __Copy__(java.lang.Object that) {
        ticks = ((DateTime) that).ticks;
        kind = ((DateTime) that).kind;
    }

    @Override
    public java.lang.Object __Clone__() {
        return new DateTime(ticks, kind);
    }

    /** .NET compares the ticks only, not the kind. */
    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof DateTime && ((DateTime) that).ticks == ticks;
    }

    @Override
    public int __GetHashCode__() {
        return Long.hashCode(ticks);
    }

    @Override
    public String toString() {
        return ToString(null, CultureInfo.get_CurrentCulture());
    }

    public String ToString(String format) {
        return ToString(format, CultureInfo.get_CurrentCulture());
    }

    /**
     * A .NET standard ("d", "G", "s", ...) or custom ("yyyy-MM-dd", "MMM", ...) date format; a null
     * provider is the current culture.
     */
    public String ToString(String format, CultureInfo provider) {
        DateTimeFormatInfo dtfi = (provider == null ? CultureInfo.get_CurrentCulture() : provider).get_DateTimeFormat();
        if (format == null || format.isEmpty()) {
            format = "G";
        }
        if (format.length() != 1) {
            return custom(this, format, dtfi);
        }
        DateTimeFormatInfo invariant = CultureInfo.get_InvariantCulture().get_DateTimeFormat();
        switch (format.charAt(0)) {
            case 'd':
                return custom(this, dtfi.get_ShortDatePattern(), dtfi);
            case 'D':
                return custom(this, dtfi.get_LongDatePattern(), dtfi);
            case 'f':
                return custom(this, dtfi.get_LongDatePattern() + " " + dtfi.get_ShortTimePattern(), dtfi);
            case 'F':
                return custom(this, dtfi.get_FullDateTimePattern(), dtfi);
            case 'g':
                return custom(this, dtfi.get_ShortDatePattern() + " " + dtfi.get_ShortTimePattern(), dtfi);
            case 'G':
                return custom(this, dtfi.get_ShortDatePattern() + " " + dtfi.get_LongTimePattern(), dtfi);
            case 'm':
            case 'M':
                return custom(this, dtfi.get_MonthDayPattern(), dtfi);
            case 'o':
            case 'O':
                return custom(this, "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK", invariant);
            case 'r':
            case 'R':
                return custom(this, "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'", invariant);
            case 's':
                return custom(this, "yyyy'-'MM'-'dd'T'HH':'mm':'ss", invariant);
            case 't':
                return custom(this, dtfi.get_ShortTimePattern(), dtfi);
            case 'T':
                return custom(this, dtfi.get_LongTimePattern(), dtfi);
            case 'u':
                return custom(this, "yyyy'-'MM'-'dd HH':'mm':'ss'Z'", invariant);
            case 'U': {
                long offset = kind == 1 ? 0 : offsetSeconds() * TICKS_PER_SECOND;
                return custom(new DateTime(ticks - offset, 1), dtfi.get_FullDateTimePattern(), dtfi);
            }
            case 'y':
            case 'Y':
                return custom(this, dtfi.get_YearMonthPattern(), dtfi);
            default:
                throw new FormatException("Input string was not in a correct format.");
        }
    }

    /** The local time zone's offset from UTC at this time. */
    private int offsetSeconds() {
        if (kind == 1) {
            return ZoneId.systemDefault().getRules().getOffset(localDateTime().toInstant(ZoneOffset.UTC)).getTotalSeconds();
        }
        return ZoneId.systemDefault().getRules().getOffset(localDateTime()).getTotalSeconds();
    }

    private static String pad(int value, int length) {
        String digits = Integer.toString(value);
        return digits.length() >= length ? digits : "0".repeat(length - digits.length()) + digits;
    }

    private static String custom(DateTime dt, String format, DateTimeFormatInfo dtfi) {
        LocalDate date = dt.date();
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            int n = 1;
            if ("dfFghHKmMstyz".indexOf(c) >= 0) {
                while (i + n < format.length() && format.charAt(i + n) == c) {
                    n++;
                }
            }
            switch (c) {
                case 'd':
                    if (n <= 2) {
                        out.append(pad(date.getDayOfMonth(), n));
                    } else {
                        out.append((n == 3 ? dtfi.get_AbbreviatedDayNames() : dtfi.get_DayNames())[dt.get_DayOfWeek()]);
                    }
                    break;
                case 'f':
                case 'F': {
                    if (n > 7) {
                        throw new FormatException("Input string was not in a correct format.");
                    }
                    String fraction = pad((int) (dt.ticks % TICKS_PER_SECOND), 7).substring(0, n);
                    if (c == 'F') {
                        fraction = fraction.replaceFirst("0+$", "");
                        if (fraction.isEmpty() && out.length() > 0 && out.charAt(out.length() - 1) == '.') {
                            out.setLength(out.length() - 1);
                        }
                    }
                    out.append(fraction);
                    break;
                }
                case 'g':
                    // This is always "A.D.", whatever the culture. .NET takes the era name from
                    // the culture's calendar.
                    out.append("A.D.");
                    break;
                case 'h': {
                    int hour = dt.get_Hour() % 12;
                    out.append(pad(hour == 0 ? 12 : hour, java.lang.Math.min(n, 2)));
                    break;
                }
                case 'H':
                    out.append(pad(dt.get_Hour(), java.lang.Math.min(n, 2)));
                    break;
                case 'K':
                    if (dt.kind == 1) {
                        out.append('Z');
                    } else if (dt.kind == 2) {
                        appendOffset(out, dt.offsetSeconds(), 3);
                    }
                    break;
                case 'm':
                    out.append(pad(dt.get_Minute(), java.lang.Math.min(n, 2)));
                    break;
                case 'M':
                    if (n <= 2) {
                        out.append(pad(date.getMonthValue(), n));
                    } else {
                        // "MMM" and "MMMM" always use the plain month names. .NET switches to the
                        // culture's genitive month names when the format also holds a day number.
                        out.append((n == 3 ? dtfi.get_AbbreviatedMonthNames() : dtfi.get_MonthNames())[date.getMonthValue() - 1]);
                    }
                    break;
                case 's':
                    out.append(pad(dt.get_Second(), java.lang.Math.min(n, 2)));
                    break;
                case 't': {
                    String designator = dt.get_Hour() < 12 ? dtfi.get_AMDesignator() : dtfi.get_PMDesignator();
                    out.append(n == 1 && !designator.isEmpty() ? designator.substring(0, 1) : designator);
                    break;
                }
                case 'y':
                    out.append(n <= 2 ? pad(date.getYear() % 100, n) : pad(date.getYear(), n));
                    break;
                case 'z':
                    appendOffset(out, dt.offsetSeconds(), n);
                    break;
                case ':':
                    out.append(dtfi.get_TimeSeparator());
                    break;
                case '/':
                    out.append(dtfi.get_DateSeparator());
                    break;
                case '\'':
                case '"': {
                    int j = i + 1;
                    while (j < format.length() && format.charAt(j) != c) {
                        if (format.charAt(j) == '\\' && j + 1 < format.length()) {
                            j++;
                        }
                        out.append(format.charAt(j++));
                    }
                    if (j >= format.length()) {
                        throw new FormatException("Cannot find a matching quote character for the character '" + c + "'.");
                    }
                    n = j - i + 1;
                    break;
                }
                case '\\':
                    if (i + 1 >= format.length()) {
                        throw new FormatException("Input string was not in a correct format.");
                    }
                    out.append(format.charAt(i + 1));
                    n = 2;
                    break;
                case '%':
                    // The '%' is dropped and the next character is formatted on its own as usual.
                    // .NET throws FormatException when '%' ends the format or is followed by
                    // another '%'.
                    break;
                default:
                    out.append(c);
                    break;
            }
            i += n;
        }
        return out.toString();
    }

    /** "z" gives "+1", "zz" "+01", "zzz" and longer "+01:00". */
    private static void appendOffset(java.lang.StringBuilder out, int seconds, int n) {
        out.append(seconds < 0 ? '-' : '+');
        int minutes = java.lang.Math.abs(seconds) / 60;
        out.append(pad(minutes / 60, n == 1 ? 1 : 2));
        if (n >= 3) {
            out.append(':').append(pad(minutes % 60, 2));
        }
    }
}
