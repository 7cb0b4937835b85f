package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Xml.XmlDocument;

/**
 * The widget page (rdTemplate/rdWidget/rdWidget.aspx?rdReport=report&amp;rdWidgetContainerId=id):
 * a script that shows the report's page (PageBuilder) in the element of that id on another site;
 * with rdGetWidgetSample, a sample page of that site. A report whose page cannot be built answers
 * with the widget's error (root rdWidgetError). The widget answers no export: WidgetBuilder checks the
 * licence after the page is built, and the page's export links go to the report page, which checks it first.
 */
public class rdWidget implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        if (context.get_Request().get_Item("rdGetWidgetSample") != null) {
            WidgetBuilder.RespondWithWidgetSample();
        }
        rdDebug dbug = new rdDebug();
        XmlDocument xmlPage = new XmlDocument();
        try {
            xmlPage.LoadXml(new PageBuilder().sBuildHtml(false));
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
