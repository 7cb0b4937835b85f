// Stub: replaces the .NET class library type System.Net.WebResponse.
package system.Net;

public class WebResponse {
}
