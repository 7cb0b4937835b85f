// Stub: replaces the .NET class library type System.Net.HttpWebResponse.
package system.Net;

import java.net.HttpURLConnection;
import system.IO.Stream;

/** The status, headers and body of an HTTP response (an error response's body included). */
public class HttpWebResponse extends WebResponse {
    private final int statusCode;
    private final long contentLength;
    private final WebHeaderCollection headers = new WebHeaderCollection();
    private final Stream body;

    HttpWebResponse(HttpURLConnection connection, int statusCode) throws java.io.IOException {
        this.statusCode = statusCode;
        this.contentLength = connection.getContentLengthLong();
        for (int i = 0; ; i++) {
            String value = connection.getHeaderField(i);
            if (value == null) {
                break;
            }
            String name = connection.getHeaderFieldKey(i);
            if (name != null) {
                headers.Add(name, value);
            }
        }
        java.io.InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        this.body = new ConnectStream(in == null ? java.io.InputStream.nullInputStream() : in, null);
    }

    /** The HttpStatusCode value, e.g. 200. */
    public int get_StatusCode() {
        // Gives a plain int, where .NET returns the HttpStatusCode enum.
        return statusCode;
    }

    @Override
    public Stream GetResponseStream() {
        return body;
    }

    @Override
    public long get_ContentLength() {
        return contentLength;
    }

    @Override
    public WebHeaderCollection get_Headers() {
        return headers;
    }
}
