package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;

/**
 * The image map page rdImageMap.aspx?rdDrilldownID=id: the cached HTML image map of a chart image.
 */
public class rdImageMap implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        if (lgxLicense10.bRefusePage()) {
            return;
        }
        new ImageMapReturn().ReturnImageMap();
    }

    public boolean get_IsReusable() {
        return false;
    }
}
