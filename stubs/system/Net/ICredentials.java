// Stub: replaces the .NET class library type System.Net.ICredentials.
package system.Net;

/** Credentials a request can authenticate with. */
public interface ICredentials {
}
