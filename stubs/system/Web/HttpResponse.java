// Stub: replaces the .NET class library type System.Web.HttpResponse.
package system.Web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletResponse;

import system.ClrUInt8Array;
import system.Threading.ThreadAbortException;

/**
 * The ASP.NET response over a servlet response. Output is buffered (text as UTF-8) and sent on
 * Flush, End or when the request ends, so status and headers may be set after writing. The
 * Content-Type is "text/html" unless set, with "; charset=utf-8" once text was written. End flushes
 * and throws ThreadAbortException; after End all further output is dropped, as the aborted page
 * of ASP.NET would write none.
 */
public class HttpResponse extends system.Object {
    private final transient HttpServletResponse response;
    private final transient HttpRequest request;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private String contentType = "text/html";
    private boolean textWritten;
    private boolean ended;
    private HttpWriter output;

    HttpResponse(HttpServletResponse response, HttpRequest request) {
        this.response = response;
        this.request = request;
    }

    public void Write(String s) {
        if (!ended && s != null) {
            buffer.writeBytes(s.getBytes(StandardCharsets.UTF_8));
            textWritten = true;
        }
    }

    /** Writes the object's string form (nothing for null). */
    public void Write(java.lang.Object obj) {
        if (obj != null) {
            Write(obj.toString());
        }
    }

    public void BinaryWrite(ClrUInt8Array buffer) {
        if (!ended) {
            this.buffer.writeBytes(buffer.getJavaArray());
        }
    }

    /** Writes a file's content to the response. */
    public void TransmitFile(String filename) {
        try {
            byte[] content = Files.readAllBytes(Paths.get(filename));
            if (!ended) {
                buffer.writeBytes(content);
            }
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** The text writer of the response (a TextWriter): what it writes goes to Write. */
    public HttpWriter get_Output() {
        if (output == null) {
            output = new HttpWriter(this);
        }
        return output;
    }

    /** Drops the buffered content (headers stay). */
    public void Clear() {
        buffer.reset();
        if (!response.isCommitted()) {
            response.resetBuffer();
        }
    }

    public void set_ContentType(String value) {
        contentType = value;
    }

    public void set_StatusCode(int value) {
        response.setStatus(value);
    }

    /** Adds a header; a Content-Type header sets the content type instead. */
    public void AppendHeader(String name, String value) {
        if (name.equalsIgnoreCase("Content-Type")) {
            set_ContentType(value);
        } else {
            response.addHeader(name, value);
        }
    }

    public void AddHeader(String name, String value) {
        AppendHeader(name, value);
    }

    /** Returns the url unchanged: sessions are kept in cookies, never in the path. */
    public String ApplyAppPathModifier(String virtualPath) {
        return virtualPath;
    }

    public void Redirect(String url) {
        Redirect(url, true);
    }

    /**
     * Replaces the output with a 302 to the url ("~/" resolved against the application path) and,
     * when endResponse is true, ends the response.
     */
    public void Redirect(String url, boolean endResponse) {
        if (url.startsWith("~/")) {
            url = request.servletContext().getContextPath() + url.substring(1);
        }
        Clear();
        response.setStatus(302);
        response.setHeader("Location", url);
        contentType = "text/html";
        Write("<html><head><title>Object moved</title></head><body>\r\n<h2>Object moved to <a href=\""
                + HttpUtility.HtmlAttributeEncode(url) + "\">here</a>.</h2>\r\n</body></html>\r\n");
        if (endResponse) {
            End();
        }
    }

    /** Sends the buffered output (and with it the headers) to the client. */
    public void Flush() {
        if (ended) {
            return;
        }
        send();
    }

    /** Sends the buffered output and ends the page: throws ThreadAbortException. */
    public void End() {
        if (!ended) {
            send();
            ended = true;
        }
        throw new ThreadAbortException();
    }

    /** Called by the runtime servlet when the request ends: sends what is still buffered. */
    void complete() {
        if (!ended) {
            send();
            ended = true;
        }
    }

    /** Whether End was called (the page was aborted). */
    boolean isEnded() {
        return ended;
    }

    private void send() {
        try {
            if (!response.isCommitted() && contentType != null) {
                boolean addCharset = textWritten && !contentType.toLowerCase(java.util.Locale.ROOT).contains("charset=");
                response.setContentType(addCharset ? contentType + "; charset=utf-8" : contentType);
            }
            if (buffer.size() > 0) {
                buffer.writeTo(response.getOutputStream());
                buffer.reset();
                response.flushBuffer();
            } else if (!response.isCommitted()) {
                response.flushBuffer();
            }
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
    }
}
