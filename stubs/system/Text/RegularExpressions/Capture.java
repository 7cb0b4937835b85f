// Stub: replaces the .NET class library type System.Text.RegularExpressions.Capture.
package system.Text.RegularExpressions;

public class Capture {
}
