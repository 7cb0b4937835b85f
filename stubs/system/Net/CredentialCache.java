// Stub: replaces the .NET class library type System.Net.CredentialCache.
package system.Net;

public class CredentialCache {
}
