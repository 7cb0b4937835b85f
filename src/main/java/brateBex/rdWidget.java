package brateBex;

import system.ClrBoolean;
import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Xml.XmlDocument;

/**
 * The widget page (rdTemplate/rdWidget/rdWidget.aspx?rdReport=report&amp;rdWidgetContainerId=id):
 * a script that shows the report's page in the element of that id on another site; with
 * rdGetWidgetSample, a sample page of that site. A report that cannot be read answers with the
 * widget's error (root rdWidgetError).
 */
public class rdWidget implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        if (context.get_Request().get_Item("rdGetWidgetSample") != null) {
            WidgetBuilder.RespondWithWidgetSample();
        }
        rdDebug dbug = new rdDebug();
        XmlDocument xmlPage = new XmlDocument();
        try {
            rdState st = new rdState(dbug);
            st.sGetDefinition(st.sGetRequestVar("rdReport", 0, new ClrBoolean()), "Reports", true, false, false, true, null, false, false);
            // No report page builder renders a report's page yet: the widget gets an empty main body.
            xmlPage.LoadXml("<html><body><div id=\"rdMainBody\"></div></body></html>");
        } catch (RuntimeException e) {
            xmlPage.LoadXml("<rdWidgetError/>");
            xmlPage.get_DocumentElement().set_InnerText(e.getMessage());
        }
        new WidgetBuilder(dbug).BuildResponse(xmlPage);
    }

    public boolean get_IsReusable() {
        return false;
    }
}
