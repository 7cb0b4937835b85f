package brateBex;

import clr.System.StringStaticWrapper;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import system.ClrBoolean;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Specialized.NameValueCollection;
import system.Guid;
import system.IO.Path;
import system.ObjectRefWrapper;
import system.Web.HttpApplicationState;
import system.Web.HttpContext;
import system.Web.SessionState.HttpSessionState;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The engine's view of the running application and request: definitions, application, session
 * and request variables, the data cache, and token replacement.
 */
public class rdState extends system.Object {
    /** The application root and state, kept from the last request for threads that run outside one. */
    private static String applicationRoot;
    private static HttpApplicationState applicationState;

    protected rdDebug _Debug;

    /** A state made where a task's variables are set (SetSessionDictionary, SetRequestDictionary) uses them too. */
    public rdState() {
        HttpContext http = HttpContext.get_Current();
        if (http != null) {
            sessionDictionary = (Dictionary_2) http.get_Items().get_Item("rdSessionDictionary");
            requestDictionary = (Dictionary_2) http.get_Items().get_Item("rdRequestDictionary");
        }
    }

    public rdState(rdDebug dbug) {
        this();
        this._Debug = dbug;
    }

    // ---- application folder and definitions ----

    /** The web application's root folder, without a trailing separator. */
    public static String sGetPhysicalPath() {
        HttpContext http = HttpContext.get_Current();
        if (http != null) {
            String root = http.get_Request().get_PhysicalApplicationPath();
            applicationRoot = root.endsWith(GetSlash()) ? root.substring(0, root.length() - 1) : root;
        }
        return applicationRoot;
    }

    public static String GetSlash() {
        return String.valueOf(Path.DirectorySeparatorChar);
    }

    /**
     * The text of a definition: "_Settings" is _Definitions/_Settings.lgx; any other name is a file
     * of the folder _Definitions/_&lt;sFolder&gt; ("Reports", "Data", "Processes", "Templates"), where
     * a dotted name names subfolders ("Sales.Orders" is _Reports/Sales/Orders.lgx). A report of a
     * request saying rdDefInDataCache=True is a definition saved in the data cache, &lt;name&gt;.lgx.
     */
    public String sGetDefinition(String sName, String sFolder, boolean bDebugDefinition, boolean b2, boolean b3, boolean b4, Object o5, boolean b6, boolean b7) {
        String sDefinitions = sGetPhysicalPath() + GetSlash() + "_Definitions" + GetSlash();
        boolean bInDataCache = sFolder.equals("Reports") && !sName.equals("_Settings") && sGetRequestVar("rdDefInDataCache", 0, new ClrBoolean()).equals("True");
        String sFile = sName.equals("_Settings") ? sDefinitions + "_Settings.lgx"
                : (bInDataCache ? DataCacheLocation(null) + GetSlash() : sDefinitions + "_" + sFolder + GetSlash()) + sName.replace(".", GetSlash()) + ".lgx";
        if (!Files.isRegularFile(Paths.get(sFile))) {
            throw new RuntimeException("The definition \"" + sName + "\" was not found (" + sFile + ").");
        }
        String sXml = rdUtility.ReadFile(sFile);
        if (bDebugDefinition && _Debug != null) {
            _Debug.AddDebugMessage("", "Definition", sFile, null, null, false);
        }
        return sXml;
    }

    // ---- application, session and request variables ----

    private static HttpApplicationState application() {
        HttpContext http = HttpContext.get_Current();
        if (http != null) {
            applicationState = http.get_Application();
        }
        return applicationState;
    }

    public static Object get_Application(String sName) {
        HttpApplicationState app = application();
        return app == null ? null : app.get_Item(sName);
    }

    public static void set_Application(String sName, Object value) {
        application().set_Item(sName, value);
    }

    /** An application constant set from _Settings (e.g. "rdConstant-FirstDayOfWeek"), "" when unset. */
    public static String GetApplicationConstant(String sName) {
        Object value = get_Application(sName);
        return value == null ? "" : value.toString();
    }

    /** Sets the Constants of _Settings (Setting/Constants/@*) as application constants "rdConstant-&lt;name&gt;". */
    public void subSetConstants(XmlDocument xmlSettings) {
        XmlElement eleConstants = (XmlElement) xmlSettings.SelectSingleNode("/Setting/Constants");
        if (eleConstants != null) {
            for (int i = 0; i < eleConstants.get_Attributes().get_Count(); i++) {
                XmlAttribute attr = (XmlAttribute) eleConstants.get_Attributes().get_ItemOf(i);
                set_Application("rdConstant-" + attr.get_Name(), attr.get_Value());
            }
        }
    }

    public Object get_Session(String sName) {
        if (sessionDictionary != null) {
            return dictionaryItem(sessionDictionary, sName);
        }
        return HttpContext.get_Current().get_Session().get_Item(sName);
    }

    public void set_Session(String sName, Object value) {
        if (sessionDictionary != null) {
            sessionDictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sName.toLowerCase(), value);
            return;
        }
        HttpContext.get_Current().get_Session().set_Item(sName, value);
    }

    /**
     * A request variable (query string, form, cookies, server variables), or one set for this request
     * by SetRequestVar; "" when there is none. bFound tells whether there was one.
     */
    public String sGetRequestVar(String sName, int nSource, ClrBoolean bFound) {
        HttpContext http = HttpContext.get_Current();
        String value = null;
        if (requestDictionary != null) {
            Object captured = dictionaryItem(requestDictionary, sName);
            value = captured == null ? null : captured.toString();
        } else if (http != null) {
            Object set = requestVars(http).get(sName.toLowerCase());
            value = set != null ? set.toString() : http.get_Request().get_Item(sName);
        }
        bFound.setValue((byte) (value != null ? 1 : 0));
        return value == null ? "" : value;
    }

    public void SetRequestVar(String sName, String sValue) {
        if (requestDictionary != null) {
            requestDictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sName.toLowerCase(), sValue);
            return;
        }
        requestVars(HttpContext.get_Current()).put(sName.toLowerCase(), sValue);
    }

    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object> requestVars(HttpContext http) {
        Object vars = http.get_Items().get_Item("rdRequestVars");
        if (vars == null) {
            vars = new java.util.HashMap<String, Object>();
            http.get_Items().set_Item("rdRequestVars", vars);
        }
        return (java.util.Map<String, Object>) vars;
    }

    // ---- definitions' attributes and tokens ----

    /** An attribute of a definition element with its tokens replaced, or sDefault when it is empty. */
    public String sGetAttribute(XmlElement ele, String sName, String sDefault) {
        String value = ele.GetAttribute(sName);
        if (value.length() == 0) {
            return sDefault;
        }
        return sReplaceTokens(value, false, null, "", false, null, false, false, null);
    }

    /**
     * Replaces the tokens of a text: @Request.x~, @Session.x~, @Constant.x~, @Function.AppPhysicalPath~
     * and, given a data row, @Data.x~ (the row's attribute, x encoded as the readers encode column names). An unknown kind of token is left as it is.
     * bDuplicateSingleQuotes doubles the single quotes of each value (for SQL); with a scripting
     * language (of a condition) the double quotes of each value are doubled. A value outside quotes
     * that is not a number is given as a string literal, never as code: with bAssumeNonQuotedAsNumeric
     * a script's ("..."), with bSqlInjectionGuard an SQL one ('...'), which also doubles the single
     * quotes of a value between single quotes.
     */
    public String sReplaceTokens(String sText, boolean bDuplicateSingleQuotes, XmlElement eleData, String sScriptingLanguage, boolean bAssumeNonQuotedAsNumeric, String[] aTokenList, boolean bSqlInjectionGuard, boolean b8, Object o9) {
        if (sText == null || sText.indexOf('@') < 0) {
            return sText;
        }
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        java.util.regex.Matcher m = TOKEN.matcher(sText);
        while (m.find()) {
            String value = sTokenValue(m.group(1), m.group(2), eleData);
            if (value == null) {
                if (_Debug != null) {
                    _Debug.AddUnresolvedToken(m.group());
                }
                continue;
            }
            boolean bGuard = bSqlInjectionGuard || bAssumeNonQuotedAsNumeric;
            char cQuote = bGuard ? cOpenQuote(sText, m.start(), bSqlInjectionGuard ? "'" : "\"'") : 0;
            boolean bLiteral = bGuard && cQuote == 0 && !NUMBER.matcher(value.trim()).matches();
            if (bDuplicateSingleQuotes || bSqlInjectionGuard && (cQuote == '\'' || bLiteral)) {
                value = value.replace("'", "''");
            }
            if (sScriptingLanguage != null && sScriptingLanguage.length() > 0 || bLiteral && !bSqlInjectionGuard) {
                value = value.replace("\"", "\"\"");
            }
            if (bLiteral) {
                value = bSqlInjectionGuard ? "'" + value + "'" : "\"" + value + "\"";
            }
            sb.append(sText, pos, m.start()).append(value);
            pos = m.end();
        }
        return sb.append(sText.substring(pos)).toString();
    }

    private static final java.util.regex.Pattern TOKEN = java.util.regex.Pattern.compile("@(\\w+)\\.([^~@]*)~");
    private static final java.util.regex.Pattern NUMBER = java.util.regex.Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    /** The quote (one of sQuotes) that is open at index i of the text, or 0 outside quotes. */
    private static char cOpenQuote(String sText, int i, String sQuotes) {
        char cOpen = 0;
        for (int j = 0; j < i; j++) {
            char c = sText.charAt(j);
            if (cOpen == 0 ? sQuotes.indexOf(c) >= 0 : c == cOpen) {
                cOpen = cOpen == 0 ? c : 0;
            }
        }
        return cOpen;
    }

    /** The value of one token, or null when it is not one this state replaces. */
    protected String sTokenValue(String sKind, String sName, XmlElement eleData) {
        switch (sKind) {
            case "Request":
                return sGetRequestVar(sName, 0, new ClrBoolean());
            case "Session": {
                HttpContext http = HttpContext.get_Current();
                Object value = sessionDictionary != null ? dictionaryItem(sessionDictionary, sName) : http == null ? null : http.get_Session().get_Item(sName);
                return value == null ? "" : value.toString();
            }
            case "Constant":
                return GetApplicationConstant("rdConstant-" + sName);
            case "Function":
                return sName.equals("AppPhysicalPath") ? sGetPhysicalPath() : null;
            case "Data":
                return eleData == null ? null : eleData.GetAttribute(rdUtility.EncodeDataColumnNameByVal(sName));
            default:
                return null;
        }
    }

    // ---- the data cache ----

    /** The data cache folder: Setting/General/@DataCacheLocation, else rdDataCache in the application folder. */
    public String DataCacheLocation(XmlDocument xmlSettings) {
        if (xmlSettings == null) {
            xmlSettings = new XmlDocument();
            xmlSettings.LoadXml(sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        }
        XmlNode eleGeneral = xmlSettings.SelectSingleNode("/Setting/General");
        String sFolder = eleGeneral == null ? "" : sGetAttribute((XmlElement) eleGeneral, "DataCacheLocation", "");
        if (sFolder.length() == 0) {
            sFolder = sGetPhysicalPath() + GetSlash() + "rdDataCache";
        }
        new java.io.File(sFolder).mkdirs();
        return StringStaticWrapper.TrimEnd(sFolder, new char[] {Path.DirectorySeparatorChar});
    }

    /** A new file name in the data cache with the extension given; sID gets the name's unique part. */
    public static String GetNewDataCacheFilename(String sExtension, ObjectRefWrapper sID) {
        String sGuid = Guid.NewGuid().toString();
        sID.setValue(sGuid);
        String sExt = sExtension.startsWith(".") ? sExtension.substring(1) : sExtension;
        return new rdState().DataCacheLocation(null) + GetSlash() + sGuid + (sExt.length() == 0 ? "" : "." + sExt);
    }

    // ---- the data layers' cached data sets and definitions ----

    /**
     * Saves a data set in the data cache as &lt;guid&gt;.xml, and its data layers' info as
     * &lt;guid&gt;_info.xml; sGuid is the cache's name (a new one when blank), given back in
     * sGuidOut. The stream is left at its start.
     */
    public String sCacheDataset9(system.IO.Stream data, XmlDocument xmlDataLayersInfo, XmlDocument xmlSettings, String sGuid, ObjectRefWrapper sGuidOut) {
        if (sGuid == null || sGuid.length() == 0) {
            sGuid = Guid.NewGuid().toString();
        }
        String sFile = DataCacheLocation(xmlSettings) + GetSlash() + sGuid + ".xml";
        try (java.io.OutputStream out = Files.newOutputStream(Paths.get(sFile))) {
            data.set_Position(0);
            data.asInputStream().transferTo(out);
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
        data.set_Position(0);
        if (xmlDataLayersInfo != null) {
            xmlDataLayersInfo.Save(sFile.substring(0, sFile.length() - 4) + "_info.xml");
        }
        sGuidOut.setValue(sGuid);
        return sGuid;
    }

    /**
     * Opens a data set saved by sCacheDataset9 (the file's stream into data, its info into
     * xmlDataLayersInfo when saved); false when there is no such file.
     */
    public boolean bGetCachedDataSet9WithoutSession(ObjectRefWrapper st, ObjectRefWrapper data, ObjectRefWrapper xmlDataLayersInfo, String sFile, XmlDocument xmlSettings) {
        if (!Files.isRegularFile(Paths.get(sFile))) {
            return false;
        }
        data.setValue(new system.IO.FileStream(sFile, 3, 1));
        String sInfo = sFile.substring(0, sFile.length() - 4) + "_info.xml";
        if (Files.isRegularFile(Paths.get(sInfo))) {
            XmlDocument xml = new XmlDocument();
            xml.Load(sInfo);
            xmlDataLayersInfo.setValue(xml);
        }
        return true;
    }

    /**
     * The definition's default request parameters: each attribute of a DefaultRequestParams
     * element under eleRoot becomes the request variable of its name when the request has none.
     */
    public void subGetReportStartupParams(XmlElement eleRoot, rdDb9 db, XmlDocument xmlSettings, String sReportID) {
        system.Xml.XmlNodeList params = eleRoot.SelectNodes("DefaultRequestParams");
        for (int i = 0; i < params.get_Count(); i++) {
            XmlElement ele = (XmlElement) params.get_ItemOf(i);
            for (int j = 0; j < ele.get_Attributes().get_Count(); j++) {
                String sName = ele.get_Attributes().get_ItemOf(j).get_Name();
                ClrBoolean bFound = new ClrBoolean();
                sGetRequestVar(sName, 0, bFound);
                if (bFound.getValue() == 0) {
                    SetRequestVar(sName, sGetAttribute(ele, sName, ""));
                }
            }
        }
    }

    /** Removes the Remark elements (the parts of a definition remarked out) from the definition. */
    public void subRemoveRemarks(ObjectRefWrapper xmlDefinition) {
        system.Xml.XmlNodeList remarks = ((XmlDocument) xmlDefinition.getValue()).SelectNodes("//Remark");
        for (int i = 0; i < remarks.get_Count(); i++) {
            XmlNode remark = remarks.get_ItemOf(i);
            if (remark.get_ParentNode() != null) {
                remark.get_ParentNode().RemoveChild(remark);
            }
        }
    }

    // ---- process tasks: wait pages, default request parameters, asynchronous tasks ----

    /** The session and request variables captured for an asynchronous task (null in a request), and the state's items. */
    private Dictionary_2 sessionDictionary;
    private Dictionary_2 requestDictionary;
    private Dictionary_2 currentItems;

    /**
     * The wait page to show: the WaitPage element given, else the definition's own (a WaitPage child
     * of its root element); null when there is none. bFound tells whether there is one.
     */
    public XmlElement GetWaitPage(XmlElement eleWaitPage, XmlDocument xmlDef, ClrBoolean bFound) {
        if (eleWaitPage == null && xmlDef != null && xmlDef.get_DocumentElement() != null) {
            eleWaitPage = (XmlElement) xmlDef.get_DocumentElement().SelectSingleNode("WaitPage");
        }
        bFound.setValue((byte) (eleWaitPage != null ? 1 : 0));
        return eleWaitPage;
    }

    public String GetDefaultWaitCaption() {
        return "Please wait...";
    }

    /** Sets each attribute of a DefaultRequestParams element (tokens replaced) as a request variable, unless the request has it. */
    public void subGetDefaultRequestParams(XmlElement eleDefaultParams) {
        for (int i = 0; i < eleDefaultParams.get_Attributes().get_Count(); i++) {
            XmlAttribute attr = (XmlAttribute) eleDefaultParams.get_Attributes().get_ItemOf(i);
            ClrBoolean bFound = new ClrBoolean();
            sGetRequestVar(attr.get_Name(), 0, bFound);
            if (bFound.getValue() == 0) {
                SetRequestVar(attr.get_Name(), sReplaceTokens(attr.get_Value(), false, null, "", false, null, false, false, null));
            }
        }
    }

    /** The session's variables: those captured for this state, else a copy of the current session's. */
    public Dictionary_2 GetSessionDictionary() {
        if (sessionDictionary != null) {
            return sessionDictionary;
        }
        Dictionary_2 dict = new Dictionary_2(null);
        HttpSessionState session = HttpContext.get_Current().get_Session();
        for (int i = 0; i < session.get_Keys().get_Count(); i++) {
            String sName = session.get_Keys().get_Item(i);
            dict.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sName.toLowerCase(), session.get_Item(sName));
        }
        return dict;
    }

    /**
     * Makes this state, and the states made after it in this context, use the session variables
     * given instead of a request's session (a task's run on a thread outside the request).
     */
    public void SetSessionDictionary(Dictionary_2 dict) {
        sessionDictionary = dict;
        HttpContext.get_Current().get_Items().set_Item("rdSessionDictionary", dict);
    }

    /** The request's variables (query string, form and those set by SetRequestVar): those captured for this state, else a copy of the current request's. */
    public Dictionary_2 GetRequestDictionary() {
        if (requestDictionary != null) {
            return requestDictionary;
        }
        Dictionary_2 dict = new Dictionary_2(null);
        HttpContext http = HttpContext.get_Current();
        for (NameValueCollection vars : new NameValueCollection[] {http.get_Request().get_QueryString(), http.get_Request().get_Form()}) {
            for (String sName : vars.get_AllKeys()) {
                if (sName != null) {
                    dict.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sName.toLowerCase(), vars.get_Item(sName));
                }
            }
        }
        for (java.util.Map.Entry<String, Object> set : requestVars(http).entrySet()) {
            dict.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(set.getKey(), set.getValue());
        }
        return dict;
    }

    /** Makes this state, and the states made after it in this context, use the request variables given instead of a request's. */
    public void SetRequestDictionary(Dictionary_2 dict) {
        requestDictionary = dict;
        HttpContext.get_Current().get_Items().set_Item("rdRequestDictionary", dict);
    }

    /** The items this state keeps for the work of the current request. */
    public Dictionary_2 GetCurrentItems() {
        if (currentItems == null) {
            currentItems = new Dictionary_2(null);
        }
        return currentItems;
    }

    public void SetCurrentItems(Dictionary_2 dict) {
        currentItems = dict;
    }

    /** Keeps the current request's application state for the threads that run outside a request. */
    public static void SyncApplicationDictionary() {
        application();
    }

    private static Object dictionaryItem(Dictionary_2 dict, String sName) {
        ObjectRefWrapper value = new ObjectRefWrapper();
        dict.TryGetValue(sName.toLowerCase(), value);
        return value.getValue();
    }

    /**
     * Percent-encodes the characters of a URL that are not ASCII (as their UTF-8 bytes); sets the
     * reference to the result and returns it.
     */
    public static String CheckUtf8Chars(ObjectRefWrapper sUrlRef, boolean b2) {
        StringBuilder sb = new StringBuilder();
        String sUrl = (String) sUrlRef.getValue();
        for (int i = 0; i < sUrl.length(); i = sUrl.offsetByCodePoints(i, 1)) {
            int c = sUrl.codePointAt(i);
            if (c > 127) {
                for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append((char) c);
            }
        }
        sUrlRef.setValue(sb.toString());
        return sb.toString();
    }

    /** An item kept in the state's current items. */
    public Object get_CurrentItems(String sName) {
        ObjectRefWrapper value = new ObjectRefWrapper();
        GetCurrentItems().TryGetValue(sName, value);
        return value.getValue();
    }

    public void set_CurrentItems(String sName, Object value) {
        GetCurrentItems().set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sName, value);
    }

    /** Whether the state's current items hold the key. */
    public boolean HasCurrentItem(String sKey) {
        return GetCurrentItems().ContainsKey(sKey);
    }

    /**
     * The first day of the fiscal year in the current year ("yyyy-MM-dd"): the month and day of the
     * constant FirstDayOfFiscalYear (e.g. "07-01", "7/1" or a date such as "2020-07-01"), January 1
     * when it is unset.
     */
    public String sGetFirstDayOfFiscalYear() {
        String[] parts = GetApplicationConstant("rdConstant-FirstDayOfFiscalYear").trim().split("\\D+");
        int n = parts.length;
        java.time.LocalDate start = java.time.LocalDate.now().withDayOfYear(1);
        if (n >= 2) {
            start = start.withMonth(Integer.parseInt(parts[n - 2])).withDayOfMonth(Integer.parseInt(parts[n - 1]));
        }
        return start.toString();
    }

    // ---- settings and connections (maps, geocoding) ----

    /** The application's settings, _Definitions/_Settings.lgx. */
    public XmlDocument GetSettings() {
        XmlDocument xml = new XmlDocument();
        xml.LoadXml(sGetDefinition("_Settings", "", false, false, false, true, null, false, false));
        return xml;
    }

    /**
     * A setting of the connection sConnID: the attribute sName of its Connection element in the
     * settings, tokens replaced (a connection without a SqlSyntax attribute has its Type as its
     * SqlSyntax). sInfo holds the value for a connection or attribute that is missing, and gets the
     * value returned.
     */
    public String sGetConnectionInfo(XmlDocument xmlSettings, String sName, String sConnID, ObjectRefWrapper sInfo) {
        XmlNode node = xmlSettings.SelectSingleNode("//Setting/Connections/Connection[@ID=" + rdUtility.XPathQuote(sConnID) + "]");
        String value = node == null ? (String) sInfo.getValue() : sGetAttribute((XmlElement) node, sName, (String) sInfo.getValue());
        if (node != null && value.length() == 0 && sName.equals("SqlSyntax")) {
            value = ((XmlElement) node).GetAttribute("Type");
        }
        sInfo.setValue(value);
        return value;
    }

    public void subSetSessionVar(String sName, String sValue) {
        set_Session(sName, sValue);
    }

    // ---- export files ----

    /**
     * A new export file in rdDownload, in a folder of its own: sFilename comes in as the name asked
     * for (rdExportFilename; only its name part, "Export" when blank) and goes out as the file's
     * full path, with the extension sExtension; sUrl gets its address relative to the application.
     */
    public static void MakeTempExportDownloadFilename(String sExtension, ObjectRefWrapper sUrl, ObjectRefWrapper sFilename) {
        MakeTempDownloadFilename(sExtension, sUrl, sFilename, new ObjectRefWrapper(), false);
    }

    /** As MakeTempExportDownloadFilename; sPath gets the file's folder. */
    public static void MakeTempDownloadFilename(String sExtension, ObjectRefWrapper sUrl, ObjectRefWrapper sFilename, ObjectRefWrapper sPath, boolean b5) {
        String sName = sFilename.getValue() == null ? "" : new java.io.File(sFilename.getValue().toString().replace('\\', '/')).getName();
        if (sName.length() == 0) {
            sName = "Export";
        }
        if (!sName.toLowerCase().endsWith("." + sExtension)) {
            sName += "." + sExtension;
        }
        String sGuid = Guid.NewGuid().toString();
        String sFolder = sGetPhysicalPath() + GetSlash() + "rdDownload" + GetSlash() + sGuid;
        new java.io.File(sFolder).mkdirs();
        sPath.setValue(sFolder);
        sFilename.setValue(sFolder + GetSlash() + sName);
        sUrl.setValue("rdDownload/" + sGuid + "/" + java.net.URLEncoder.encode(sName, StandardCharsets.UTF_8).replace("+", "%20"));
    }
}
