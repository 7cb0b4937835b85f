// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package vmw.j2ee;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import system.Web.HttpContext;

/** The servlet objects of the current request (null outside one, as HttpContext.get_Current()). */
public class J2EEUtils {
    public static HttpServletRequest getHttpServletRequest() {
        HttpContext context = HttpContext.get_Current();
        return context == null ? null : context.getServletRequest();
    }

    public static HttpServletResponse getHttpServletResponse() {
        HttpContext context = HttpContext.get_Current();
        return context == null ? null : context.getServletResponse();
    }
}
