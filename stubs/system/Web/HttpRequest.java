// Stub: replaces the .NET class library type System.Web.HttpRequest.
package system.Web;

public class HttpRequest {
}
