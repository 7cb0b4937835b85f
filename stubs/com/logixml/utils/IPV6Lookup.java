// Stub: replaces the imported IPV6Lookup helper.
package com.logixml.utils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPV6Lookup {
    /** The IPv6 address of a host (a name or an address), as text; the host itself when it has none. */
    public String getIPV6address(String sHost) {
        try {
            for (InetAddress address : InetAddress.getAllByName(sHost)) {
                if (address instanceof Inet6Address) {
                    return address.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            // no address: the host as it is
        }
        return sHost;
    }
}
