// Stub: replaces the .NET class library type System.Net.Dns.
package system.Net;

import system.Net.Sockets.SocketException;

public class Dns {
    /** The host name of an address, by reverse lookup; an address with no name throws SocketException. */
    public static IPHostEntry GetHostEntry(IPAddress address) {
        String name = address.address.getCanonicalHostName();
        if (name.equals(address.address.getHostAddress())) {
            throw new SocketException("No such host is known");
        }
        return new IPHostEntry(name);
    }
}
