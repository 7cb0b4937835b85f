// Stub: replaces the .NET class library type System.Text.RegularExpressions.Regex.
package system.Text.RegularExpressions;

public class Regex {
}
