package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;

/**
 * The page rdProcess.aspx: runs a Task of a Process definition.
 */
public class rdProcess implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        new ActionProcessor().ProcessAction(null, false);
    }

    public boolean get_IsReusable() {
        return false;
    }
}
