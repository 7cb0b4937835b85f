// Stub: replaces the .NET class library type System.Text.RegularExpressions.Match.
package system.Text.RegularExpressions;

public class Match {
}
