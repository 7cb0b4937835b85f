// Stub: replaces the .NET class library type System.Net.HttpStatusCode.
package system.Net;

public class HttpStatusCode {
}
