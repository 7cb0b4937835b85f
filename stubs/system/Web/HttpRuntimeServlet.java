// Stub: replaces the converter runtime's servlet that runs ASP.NET pages (IHttpHandler) in a servlet container.
package system.Web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import system.Threading.ThreadAbortException;
import system.Web.SessionState.HttpSessionState;
import system.Web.SessionState.IReadOnlySessionState;

/**
 * Runs one ASP.NET page per request. Registered in web.xml with the init-param "handler" naming a
 * class that implements IHttpHandler (public no-argument constructor; one instance for all requests
 * when get_IsReusable() is true, else one per request), and a multipart-config element when the
 * page takes uploads. For each request it: binds HttpContext.get_Current() and J2EEUtils to the
 * servlet request, response and session (the request charset defaults to UTF-8); calls the
 * application's Session_Start (see HttpApplication) when the servlet session has no ASP.NET
 * session state yet, and skips the page when Session_Start ended the response; calls the handler's
 * ProcessRequest, with the servlet session's values copied into the ASP.NET session before it and
 * back after it when the application items rdJavaCopyFromSessionVars / rdJavaCopyToSessionVars are
 * "True" (brateBex.rdJavaSessionCopying); takes a ThreadAbortException (Response.End, Redirect) as
 * the normal end of the page; sends the buffered output; applies a Session.Abandon (invalidates the servlet session); and
 * unbinds. Any other exception reaches the container (status 500), the buffered output unsent.
 * <pre>
 * &lt;context-param&gt;&lt;param-name&gt;system.Web.HttpApplication&lt;/param-name&gt;&lt;param-value&gt;(Global class)&lt;/param-value&gt;&lt;/context-param&gt;
 * &lt;listener&gt;&lt;listener-class&gt;system.Web.HttpApplicationListener&lt;/listener-class&gt;&lt;/listener&gt;
 * &lt;servlet&gt;&lt;servlet-name&gt;rdProcess&lt;/servlet-name&gt;&lt;servlet-class&gt;system.Web.HttpRuntimeServlet&lt;/servlet-class&gt;
 *   &lt;init-param&gt;&lt;param-name&gt;handler&lt;/param-name&gt;&lt;param-value&gt;(IHttpHandler class)&lt;/param-value&gt;&lt;/init-param&gt;
 *   &lt;multipart-config/&gt;&lt;/servlet&gt;
 * &lt;servlet-mapping&gt;&lt;servlet-name&gt;rdProcess&lt;/servlet-name&gt;&lt;url-pattern&gt;/rdProcess.aspx&lt;/url-pattern&gt;&lt;/servlet-mapping&gt;
 * </pre>
 */
public class HttpRuntimeServlet extends HttpServlet {
    private Class<? extends IHttpHandler> handlerClass;
    private IHttpHandler reusable;

    @Override
    public void init() throws ServletException {
        String name = getInitParameter("handler");
        try {
            handlerClass = Class.forName(name).asSubclass(IHttpHandler.class);
        } catch (ClassNotFoundException | ClassCastException | NullPointerException e) {
            throw new ServletException("The init-param 'handler' must name an IHttpHandler class: " + name, e);
        }
    }

    private IHttpHandler handler() throws ServletException {
        IHttpHandler h = reusable;
        if (h != null) {
            return h;
        }
        try {
            h = handlerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ServletException("Cannot create the handler " + handlerClass.getName(), e);
        }
        if (h.get_IsReusable()) {
            reusable = h;
        }
        return h;
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        if (req.getCharacterEncoding() == null) {
            req.setCharacterEncoding("UTF-8");
        }
        IHttpHandler handler = handler();
        HttpSessionState session = new HttpSessionState(req.getSession(true), handler instanceof IReadOnlySessionState);
        HttpContext context = new HttpContext(getServletContext(), req, resp, session);
        HttpContext previous = HttpContext.get_Current();
        HttpContext.set_Current(context);
        // Each request starts in the server's culture, whatever an earlier request on this thread set.
        system.Globalization.CultureInfo.set_CurrentCulture(new system.Globalization.CultureInfo("en-US"));
        try {
            HttpApplication application = HttpApplication.of(getServletContext());
            if (session.get_IsNewSession() && application != null) {
                run(application::Session_Start);
            }
            if (!context.get_Response().isEnded()) {
                if ("True".equals(context.get_Application().get_Item("rdJavaCopyFromSessionVars"))) {
                    new brateBex.rdJavaSessionCopying().CopyFromJava(new system.ObjectRefWrapper(null));
                }
                run(() -> handler.ProcessRequest(context));
            }
            if ("True".equals(context.get_Application().get_Item("rdJavaCopyToSessionVars"))) {
                new brateBex.rdJavaSessionCopying().CopyToJava();
            }
            context.get_Response().complete();
        } finally {
            session.completeRequest();
            HttpContext.set_Current(previous);
        }
    }

    /** Runs page code; a ThreadAbortException anywhere in the cause chain ends it silently. */
    private static void run(Runnable page) throws ServletException {
        try {
            page.run();
        } catch (Throwable t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (c instanceof ThreadAbortException) {
                    return;
                }
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new ServletException(t);
        }
    }
}
