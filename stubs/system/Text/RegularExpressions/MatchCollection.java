// Stub: replaces the .NET class library type System.Text.RegularExpressions.MatchCollection.
package system.Text.RegularExpressions;

public class MatchCollection {
}
