// Stub: replaces the .NET class library type System.Net.WebRequest.
package system.Net;

/** A request to a URI; only http and https URIs are served here, by HttpWebRequest. */
public abstract class WebRequest extends system.Object {
    protected WebRequest() {
    }

    public static WebRequest Create(String requestUriString) {
        system.Uri uri = new system.Uri(requestUriString);
        java.net.URL url;
        try {
            url = new java.net.URL(requestUriString);
        } catch (java.net.MalformedURLException e) {
            throw new UnsupportedOperationException("The URI prefix is not recognized.", e);
        }
        String scheme = url.getProtocol();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            throw new UnsupportedOperationException("The URI prefix is not recognized.");
        }
        return new HttpWebRequest(uri, url);
    }

    /** Sends the request and returns its response. */
    public abstract WebResponse GetResponse();
}
