package brateBex;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The Intelligence Reporting settings of the application.
 */
public final class rdIntelligenceReporting {
    private rdIntelligenceReporting() {
    }

    /** The IntelligenceReporting element of _Settings, null when there is none. */
    public static XmlElement GetIntelligenceReporting(rdState st) {
        XmlDocument xmlSettings = new XmlDocument();
        xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        return (XmlElement) xmlSettings.SelectSingleNode("/Setting/IntelligenceReporting");
    }
}
