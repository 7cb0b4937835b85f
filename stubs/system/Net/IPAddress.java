// Stub: replaces the .NET class library type System.Net.IPAddress.
package system.Net;

public class IPAddress {
}
