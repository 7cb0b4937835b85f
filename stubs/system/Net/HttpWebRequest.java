// Stub: replaces the .NET class library type System.Net.HttpWebRequest.
package system.Net;

public class HttpWebRequest extends system.Net.WebRequest {
}
