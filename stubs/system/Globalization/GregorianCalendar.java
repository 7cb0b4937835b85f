// Stub: replaces the .NET class library type System.Globalization.GregorianCalendar.
package system.Globalization;

public class GregorianCalendar {
}
