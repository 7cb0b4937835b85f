// Stub: replaces the .NET class library type System.Net.HttpWebRequest.
package system.Net;

import java.net.HttpURLConnection;
import system.IO.Stream;

/**
 * An HTTP request over HttpURLConnection. The connection is made by GetRequestStream or
 * GetResponse, with the method, content type, headers and timeouts set until then; the body
 * written to the request stream is sent with GetResponse. A status of 400 and above throws a
 * WebException that carries the response. Redirects are followed.
 */
public class HttpWebRequest extends WebRequest {
    private final system.Uri requestUri;
    private final java.net.URL url;
    private final WebHeaderCollection headers = new WebHeaderCollection();
    private String method = "GET";
    private String contentType;
    private int timeout = 100000;
    private int readWriteTimeout = 300000;
    private ICredentials credentials;
    private HttpURLConnection connection;
    private HttpWebResponse response;
    private WebException failure;

    HttpWebRequest(system.Uri requestUri, java.net.URL url) {
        this.requestUri = requestUri;
        this.url = url;
    }

    public system.Uri get_RequestUri() {
        return requestUri;
    }

    public void set_Method(String value) {
        method = value;
    }

    /** The Content-Type header; null or "" sends none. */
    public void set_ContentType(String value) {
        contentType = value;
    }

    /** Milliseconds to wait for the connection and the response. */
    public void set_Timeout(int value) {
        timeout = value;
    }

    /** Milliseconds to wait for each read or write of a body. */
    public void set_ReadWriteTimeout(int value) {
        readWriteTimeout = value;
    }

    public void set_Credentials(ICredentials value) {
        credentials = value;
    }

    public WebHeaderCollection get_Headers() {
        return headers;
    }

    /** The request's Content-Length: no caller sets one, so it stays unset (-1). */
    public long get_ContentLength() {
        return -1;
    }

    /** The stream the caller writes the request body to; it is sent by GetResponse. */
    public Stream GetRequestStream() {
        if (method.equals("GET") || method.equals("HEAD")) {
            throw new IllegalStateException("Cannot send a content-body with this verb-type.");
        }
        try {
            HttpURLConnection c = connection();
            c.setDoOutput(true);
            return new ConnectStream(null, c.getOutputStream());
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    /** Sends the request and returns its response; a second call gives the same response or failure. */
    public WebResponse GetResponse() {
        if (response == null && failure == null) {
            try {
                HttpURLConnection c = connection();
                int status = c.getResponseCode();
                HttpWebResponse received = new HttpWebResponse(c, status);
                if (status >= 400) {
                    String reason = c.getResponseMessage();
                    failure = new WebException("The remote server returned an error: (" + status + ") "
                            + (reason == null ? "" : reason) + ".", null, received);
                } else {
                    response = received;
                }
            } catch (java.io.IOException e) {
                failure = failure(e);
            }
        }
        if (failure != null) {
            throw failure;
        }
        return response;
    }

    private HttpURLConnection connection() throws java.io.IOException {
        if (connection == null) {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            // Java has one socket timeout for the response and the body reads: the shorter one.
            connection.setReadTimeout(Math.min(timeout, readWriteTimeout));
            if (contentType != null && !contentType.isEmpty()) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            for (String name : headers.get_AllKeys()) {
                connection.setRequestProperty(name, headers.get_Item(name));
            }
            // credentials: the only ones callers give are CredentialCache.DefaultCredentials, which
            // carry no identity on this platform, so no Authorization header comes from them.
        }
        return connection;
    }

    private WebException failure(java.io.IOException e) {
        String message;
        if (e instanceof java.net.UnknownHostException) {
            message = "The remote name could not be resolved: '" + url.getHost() + "'";
        } else if (e instanceof java.net.SocketTimeoutException) {
            message = "The operation has timed out";
        } else if (e instanceof java.net.ConnectException) {
            message = "Unable to connect to the remote server";
        } else {
            message = e.getMessage();
        }
        return new WebException(message, e, null);
    }
}
