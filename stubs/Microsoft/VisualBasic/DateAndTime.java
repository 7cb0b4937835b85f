// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

public class DateAndTime {
    /** The local date and time, of kind Local. */
    public static system.DateTime get_Now() {
        return system.DateTime.get_Now();
    }
}
