// Stub: replaces the .NET class library type System.Net.Dns.
package system.Net;

public class Dns {
}
