package brateBex;

import system.Xml.XmlDocument;

/**
 * Security checks of definitions.
 */
public class rdSecurityUtil extends system.Object {
    /**
     * Refuses a definition whose root element has a SecurityRightID naming none of the rights of the
     * session's user, when security is on.
     */
    public static void subCheckDefinitionSecurityRights(XmlDocument xmlDef, rdState st) {
        rdSecurity security = (rdSecurity) st.get_Session("rdSecurity");
        String sRights = xmlDef.get_DocumentElement().GetAttribute("SecurityRightID");
        if (security != null && security.SecurityIsEnabled && sRights.length() != 0 && !security.HasRight(sRights)) {
            throw new RuntimeException("The user \"" + security.UserName + "\" does not have the rights (" + sRights + ") to this definition.");
        }
    }
}
