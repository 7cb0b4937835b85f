package brateBex;

/**
 * The report page builder (rdPage.aspx). The data output page creates one with its other parts;
 * the report page's elements are joined to it as their classes enter the build.
 */
public class PageBuilder extends system.Object {
    public PageBuilder() {
    }

    // ---- the members a map (rdLeafletMap) calls ----

    public rdState st;
    public system.Xml.XmlDocument xmlSettings;
    /** The report the page shows. */
    public String msRequestedPage = "";
    /** The scripts the page includes, in the order added. */
    private final java.util.LinkedHashSet<String> includedScripts = new java.util.LinkedHashSet<>();

    public String get_msRequestedPage() {
        return msRequestedPage;
    }

    /** Adds a script for the page to include (once); bTemplate: the path is under rdTemplate. */
    public void subAddIncludedScript(String sScript, boolean bTemplate) {
        includedScripts.add(bTemplate ? "rdTemplate/" + sScript : sScript);
    }

    /** Adds the chart canvas's script, which draws the charts and legends of an element. */
    public void IncludeChartCanvasRequiredScripts() {
        subAddIncludedScript("rdChartCanvas/rdChartCanvas.js", true);
    }

    /**
     * Wraps the HTML of an element that has a Resizer in the box the user drags to resize it, at the
     * element's size; the client sends the new size back.
     */
    public String sSetResizer(system.ObjectRefWrapper eleDef, String sElementID, int nWidth, int nHeight, String sHtml) {
        return "<DIV id=\"rdResizer_" + system.Security.SecurityElement.Escape(sElementID) + "\" class=\"rdResizer\" data-width=\"" + nWidth
                + "\" data-height=\"" + nHeight + "\">" + sHtml + "</DIV>";
    }

    /**
     * A definition's text as XSL for the page's transform over its data: each @Data.X~ token
     * becomes the value of the column X of the row in context; other text and tokens stay. nMode 1:
     * the text is an attribute value of the page (an attribute value template, whose own braces
     * are doubled): {@X}; otherwise element content: an xsl:value-of. bXmlText: the result is
     * written into XML text as it is, so its literal parts are XML-escaped.
     */
    public static String sTokenToXsl(String sText, int nMode, boolean bXmlText) {
        if (sText == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (Tokenizer.Token token : new Tokenizer(sText, Integer.MAX_VALUE, false, null, false).Tokens) {
            int start = sText.indexOf(token.Text, pos);
            sb.append(literalXsl(sText.substring(pos, start), nMode, bXmlText));
            if (token.Type.equals("Data")) {
                String sColumn = rdUtility.EncodeDataColumnName(new system.ObjectRefWrapper(token.Name));
                sb.append(nMode == 1 ? "{@" + sColumn + "}" : "<xsl:value-of select=\"@" + sColumn + "\"/>");
            } else {
                sb.append(literalXsl(token.Text, nMode, bXmlText));
            }
            pos = start + token.Text.length();
        }
        return sb.append(literalXsl(sText.substring(pos), nMode, bXmlText)).toString();
    }

    private static String literalXsl(String s, int nMode, boolean bXmlText) {
        if (nMode == 1) {
            s = s.replace("{", "{{").replace("}", "}}");
        }
        return bXmlText ? system.Security.SecurityElement.Escape(s) : s;
    }
}
