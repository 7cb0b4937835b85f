// Stub: replaces the converter runtime's start of the web application (Global.asax Application_Start).
package system.Web;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registered in web.xml as a listener: at context start it makes the application instance of the
 * class named by the context-param "system.Web.HttpApplication" (HttpApplication itself when
 * absent), keeps it in the context attribute of that name, and calls its Application_Start with an
 * HttpContext bound that has no servlet request, response or session (Server.MapPath,
 * Request.get_PhysicalApplicationPath/get_ApplicationPath and Application work).
 */
public class HttpApplicationListener implements ServletContextListener {
    @Override
    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        String className = context.getInitParameter(HttpApplication.CONTEXT_PARAM);
        HttpApplication application;
        try {
            application = className == null ? new HttpApplication()
                    : (HttpApplication) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the application class " + className, e);
        }
        context.setAttribute(HttpApplication.CONTEXT_PARAM, application);
        HttpContext previous = HttpContext.get_Current();
        HttpContext.set_Current(new HttpContext(context, null, null, null));
        try {
            application.Application_Start();
        } finally {
            HttpContext.set_Current(previous);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
    }
}
