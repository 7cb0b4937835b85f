package brateBex;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import system.ClrBoolean;

/**
 * Changes to pages already written.
 */
public final class rdHtmlFixup {
    private rdHtmlFixup() {
    }

    /**
     * When debugging, adds to the trace page of the page that made this request (named by the
     * request variable rdDebugGuid) a link, with a caption, to this request's trace page.
     */
    public static void subAddDebugPageLinkToExistingDebugPage(rdState st, String sCaption) {
        String sGuid = st.sGetRequestVar("rdDebugGuid", 0, new ClrBoolean());
        if (st._Debug == null || !st._Debug.DebuggingEnabled() || sGuid.length() == 0) {
            return;
        }
        Path dir = Paths.get(rdState.sGetPhysicalPath(), "rdDownload").normalize();
        Path page = dir.resolve("rdDebug-" + sGuid + ".htm").normalize();
        if (!dir.equals(page.getParent())) {
            return;
        }
        try {
            if (Files.isRegularFile(page)) {
                String sLink = "<p><a href=\"" + "rdDebug-" + st._Debug.get_DebugGuid() + ".htm" + "\">" + system.Web.HttpUtility.HtmlEncode(sCaption) + "</a></p>";
                Files.writeString(page, Files.readString(page, StandardCharsets.UTF_8).replace("</body>", sLink + "</body>"), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }
}
