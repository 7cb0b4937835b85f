// Stub: replaces the .NET class library type System.Web.IHttpHandler.
package system.Web;

public interface IHttpHandler {
}
