package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;

/**
 * The report page rdPage.aspx?rdReport=report: the HTML of a report definition.
 */
public class rdPage implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        new PageBuilder().BuildResponse();
    }

    public boolean get_IsReusable() {
        return false;
    }
}
