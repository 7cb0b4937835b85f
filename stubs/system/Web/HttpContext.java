// Stub: replaces the .NET class library type System.Web.HttpContext.
package system.Web;

public class HttpContext {
}
