package brateBex;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Shared helpers of the engine.
 */
public final class rdUtility {
    private rdUtility() {
    }

    /** The text of a file (UTF-8, a byte order mark dropped). */
    public static String ReadFile(String sFileName) {
        try {
            String s = new String(Files.readAllBytes(Paths.get(sFileName)), StandardCharsets.UTF_8);
            return s.startsWith("\uFEFF") ? s.substring(1) : s;
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** The URL encoding of a query-string name or value (UTF-8, a space as "+"). */
    public static String UrlEncode4(String sValue) {
        return system.Web.HttpUtility.UrlEncode(sValue);
    }

    /** True when the text reads as a date, a time or both. */
    public static boolean bIsDateTime(String sValue) {
        try {
            Microsoft.VisualBasic.CompilerServices.Conversions.ToDate(sValue);
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }
}
