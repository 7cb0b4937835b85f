// Stub: replaces the .NET class library type System.Net.CredentialCache.
package system.Net;

public class CredentialCache {
    /** The process's own logon identity: this platform has none, so requests send no credentials. */
    private static final ICredentials DEFAULT_CREDENTIALS = new ICredentials() {
    };

    public static ICredentials get_DefaultCredentials() {
        return DEFAULT_CREDENTIALS;
    }
}
