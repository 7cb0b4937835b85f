// Stub: replaces the .NET class library type System.Web.IHttpHandler.
package system.Web;

/** A page: the runtime servlet (HttpRuntimeServlet) calls ProcessRequest for each request. */
public interface IHttpHandler {
    void ProcessRequest(HttpContext context);

    /** Whether one instance may serve every request; otherwise each request gets a new one. */
    boolean get_IsReusable();
}
