// Stub: replaces the .NET class library type System.Web.HttpContext.
package system.Web;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import system.Collections.IDictionary;
import system.Web.SessionState.HttpSessionState;

/**
 * The ASP.NET context of one request over the servlet objects. get_Current() is bound to the
 * thread by {@link HttpRuntimeServlet} for the duration of a request (and by
 * {@link HttpApplicationListener} during Application_Start); elsewhere, e.g. on a pool thread, it
 * is null.
 */
public class HttpContext extends system.Object {
    private static final ThreadLocal<HttpContext> CURRENT = new ThreadLocal<>();

    private final transient HttpServletRequest servletRequest;
    private final transient HttpServletResponse servletResponse;
    private final transient HttpRequest request;
    private final transient HttpResponse response;
    private final transient HttpServerUtility server;
    private final transient HttpApplicationState application;
    private final transient HttpSessionState session;
    private final transient IDictionary items = new system.Collections.Hashtable();

    /**
     * A context over a servlet request and response (both null for application start) and the
     * request's ASP.NET session (null when there is none).
     */
    public HttpContext(ServletContext context, HttpServletRequest request, HttpServletResponse response, HttpSessionState session) {
        this.servletRequest = request;
        this.servletResponse = response;
        this.request = new HttpRequest(context, request);
        this.response = new HttpResponse(response, this.request);
        this.server = new HttpServerUtility(this.request);
        this.application = HttpApplicationState.of(context);
        this.session = session;
    }

    public static HttpContext get_Current() {
        return CURRENT.get();
    }

    /** Binds a context to the current thread (null unbinds). */
    public static void set_Current(HttpContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public HttpRequest get_Request() {
        return request;
    }

    public HttpResponse get_Response() {
        return response;
    }

    public HttpSessionState get_Session() {
        return session;
    }

    public HttpApplicationState get_Application() {
        return application;
    }

    public HttpServerUtility get_Server() {
        return server;
    }

    /** The per-request item dictionary (keys compared with equals, as a Hashtable). */
    public IDictionary get_Items() {
        return items;
    }

    /** The servlet request behind this context (null during application start); see J2EEUtils. */
    public HttpServletRequest getServletRequest() {
        return servletRequest;
    }

    /** The servlet response behind this context (null during application start); see J2EEUtils. */
    public HttpServletResponse getServletResponse() {
        return servletResponse;
    }
}
