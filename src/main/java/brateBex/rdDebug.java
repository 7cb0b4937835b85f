package brateBex;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import system.Guid;
import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Web.HttpUtility;

/**
 * The debugger trace of one request (or of one worker thread). Messages are always kept; when
 * debugging is on (session or request variable rdDebugSession = "True", or an error being reported
 * in detail: Items rdDebugError) the trace is written as a page in rdDownload, which get_DebugUrl
 * names. subReportGeneralError writes the error page that the pages return (Items rdDebuggerFile).
 */
public class rdDebug extends system.Object {
    /** A trace: its rows and the guid of its page. */
    private static final class Trace {
        final StringBuilder sb = new StringBuilder();
        String sGuid = Guid.NewGuid().toString();
    }

    private final Trace trace;
    private String sThreadId = "";

    /** The trace of the current request (Items rdDebugTrace), which every rdDebug made in the request shares; outside a request, a trace of its own. */
    public rdDebug() {
        HttpContext http = HttpContext.get_Current();
        Trace t = http == null ? new Trace() : (Trace) http.get_Items().get_Item("rdDebugTrace");
        if (t == null) {
            t = new Trace();
            http.get_Items().set_Item("rdDebugTrace", t);
        }
        trace = t;
    }

    /** A trace for work done on another thread (e.g. an asynchronous task). */
    public rdDebug(String sThreadId) {
        this.sThreadId = sThreadId;
        trace = new Trace();
    }

    public boolean DebuggingEnabled() {
        HttpContext http = HttpContext.get_Current();
        if (http == null) {
            return false;
        }
        if (http.get_Items().get_Item("rdDebugError") != null) {
            return true;
        }
        Object session = http.get_Session() == null ? null : http.get_Session().get_Item("rdDebugSession");
        return "True".equalsIgnoreCase(String.valueOf(session))
                || http.getServletRequest() != null && "True".equalsIgnoreCase(http.get_Request().get_Item("rdDebugSession"));
    }

    /** Starts a new trace (a new request). */
    public void NewTransaction(boolean b1, boolean b2, boolean b3) {
        trace.sb.setLength(0);
        trace.sGuid = Guid.NewGuid().toString();
    }

    public String get_DebugGuid() {
        return trace.sGuid;
    }

    /** The application-relative address of the trace page, "" when debugging is off. */
    public String get_DebugUrl() {
        return DebuggingEnabled() ? "rdDownload/rdDebug-" + trace.sGuid + ".htm" : "";
    }

    public void AddDebugMessage(String sCurrentEvent, String sProgramObject, String sObjectValue, Object oMoreInfo, Object oMoreInfo2, boolean bBold) {
        trace.sb.append("<tr><td>").append(encode(sThreadId)).append("</td><td>").append(encode(sCurrentEvent))
                .append("</td><td>").append(encode(sProgramObject)).append("</td><td>").append(encode(sObjectValue))
                .append("</td><td>").append(oMoreInfo == null ? "" : encode(moreInfo(oMoreInfo))).append("</td></tr>\n");
        if (DebuggingEnabled()) {
            writePage(rdState.sGetPhysicalPath() + rdState.GetSlash() + get_DebugUrl().replace("/", rdState.GetSlash()), "Debugger Trace", "");
        }
    }

    /**
     * Reports an error: writes the error page (the message, and the trace when debugging) into
     * rdDownload and puts its path in Items rdDebuggerFile.
     */
    public void subReportGeneralError(rdState st, ObjectRefWrapper exRef, boolean b1, boolean b2, boolean b3) {
        Throwable ex = (Throwable) exRef.getValue();
        AddDebugMessage("Error", ex.getClass().getSimpleName(), ex.getMessage(), null, null, true);
        String sFile = rdState.sGetPhysicalPath() + rdState.GetSlash() + "rdDownload" + rdState.GetSlash() + "rdError-" + Guid.NewGuid() + ".htm";
        writePage(sFile, "Error", "<p>" + encode(ex.getMessage()) + "</p>");
        HttpContext http = HttpContext.get_Current();
        if (http != null) {
            http.get_Items().set_Item("rdDebuggerFile", sFile);
        }
    }

    private void writePage(String sFile, String sTitle, String sBody) {
        String sHtml = "<html><head><title>" + sTitle + "</title></head><body><h2>" + sTitle + "</h2>" + sBody
                + (DebuggingEnabled() ? "<table border=\"1\">\n" + trace.sb + "</table>" : "") + "</body></html>";
        try {
            Files.createDirectories(Paths.get(sFile).getParent());
            Files.write(Paths.get(sFile), sHtml.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    private static String moreInfo(Object oMoreInfo) {
        return oMoreInfo instanceof system.Xml.XmlNode ? ((system.Xml.XmlNode) oMoreInfo).get_OuterXml() : oMoreInfo.toString();
    }

    private static String encode(String s) {
        return s == null ? "" : HttpUtility.HtmlEncode(s);
    }

    // ---- dividers, definitions and unresolved tokens ----

    /** Adds a row across the trace with a caption, in the css style given. */
    public void AddDivider(String sCaption, String sStyle) {
        trace.sb.append("<tr><td colspan=\"5\" style=\"").append(encode(sStyle)).append("\">").append(encode(sCaption)).append("</td></tr>\n");
        if (DebuggingEnabled()) {
            writePage(rdState.sGetPhysicalPath() + rdState.GetSlash() + get_DebugUrl().replace("/", rdState.GetSlash()), "Debugger Trace", "");
        }
    }

    /**
     * Keeps the XML of a definition the request runs: FlushUnresolvedTokens looks for tokens in it.
     * The request's definitions and unresolved tokens are kept by rdProbablyMissedTokens, under
     * this trace's guid.
     */
    public void AddDefinitionXmlContent(String sXml) {
        if (UnresolvedTokensList()) {
            rdProbablyMissedTokens.SetXmlContent(trace.sGuid, rdProbablyMissedTokens.GetThisClassByFileName(trace.sGuid).get_Key() + sXml);
        }
    }

    /** Notes a token that rdState.sReplaceTokens left unresolved. */
    void AddUnresolvedToken(String sToken) {
        if (UnresolvedTokensList()) {
            ((system.Collections.Generic.List_1) rdProbablyMissedTokens.GetThisClassByFileName(trace.sGuid).get_Value()).Add$V$List_1$LSystem_Object$$$T$$(sToken);
        }
    }

    /** Adds to the trace the unresolved tokens that are written in the definitions kept, then forgets them. */
    public void FlushUnresolvedTokens() {
        if (!UnresolvedTokensList()) {
            return;
        }
        String sTokens = rdProbablyMissedTokens.GetMissedTokensString(trace.sGuid);
        ((system.Collections.Generic.List_1) rdProbablyMissedTokens.GetThisClassByFileName(trace.sGuid).get_Value()).Clear();
        if (sTokens != null) {
            AddDebugMessage("", "Unresolved Tokens", sTokens, null, null, false);
        }
    }

    /** Makes the request's list of unresolved tokens (Items UnresolvedTokensList) when missing; false outside a request. */
    private static boolean UnresolvedTokensList() {
        HttpContext http = HttpContext.get_Current();
        if (http == null) {
            return false;
        }
        if (http.get_Items().get_Item("UnresolvedTokensList") == null) {
            http.get_Items().set_Item("UnresolvedTokensList", new system.Collections.Generic.Dictionary_2(null));
        }
        return true;
    }
}
