// Stub: replaces the .NET class library type System.Web.HttpApplication (the base of Global.asax).
package system.Web;

import javax.servlet.ServletContext;

/**
 * The base of the application class (Global.asax). The web application names its subclass in the
 * context-param {@value #CONTEXT_PARAM} of web.xml; {@link HttpApplicationListener} makes the one
 * instance at context start and calls Application_Start, and {@link HttpRuntimeServlet} calls
 * Session_Start on it at the first request of each new session, before the page.
 */
public class HttpApplication extends system.Object {
    /** The context-param that names the subclass, and the context attribute that holds the instance. */
    public static final String CONTEXT_PARAM = "system.Web.HttpApplication";

    public HttpApplication() {
    }

    /** Runs once when the web application starts (HttpContext.get_Current() has no request then). */
    protected void Application_Start() {
    }

    /** Runs in the context of the first request of a new session; may end the response. */
    protected void Session_Start() {
    }

    /** The web application's instance (null when the listener did not run). */
    static HttpApplication of(ServletContext context) {
        return (HttpApplication) context.getAttribute(CONTEXT_PARAM);
    }
}
