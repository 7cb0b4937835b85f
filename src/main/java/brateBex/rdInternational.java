package brateBex;

import system.Globalization.CultureInfo;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The cultures of the engine.
 */
public final class rdInternational {
    private rdInternational() {
    }

    /**
     * Sets the current thread's culture to the one _Settings names in General@Culture (tokens
     * replaced, so it may come from the request or the session); unchanged when none is named.
     * iUsage is what the culture is set for (the pages pass 2).
     */
    public static void SetCulture(int iUsage) {
        rdState st = new rdState();
        XmlDocument xmlSettings = new XmlDocument();
        xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        XmlElement eleGeneral = (XmlElement) xmlSettings.SelectSingleNode("/Setting/General");
        String sCulture = eleGeneral == null ? "" : st.sGetAttribute(eleGeneral, "Culture", "");
        if (sCulture.length() != 0) {
            CultureInfo.set_CurrentCulture(GetSpecificCulture(sCulture));
        }
    }

    /** The culture of a name such as "de-DE" (a neutral name such as "de" formats as its language). */
    public static CultureInfo GetSpecificCulture(String sCulture) {
        return new CultureInfo(sCulture);
    }
}
