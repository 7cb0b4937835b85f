package brateBex;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * The builder of the engine's responses; here its start: the application's startup processes.
 */
public final class ResponseBuilder {
    private ResponseBuilder() {
    }

    /**
     * Runs the Tasks that _Settings names in its StartupProcess elements (@Process, @TaskID and a
     * LinkParams child, as an Action), without their responses; with bOncePerSession only in the
     * first request of a session that comes here.
     */
    public static void RunStartupProcesses(rdState st, rdDebug dbug, boolean bOncePerSession) {
        if (bOncePerSession && st.get_Session("rdStartupProcessesDone") != null) {
            return;
        }
        st.set_Session("rdStartupProcessesDone", "True");
        XmlDocument xmlSettings = new XmlDocument();
        xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        XmlNodeList startups = xmlSettings.SelectNodes("/Setting/StartupProcess");
        for (int i = 0; i < startups.get_Count(); i++) {
            ActionProcessor processor = new ActionProcessor();
            processor.DisableResponse = true;
            processor.ProcessAction(dbug, st, (XmlElement) startups.get_ItemOf(i), false, true);
        }
    }
}
