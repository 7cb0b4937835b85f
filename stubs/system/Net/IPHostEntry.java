// Stub: replaces the .NET class library type System.Net.IPHostEntry.
package system.Net;

/** What a name lookup found for a host. */
public class IPHostEntry extends system.Object {
    private final String hostName;

    IPHostEntry(String hostName) {
        this.hostName = hostName;
    }

    public String get_HostName() {
        return hostName;
    }
}
