package brateBex;

import system.Web.HttpContext;
import system.Xml.XmlElement;

/**
 * The licence gate. A licence names the features it grants; this installation holds no valid
 * licence, so every check refuses with a LicenseException that names what was refused, and the
 * pages show that message through ReturnErrorPage.
 */
public final class lgxLicense10 {
    private static final ThreadLocal<String> lastError = ThreadLocal.withInitial(() -> "");

    private lgxLicense10() {
    }

    /** Checks the licence when a session starts; the settings are those of _Settings. */
    public static void CheckLicense(String sSettingsXml) {
        refuse("This server has no valid licence (licence folder: " + licenseFolder() + ").");
    }

    /** Checks that the licence grants a feature of an edition (e.g. "Process definitions", "Ent"). */
    public static void LicenseCheck(String sFeature, int nCount, String sEdition, int nVersion, boolean bThrow) {
        refuse(check(sFeature, sEdition, nVersion), bThrow);
    }

    /** Checks that the licence grants the element's feature (the element's name) in an edition. */
    public static void LicenseCheck(XmlElement eleFeature, String sEdition, int nVersion, boolean bThrow) {
        refuse(check(eleFeature.get_Name(), sEdition, nVersion), bThrow);
    }

    /** The message of the last refusal on this thread, or "" when nothing was refused. */
    public static String GetError() {
        return lastError.get();
    }

    /** A page that shows the licence message. */
    public static String ReturnErrorPage(String sMessage) {
        return "<html><head><title>Licence error</title></head><body><h2>Licence error</h2><p>"
                + system.Web.HttpUtility.HtmlEncode(sMessage) + "</p></body></html>";
    }

    /**
     * Checks the licence for a page of the request: when it refuses, the response is the licence
     * page (status 400) and true is returned.
     */
    public static boolean bRefusePage() {
        try {
            CheckLicense("");
            return false;
        } catch (LicenseException e) {
            HttpContext.get_Current().get_Response().set_StatusCode(400);
            HttpContext.get_Current().get_Response().set_ContentType("text/html");
            HttpContext.get_Current().get_Response().Write(ReturnErrorPage(e.getMessage()));
            return true;
        }
    }

    private static String check(String sFeature, String sEdition, int nVersion) {
        return "The licence of this server does not grant \"" + sFeature + "\" (edition " + sEdition + ", version " + nVersion
                + "): no valid licence was found in " + licenseFolder() + ".";
    }

    private static void refuse(String sMessage, boolean bThrow) {
        lastError.set(sMessage);
        if (bThrow) {
            throw new LicenseException(sMessage);
        }
    }

    private static void refuse(String sMessage) {
        refuse(sMessage, true);
    }

    private static String licenseFolder() {
        HttpContext http = HttpContext.get_Current();
        Object folder = http == null || http.get_Session() == null ? null : http.get_Session().get_Item("rdLicenseFolder");
        return folder != null ? folder.toString() : rdState.sGetPhysicalPath();
    }
}
