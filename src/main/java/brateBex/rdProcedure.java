package brateBex;

import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Web.HttpUtility;
import system.Xml.XmlAttribute;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * Runs one child of a process Task: a Response, which sends the browser to the page its Target
 * names, or a Procedure, dispatched on its Type. The Task's parameters are request variables of
 * the procedure, and the tokens of its attributes (its own and its children's) are replaced first;
 * tokens of kinds the state does not know (e.g. @MailData.x~) stay for the procedure, and those of
 * a data layer stay for its reader (which makes an SQL layer's tokens parameters).
 */
public class rdProcedure extends system.Object {
    private final rdDebug dbug;
    private final rdState st;

    public rdProcedure(rdDebug dbug, rdState st) {
        this.dbug = dbug;
        this.st = st;
    }

    public void Run(ObjectRefWrapper eleProcedureRef, ObjectRefWrapper eleSettingsRef, XmlElement eleParams, int iLevel) {
        XmlElement eleProcedure = (XmlElement) eleProcedureRef.getValue();
        dbug.AddDebugMessage(eleProcedure.get_Name(), eleProcedure.GetAttribute("Type"), eleProcedure.GetAttribute("ID"), eleProcedure, null, false);
        for (int i = 0; i < eleParams.get_Attributes().get_Count(); i++) {
            XmlAttribute attr = (XmlAttribute) eleParams.get_Attributes().get_ItemOf(i);
            st.SetRequestVar(attr.get_Name(), attr.get_Value());
        }
        XmlNodeList elements = eleProcedure.SelectNodes("descendant-or-self::*[not(ancestor-or-self::DataLayer)]");
        for (int i = 0; i < elements.get_Count(); i++) {
            XmlElement ele = (XmlElement) elements.get_ItemOf(i);
            for (int a = 0; a < ele.get_Attributes().get_Count(); a++) {
                XmlAttribute attr = (XmlAttribute) ele.get_Attributes().get_ItemOf(a);
                attr.set_Value(st.sReplaceTokens(attr.get_Value(), false, null, "", false, null, false, false, null));
            }
        }
        if (eleProcedure.get_Name().equals("Response")) {
            subRunResponse(eleProcedure, eleParams);
            return;
        }
        String sType = eleProcedure.GetAttribute("Type");
        if (sType.equals("SendHtmlReport")) {
            rdSendMail mail = new rdSendMail();
            mail.htmlReport = sGetReportHtml(eleProcedure, eleParams);
            mail.SendMail(eleProcedureRef, eleSettingsRef, dbug, st);
            return;
        }
        if (sType.equals("SendMail")) {
            new rdSendMail().SendMail(eleProcedureRef, eleSettingsRef, dbug, st);
            return;
        }
        if (sType.equals("TrainPredictionModel") || sType.equals("PredictToSql")) {
            XmlElement eleReturnValues = (XmlElement) eleProcedure.SelectSingleNode("ReturnValues");
            if (eleReturnValues == null) {
                eleReturnValues = (XmlElement) eleProcedure.AppendChild(eleProcedure.get_OwnerDocument().CreateElement("ReturnValues"));
            }
            rdRScriptFactory.Create(eleProcedure, st, dbug).Run(eleReturnValues);
            return;
        }
        throw new system.NotImplementedException("Procedure." + eleProcedure.GetAttribute("Type") + " is not implemented.");
    }

    /**
     * Redirects to the Response's Target: a Report to the report page, a Template to the template
     * page, a Link as it is. A task run outside a request (asynchronously) has no browser to send.
     */
    private void subRunResponse(XmlElement eleResponse, XmlElement eleParams) {
        XmlElement eleTarget = (XmlElement) eleResponse.SelectSingleNode("Target");
        String sUrl = rdProcessTarget.sGetTarget(eleTarget, eleParams, st);
        String sType = eleTarget.GetAttribute("Type");
        if (sType.equals("Report")) {
            sUrl = "rdPage.aspx?rdReport=" + sUrl;
        } else if (sType.equals("Template")) {
            sUrl = "rdTemplate.aspx?rdTemplate=" + sUrl;
        }
        dbug.AddDebugMessage("Response", "Redirect", sUrl, null, null, false);
        if (HttpContext.get_Current() != null && HttpContext.get_Current().getServletResponse() != null) {
            HttpContext.get_Current().get_Response().Redirect(sUrl);
        }
    }

    /**
     * The page of the report that a SendHtmlReport procedure's Target names (as a Response's does):
     * the report and the target's parameters are request variables of the report page.
     */
    private String sGetReportHtml(XmlElement eleProcedure, XmlElement eleParams) {
        String[] parts = rdProcessTarget.sGetTarget((XmlElement) eleProcedure.SelectSingleNode("Target"), eleParams, st).split("&");
        st.SetRequestVar("rdReport", HttpUtility.UrlDecode(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            String[] nameValue = parts[i].split("=", 2);
            st.SetRequestVar(nameValue[0], nameValue.length > 1 ? HttpUtility.UrlDecode(nameValue[1]) : "");
        }
        return new PageBuilder().sBuildHtml();
    }
}
