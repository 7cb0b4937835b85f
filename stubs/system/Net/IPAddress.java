// Stub: replaces the .NET class library type System.Net.IPAddress.
package system.Net;

import java.net.InetAddress;

/** An IPv4 or IPv6 address, parsed from its text without any name lookup. */
public class IPAddress extends system.Object {
    final InetAddress address;

    private IPAddress(InetAddress address) {
        this.address = address;
    }

    /**
     * Parses an IPv6 address (anything with a ':') or an IPv4 address of one to four dotted decimal
     * parts, the last part filling the remaining bytes ("10.1" is 10.0.0.1).
     */
    public static IPAddress Parse(String ipString) {
        try {
            if (ipString.indexOf(':') >= 0) {
                return new IPAddress(InetAddress.getByName(ipString));
            }
            String[] parts = ipString.split("\\.", -1);
            if (parts.length > 4) {
                throw invalid(null);
            }
            byte[] bytes = new byte[4];
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].isEmpty() || !parts[i].chars().allMatch(c -> c >= '0' && c <= '9')) {
                    throw invalid(null);
                }
                long value = Long.parseLong(parts[i]);
                int width = i == parts.length - 1 ? 4 - i : 1;
                if (value >= 1L << (8 * width)) {
                    throw invalid(null);
                }
                for (int b = 0; b < width; b++) {
                    bytes[i + b] = (byte) (value >> (8 * (width - 1 - b)));
                }
            }
            return new IPAddress(InetAddress.getByAddress(bytes));
        } catch (java.net.UnknownHostException | NumberFormatException e) {
            throw invalid(e);
        }
    }

    private static IllegalArgumentException invalid(Throwable cause) {
        return new IllegalArgumentException("An invalid IP address was specified.", cause);
    }
}
