package brateBex;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Shared helpers of the engine.
 */
public final class rdUtility {
    public rdUtility() {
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

    /** A column name as the name of the rows' attribute (an XML name: "Order Date" is Order_x0020_Date). */
    public static String EncodeDataColumnName(system.ObjectRefWrapper sColumnName) {
        return system.Xml.XmlConvert.EncodeName((String) sColumnName.getValue());
    }

    /** A keyed hash of a text (HMAC-SHA256, hex), to tell whether the text has changed. */
    public static String GetHashFromString(String sText, String sKey) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(sKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.HexFormat.of().formatHex(mac.doFinal(sText.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTML encoding, requests and definition modifier files ----

    /** The HTML encoding of a text. */
    public static String HtmlEncode4(String s, boolean b2) {
        return system.Web.HttpUtility.HtmlEncode(s);
    }

    /** Whether the current request was made by script (an XMLHttpRequest). */
    public static boolean IsAjaxRequest() {
        system.Web.HttpContext http = system.Web.HttpContext.get_Current();
        return http != null && http.getServletRequest() != null && "XMLHttpRequest".equals(http.get_Request().get_Headers().get_Item("X-Requested-With"));
    }

    /**
     * Applies the definition modifier files named (comma-separated, relative to _Definitions) by the
     * session variable rdDefinitionModifierFiles: each element with an ID in a modifier file replaces
     * the definition's element of the same name and ID. When the element eleRef refers to is
     * replaced, eleRef refers to its replacement. bDebug adds the modified definition to the trace.
     */
    public static void ApplyDefinitionModifierFiles(rdState st, rdDebug dbug, system.ObjectRefWrapper xmlDefRef, system.ObjectRefWrapper eleRef, boolean bDebug) {
        Object sFiles = st.get_Session("rdDefinitionModifierFiles");
        if (sFiles == null || sFiles.toString().trim().length() == 0) {
            return;
        }
        system.Xml.XmlDocument xmlDef = (system.Xml.XmlDocument) xmlDefRef.getValue();
        for (String sFile : sFiles.toString().split(",")) {
            ReplaceElementsByID(xmlDef.get_DocumentElement(), sFile.trim(), eleRef);
            dbug.AddDebugMessage("", "Definition Modifier File", sFile.trim(), null, null, false);
        }
        if (bDebug) {
            dbug.AddDebugMessage("", "Modified Definition", "", xmlDef, null, false);
        }
    }

    /** Whether a row's value reads as a date (or a date and time); dt gets it. */
    public static boolean isFormattableDateValue(system.ObjectRefWrapper sData, system.DateTime dt) {
        String sValue = (String) sData.getValue();
        if (sValue == null || sValue.trim().length() == 0) {
            return false;
        }
        try {
            dt.__Copy__(Microsoft.VisualBasic.CompilerServices.Conversions.ToDate(sValue));
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /** A text as an XPath string literal, quoted with ' or ", or as concat(...) when it holds both. */
    public static String XPathQuote(String sValue) {
        if (sValue.indexOf('\'') < 0) {
            return "'" + sValue + "'";
        }
        if (sValue.indexOf('"') < 0) {
            return "\"" + sValue + "\"";
        }
        return "concat('" + sValue.replace("'", "', \"'\", '") + "')";
    }

    // ---- web requests (maps, geocoding) ----

    /**
     * The body of a GET of the URL, sent with the headers and credentials given (either may be null);
     * oResponse gets the response. A failed request throws a system.Net.WebException.
     */
    public static system.IO.Stream GetWebResponse(String sUrl, system.Collections.Specialized.NameValueCollection headers, system.Net.ICredentials credentials, system.ObjectRefWrapper oResponse) {
        system.Net.HttpWebRequest request = (system.Net.HttpWebRequest) system.Net.WebRequest.Create(sUrl);
        if (headers != null) {
            request.get_Headers().Add(headers);
        }
        if (credentials != null) {
            request.set_Credentials(credentials);
        }
        system.Net.WebResponse response = request.GetResponse();
        oResponse.setValue(response);
        return response.GetResponseStream();
    }

    // ---- report pages ----

    /**
     * Applies the template modifier file named by the TemplateModifierFile attribute of eleSource
     * (relative to _Definitions) to the template under eleTemplateRef: each element with an ID in
     * the file replaces the template's element of the same name and ID. bApplied tells whether
     * there was a file.
     */
    public static void ApplyTemplateModifier(rdState st, rdDebug dbug, system.Xml.XmlElement eleSource, system.ObjectRefWrapper eleTemplateRef, system.ClrBoolean bApplied) {
        String sFile = st.sGetAttribute(eleSource, "TemplateModifierFile", "");
        bApplied.setValue((byte) (sFile.length() > 0 ? 1 : 0));
        if (sFile.length() == 0) {
            return;
        }
        ReplaceElementsByID((system.Xml.XmlElement) eleTemplateRef.getValue(), sFile, null);
        dbug.AddDebugMessage("", "Template Modifier File", sFile, null, null, false);
    }

    /**
     * Each element with an ID in the modifier file (relative to _Definitions) replaces the element of
     * the same name and ID in or under eleTarget; when eleRef refers to a replaced element, it then
     * refers to its replacement.
     */
    private static void ReplaceElementsByID(system.Xml.XmlElement eleTarget, String sFile, system.ObjectRefWrapper eleRef) {
        system.Xml.XmlDocument xmlModifier = new system.Xml.XmlDocument();
        xmlModifier.LoadXml(ReadFile(rdState.sGetPhysicalPath() + rdState.GetSlash() + "_Definitions" + rdState.GetSlash() + sFile));
        system.Xml.XmlNodeList modifiers = xmlModifier.SelectNodes("//*[@ID]");
        for (int i = 0; i < modifiers.get_Count(); i++) {
            system.Xml.XmlElement eleModifier = (system.Xml.XmlElement) modifiers.get_ItemOf(i);
            system.Xml.XmlNode eleOld = eleTarget.SelectSingleNode("descendant-or-self::" + eleModifier.get_Name() + "[@ID=" + XPathQuote(eleModifier.GetAttribute("ID")) + "]");
            if (eleOld != null) {
                system.Xml.XmlNode eleNew = eleTarget.get_OwnerDocument().ImportNode(eleModifier, true);
                eleOld.get_ParentNode().ReplaceChild(eleNew, eleOld);
                if (eleRef != null && eleRef.getValue() == eleOld) {
                    eleRef.setValue(eleNew);
                }
            }
        }
    }

    // ---- dashboard: analysis grid templates and column names ----

    /** EncodeDataColumnName of a value. */
    public static String EncodeDataColumnNameByVal(String sColumnName) {
        return EncodeDataColumnName(clr.compiler.Boxer.Box((Object) sColumnName));
    }

    /** The template definition of a super element, a file under rdTemplate (e.g. "rdAnalysisGrid/rdAg10Template.lgx"), as a document. */
    public static Object GetSuperElementTemplate(String sTemplateFile, boolean b2) {
        system.Xml.XmlDocument xml = new system.Xml.XmlDocument();
        xml.Load(rdState.sGetPhysicalPath() + rdState.GetSlash() + "rdTemplate" + rdState.GetSlash() + sTemplateFile.replace("/", rdState.GetSlash()));
        return xml;
    }
}
