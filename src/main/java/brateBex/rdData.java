package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;

/**
 * The data output page (rdData.aspx?rdData=definition&amp;rdDataID=element): the rows of a
 * JsonData or XmlData element of a Data definition. The events logged during the request fire
 * their actions when it ends.
 */
public class rdData implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        try {
            new DataBuilder().BuildResponse();
        } finally {
            new rdEventLogging().ProcessLoggedEvents();
        }
    }

    public boolean get_IsReusable() {
        return false;
    }
}
