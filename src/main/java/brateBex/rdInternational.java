package brateBex;

import system.Globalization.CultureInfo;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The cultures of the engine.
 */
public final class rdInternational {
    /** The countries of the neutral cultures whose specific culture is not the language's own letters. */
    private static final String SPECIFIC = "en-US ja-JP zh-CN ko-KR sv-SE da-DK cs-CZ el-GR he-IL uk-UA ar-SA hi-IN vi-VN nb-NO et-EE sl-SI";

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

    /**
     * The specific culture of a culture name: a specific name ("de-CH") is itself; a neutral one
     * ("de") is its language's main country ("de-DE"), as .NET's CreateSpecificCulture gives it.
     */
    public static CultureInfo GetSpecificCulture(String sName) {
        if (sName.indexOf('-') < 0 && sName.length() > 0) {
            int i = (" " + SPECIFIC).indexOf(" " + sName.toLowerCase() + "-");
            sName = i >= 0 ? SPECIFIC.substring(i, i + sName.length() + 3) : sName + "-" + sName.toUpperCase();
        }
        return new CultureInfo(sName);
    }
}
