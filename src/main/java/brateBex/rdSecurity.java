package brateBex;

import java.util.Arrays;

import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * The security of a session (kept in the session as "rdSecurity"): whether _Settings turns it on
 * (Setting/Security@SecurityEnabled="True"), the user and the user's roles and rights. With
 * AuthenticationSource="SecureKey" the request variable rdSecureKey names a key that
 * rdSecureKeyAuthorization issued: kept in the application state (rdSecureKey-&lt;key&gt;), or as the
 * file rdSecureKey-&lt;key&gt;.xml of the SecureKeySharedFolder (the data cache when
 * SecureKeySessionless="True"), or in the table of the SecureKeyDbConnectionID, and valid from its
 * ClientBrowserAddress. Its SessionParams become session variables.
 */
public class rdSecurity extends system.Object {
    public boolean SecurityIsEnabled;
    public boolean UserIsAuthenticated;
    public boolean CheckSecurityEveryRequest;
    public String UserName = "";
    private String[] roles = new String[0];
    private String[] rights = new String[0];

    public rdSecurity(XmlDocument xmlSettings) {
        XmlElement eleSecurity = (XmlElement) xmlSettings.SelectSingleNode("/Setting/Security");
        if (eleSecurity == null || !eleSecurity.GetAttribute("SecurityEnabled").equals("True")) {
            return;
        }
        SecurityIsEnabled = true;
        CheckSecurityEveryRequest = eleSecurity.GetAttribute("CheckSecurityEveryRequest").equals("True");
        rdState st = new rdState();
        String sKey = st.sGetRequestVar("rdSecureKey", 0, new system.ClrBoolean());
        if (!eleSecurity.GetAttribute("AuthenticationSource").equals("SecureKey") || sKey.length() == 0) {
            return;
        }
        XmlDocument xmlKey = (XmlDocument) rdState.get_Application("rdSecureKey-" + sKey);
        String sFolder = st.sGetAttribute(eleSecurity, "SecureKeySharedFolder", "");
        if (sFolder.length() == 0 && st.sGetAttribute(eleSecurity, "SecureKeySessionless", "").equals("True")) {
            sFolder = st.DataCacheLocation(xmlSettings);
        }
        // the key's file is looked for in the folder itself: a key that names another folder has none
        String sKeyFileName = "rdSecureKey-" + sKey + ".xml";
        java.io.File keyFile = new java.io.File(sFolder, sKeyFileName);
        if (xmlKey == null && sFolder.length() != 0 && keyFile.getName().equals(sKeyFileName) && keyFile.isFile()) {
            xmlKey = new XmlDocument();
            xmlKey.LoadXml(rdUtility.ReadFile(keyFile.getPath()));
        }
        String sConnectionID = st.sGetAttribute(eleSecurity, "SecureKeyDbConnectionID", "");
        if (xmlKey == null && sConnectionID.length() != 0) {
            xmlKey = DbSecureKey(xmlSettings, sConnectionID, sKey, st);
        }
        HttpContext http = HttpContext.get_Current();
        if (xmlKey == null || !xmlKey.get_DocumentElement().GetAttribute("ClientBrowserAddress").equals(http.get_Request().get_UserHostAddress())) {
            return;
        }
        XmlElement eleKey = xmlKey.get_DocumentElement();
        UserIsAuthenticated = true;
        UserName = eleKey.GetAttribute("Username");
        roles = list(eleKey.GetAttribute("Roles"));
        rights = list(eleKey.GetAttribute("Rights"));
        XmlElement eleSessionParams = (XmlElement) eleKey.SelectSingleNode("SessionParams");
        for (int i = 0; eleSessionParams != null && i < eleSessionParams.get_Attributes().get_Count(); i++) {
            XmlAttribute attr = (XmlAttribute) eleSessionParams.get_Attributes().get_ItemOf(i);
            st.set_Session(attr.get_Name(), attr.get_Value());
        }
        http.get_Items().set_Item("SecureKeyAuthenticated", "True");
    }

    public String get_UserRolesString() {
        return String.join(",", roles);
    }

    public String get_UserRightsString() {
        return String.join(",", rights);
    }

    /** Whether the user holds one of the rights of a comma list (a SecurityRightID). */
    boolean HasRight(String sRightIDs) {
        for (String sRight : list(sRightIDs)) {
            if (Arrays.asList(rights).contains(sRight)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes from a definition each element whose SecurityRightID names none of the rights of the
     * session's user, when security is on (a definition whose root is removed has no document element).
     */
    public static void subRemoveSecuredElements$V$rdSecurity$LSystem_Xml_XmlDocument$$$(ObjectRefWrapper xmlDefRef) {
        rdSecurity security = (rdSecurity) HttpContext.get_Current().get_Session().get_Item("rdSecurity");
        if (security == null || !security.SecurityIsEnabled) {
            return;
        }
        XmlNodeList secured = ((XmlDocument) xmlDefRef.getValue()).SelectNodes("//*[@SecurityRightID]");
        for (int i = 0; i < secured.get_Count(); i++) {
            XmlElement ele = (XmlElement) secured.get_ItemOf(i);
            if (!security.HasRight(ele.GetAttribute("SecurityRightID"))) {
                ele.get_ParentNode().RemoveChild(ele);
            }
        }
    }

    /** Records a user signed on to the application: the application item rdTrackedUsers lists the user names. */
    @SuppressWarnings("unchecked")
    public static void TrackUser(String sUserName, XmlDocument xmlSettings) {
        synchronized (rdSecurity.class) {
            java.util.Set<String> users = (java.util.Set<String>) rdState.get_Application("rdTrackedUsers");
            if (users == null) {
                users = java.util.concurrent.ConcurrentHashMap.newKeySet();
                rdState.set_Application("rdTrackedUsers", users);
            }
            users.add(sUserName);
        }
    }

    private static String[] list(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toArray(String[]::new);
    }

    /** The key kept in the SecureKey table, read by the Select of rdTemplate/rdSecureKey/rdSecureKeyDb.lgx; null when there is none. */
    private static XmlDocument DbSecureKey(XmlDocument xmlSettings, String sConnectionID, String sKey, rdState st) {
        String sSyntax = st.sGetConnectionInfo(xmlSettings, "SqlSyntax", sConnectionID, new ObjectRefWrapper(""));
        XmlDocument xdo = new XmlDocument();
        xdo.Load(rdState.sGetPhysicalPath() + "/rdTemplate/rdSecureKey/rdSecureKeyDb.lgx");
        String sQuery = "/SecureKeyDbDefinitions/Select[@SqlSyntax='" + sSyntax + (sSyntax.equals("MySql") || sSyntax.equals("PostgreSQL") ? "Java" : "") + "']/DataLayer";
        XmlElement eleSelect = (XmlElement) xdo.SelectSingleNode(sQuery + "/..");
        rdSecureKeyAuthorization.subSetSecureKeyAttribute(eleSelect, "DataLayer/@ConnectionID", sConnectionID);
        rdSecureKeyAuthorization.subSetSecureKeyAttribute(eleSelect, "SqlParameters/SqlParameter[@ID='SecureKey']/@Value", sKey);
        XmlNode xmlRow = new rdDb9(xmlSettings, null, st).xmlGetDataDocument(xdo.get_DocumentElement(), sQuery).SelectSingleNode("/rdData/*/@Xml");
        if (xmlRow == null) {
            return null;
        }
        XmlDocument xmlKey = new XmlDocument();
        xmlKey.LoadXml(xmlRow.get_Value());
        return xmlKey;
    }
}
