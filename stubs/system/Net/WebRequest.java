// Stub: replaces the .NET class library type System.Net.WebRequest.
package system.Net;

public class WebRequest {
}
