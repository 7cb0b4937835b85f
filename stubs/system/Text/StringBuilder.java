// Stub: replaces the .NET class library type System.Text.StringBuilder.
package system.Text;

public class StringBuilder {
}
