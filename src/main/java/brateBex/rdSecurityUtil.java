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

    /**
     * An IPv6 address in its eight groups, each in lower-case hex without leading zeros ("::1" is
     * "0:0:0:0:0:0:0:1"), without a zone ("%eth0"); a "*" group stays.
     */
    public String ExpandIPV6Address(String sAddress) {
        String[] halves = sAddress.replaceFirst("%.*", "").split("::", -1);
        java.util.List<String> groups = new java.util.ArrayList<>(groups(halves[0]));
        java.util.List<String> tail = halves.length > 1 ? groups(halves[1]) : java.util.List.of();
        while (groups.size() + tail.size() < 8) {
            groups.add("0");
        }
        groups.addAll(tail);
        return groups.stream().map(g -> g.equals("*") ? g : Integer.toHexString(Integer.parseInt(g, 16))).collect(java.util.stream.Collectors.joining(":"));
    }

    private static java.util.List<String> groups(String s) {
        return s.isEmpty() ? java.util.List.of() : java.util.Arrays.asList(s.split(":"));
    }
}
