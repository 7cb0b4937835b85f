// Stub: replaces the .NET class library type System.Net.HttpWebResponse.
package system.Net;

public class HttpWebResponse extends system.Net.WebResponse {
}
