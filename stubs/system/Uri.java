// Stub: replaces the .NET class library type System.Uri.
package system;

public class Uri {
}
