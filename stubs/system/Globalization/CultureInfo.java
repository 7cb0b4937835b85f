// Stub: replaces the .NET class library type System.Globalization.CultureInfo.
package system.Globalization;

public class CultureInfo {
}
