package brateBex;

import system.Globalization.CultureInfo;

/**
 * Cultures of the definitions' culture attributes.
 */
public final class rdInternational {
    /** The countries of the neutral cultures whose specific culture is not the language's own letters. */
    private static final String SPECIFIC = "en-US ja-JP zh-CN ko-KR sv-SE da-DK cs-CZ el-GR he-IL uk-UA ar-SA hi-IN vi-VN nb-NO et-EE sl-SI";

    private rdInternational() {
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
