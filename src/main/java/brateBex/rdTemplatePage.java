package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Xml.XmlDocument;

/**
 * The template export page (rdTemplate.aspx?rdTemplate=definition): fills the template of a
 * Template definition with its data and sends the browser to the file (or answers a process with
 * its name).
 */
public class rdTemplatePage implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        if (lgxLicense10.bRefusePage()) {
            return;
        }
        XmlDocument xmlSettings = new XmlDocument();
        xmlSettings.LoadXml(new rdState().sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        new rdTemplate().sBuildTemplateReport(xmlSettings);
    }

    public boolean get_IsReusable() {
        return false;
    }
}
