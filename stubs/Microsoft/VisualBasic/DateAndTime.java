// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

import Microsoft.VisualBasic.CompilerServices.ClrValues;

public class DateAndTime {
    /** The local date and time, of kind Local. */
    public static system.DateTime get_Now() {
        return ClrValues.newDateTime(java.time.LocalDateTime.now(), ClrValues.LOCAL);
    }
}
