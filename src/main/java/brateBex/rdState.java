package brateBex;

import clr.System.StringStaticWrapper;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import system.ClrBoolean;
import system.Guid;
import system.IO.Path;
import system.ObjectRefWrapper;
import system.Web.HttpApplicationState;
import system.Web.HttpContext;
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

    public rdState() {
    }

    public rdState(rdDebug dbug) {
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
     * a dotted name names subfolders ("Sales.Orders" is _Reports/Sales/Orders.lgx).
     */
    public String sGetDefinition(String sName, String sFolder, boolean bDebugDefinition, boolean b2, boolean b3, boolean b4, Object o5, boolean b6, boolean b7) {
        String sDefinitions = sGetPhysicalPath() + GetSlash() + "_Definitions" + GetSlash();
        String sFile = sName.equals("_Settings") ? sDefinitions + "_Settings.lgx"
                : sDefinitions + "_" + sFolder + GetSlash() + sName.replace(".", GetSlash()) + ".lgx";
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
        return HttpContext.get_Current().get_Session().get_Item(sName);
    }

    public void set_Session(String sName, Object value) {
        HttpContext.get_Current().get_Session().set_Item(sName, value);
    }

    /**
     * A request variable (query string, form, cookies, server variables), or one set for this request
     * by SetRequestVar; "" when there is none. bFound tells whether there was one.
     */
    public String sGetRequestVar(String sName, int nSource, ClrBoolean bFound) {
        HttpContext http = HttpContext.get_Current();
        String value = null;
        if (http != null) {
            Object set = requestVars(http).get(sName.toLowerCase());
            value = set != null ? set.toString() : http.get_Request().get_Item(sName);
        }
        bFound.setValue((byte) (value != null ? 1 : 0));
        return value == null ? "" : value;
    }

    public void SetRequestVar(String sName, String sValue) {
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
     * and, given a data row, @Data.x~ (the row's attribute). An unknown kind of token is left as it is.
     * bDuplicateSingleQuotes doubles the single quotes of each value (for SQL); with a scripting
     * language (of a condition) the double quotes of each value are doubled.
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
                continue;
            }
            if (bDuplicateSingleQuotes) {
                value = value.replace("'", "''");
            }
            if (sScriptingLanguage != null && sScriptingLanguage.length() > 0) {
                value = value.replace("\"", "\"\"");
            }
            sb.append(sText, pos, m.start()).append(value);
            pos = m.end();
        }
        return sb.append(sText.substring(pos)).toString();
    }

    private static final java.util.regex.Pattern TOKEN = java.util.regex.Pattern.compile("@(\\w+)\\.([^~@]*)~");

    /** The value of one token, or null when it is not one this state replaces. */
    protected String sTokenValue(String sKind, String sName, XmlElement eleData) {
        switch (sKind) {
            case "Request":
                return sGetRequestVar(sName, 0, new ClrBoolean());
            case "Session": {
                HttpContext http = HttpContext.get_Current();
                Object value = http == null ? null : http.get_Session().get_Item(sName);
                return value == null ? "" : value.toString();
            }
            case "Constant":
                return GetApplicationConstant("rdConstant-" + sName);
            case "Function":
                return sName.equals("AppPhysicalPath") ? sGetPhysicalPath() : null;
            case "Data":
                return eleData == null ? null : eleData.GetAttribute(sName);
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

    // ---- items of the current request ----

    private final java.util.Map<String, Object> _currentItems = new java.util.HashMap<>();

    /** An item kept for the current request (HttpContext Items; this state's own outside a request). */
    public Object get_CurrentItems(String sName) {
        HttpContext http = HttpContext.get_Current();
        return http != null ? http.get_Items().get_Item(sName) : _currentItems.get(sName);
    }

    public void set_CurrentItems(String sName, Object value) {
        HttpContext http = HttpContext.get_Current();
        if (http != null) {
            http.get_Items().set_Item(sName, value);
        } else {
            _currentItems.put(sName, value);
        }
    }

    public boolean HasCurrentItem(String sName) {
        return get_CurrentItems(sName) != null;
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
}
