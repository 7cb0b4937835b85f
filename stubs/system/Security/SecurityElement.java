// Stub: replaces the .NET class library type System.Security.SecurityElement.
package system.Security;

public class SecurityElement {
}
