package brateBex;

import java.util.regex.Pattern;

/**
 * The address entries of AuthenticationClientAddresses (a SecureKey Security element): an IPv4
 * address (four dotted decimal parts), an IPv6 address (eight hex groups, as
 * rdSecurityUtil.ExpandIPV6Address gives it), or a wildcard mask, such an address with "*" for
 * any of its parts ("10.1.*.*"). A client address is allowed by an entry when each of its parts
 * equals the entry's part (by value) or the entry's part is "*".
 */
public class rdIPAddressValidator extends system.Object {
    private static final Pattern IPV4_PART = Pattern.compile("25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]");
    private static final Pattern IPV6_PART = Pattern.compile("[0-9a-fA-F]{1,4}");

    public static boolean IsValidIpAddress(String sAddress) {
        return isAddress(sAddress, false);
    }

    public static boolean IsValidWildcardMask(String sMask) {
        return sMask.contains("*") && isAddress(sMask, true);
    }

    public static boolean IsIpAddressAllowed(String sClientAddress, String sAllowed) {
        String[] client = parts(sClientAddress);
        String[] allowed = parts(sAllowed);
        int radix = sAllowed.contains(".") ? 10 : 16;
        if (!isAddress(sClientAddress, false) || client.length != allowed.length) {
            return false;
        }
        for (int i = 0; i < allowed.length; i++) {
            if (!allowed[i].equals("*") && Integer.parseInt(allowed[i], radix) != Integer.parseInt(client[i], radix)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAddress(String s, boolean bWildcards) {
        String[] parts = parts(s);
        Pattern part = s.contains(".") ? IPV4_PART : IPV6_PART;
        if (parts.length != (s.contains(".") ? 4 : 8)) {
            return false;
        }
        for (String p : parts) {
            if (!(bWildcards && p.equals("*")) && !part.matcher(p).matches()) {
                return false;
            }
        }
        return true;
    }

    private static String[] parts(String s) {
        return s.split(s.contains(".") ? "\\." : ":", -1);
    }
}
