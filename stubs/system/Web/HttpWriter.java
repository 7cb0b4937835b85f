// Stub: replaces the .NET class library type System.Web.HttpWriter (HttpResponse.Output).
package system.Web;

import system.IO.TextWriter;

/** The response's text writer: writes into the response's buffered output. */
public final class HttpWriter extends TextWriter {
    private final HttpResponse response;

    HttpWriter(HttpResponse response) {
        this.response = response;
    }

    public void Write(String value) {
        response.Write(value);
    }

    public void Dispose() {
    }
}
