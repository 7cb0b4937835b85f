// Stub: replaces the .NET class library type System.Web.HttpServerUtility.
package system.Web;

public class HttpServerUtility {
}
