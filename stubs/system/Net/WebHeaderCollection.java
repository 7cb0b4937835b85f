// Stub: replaces the .NET class library type System.Net.WebHeaderCollection.
package system.Net;

/** HTTP header names and values; the name/value store is NameValueCollection's. */
public class WebHeaderCollection extends system.Collections.Specialized.NameValueCollection {
    public WebHeaderCollection() {
    }
}
