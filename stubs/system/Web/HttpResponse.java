// Stub: replaces the .NET class library type System.Web.HttpResponse.
package system.Web;

public class HttpResponse {
}
