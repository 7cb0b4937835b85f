// Stub: replaces the .NET class library type System.Globalization.GregorianCalendar.
package system.Globalization;

import system.DateTime;

public class GregorianCalendar extends system.Object {
    public GregorianCalendar() {
    }

    /**
     * The week of the year under a CalendarWeekRule (0 FirstDay, 1 FirstFullWeek, 2
     * FirstFourDayWeek) with weeks starting on firstDayOfWeek (0 Sunday to 6 Saturday). Under the
     * last two rules, days before the year's first week belong to the last week of the year before;
     * days at the end of a year always count in that year.
     */
    public int GetWeekOfYear(DateTime time, int rule, int firstDayOfWeek) {
        if (firstDayOfWeek < 0 || firstDayOfWeek > 6) {
            throw new system.ArgumentOutOfRangeException("firstDayOfWeek", "Valid values are between 0 and 6, inclusive.");
        }
        if (rule < 0 || rule > 2) {
            throw new system.ArgumentOutOfRangeException("rule", "Valid values are between 0 and 2, inclusive.");
        }
        return week(time.get_DayOfYear() - 1, time.get_DayOfWeek(), time.get_Year(), rule, firstDayOfWeek);
    }

    /** dayOfYear counts from 0; dayOfWeek is that day's weekday. */
    private static int week(int dayOfYear, int dayOfWeek, int year, int rule, int firstDayOfWeek) {
        int jan1 = java.lang.Math.floorMod(dayOfWeek - dayOfYear, 7);
        // days from January 1 to the first day that starts a week
        int offset = java.lang.Math.floorMod(firstDayOfWeek - jan1, 7);
        if (rule == 0) {
            return (dayOfYear + (7 - offset) % 7) / 7 + 1;
        }
        int fullDays = rule == 1 ? 7 : 4;
        if (offset >= fullDays) {
            // the partial week at the start has enough days to be week 1
            offset -= 7;
        }
        int day = dayOfYear - offset;
        if (day >= 0) {
            return day / 7 + 1;
        }
        // before week 1: the last week of the previous year, seen from its December 31
        int previousYearDays = java.time.Year.isLeap(year - 1) ? 366 : 365;
        return week(previousYearDays - 1, java.lang.Math.floorMod(jan1 - 1, 7), year - 1, rule, firstDayOfWeek);
    }
}
