// Stub: replaces the .NET class library type System.Net.WebException.
package system.Net;

/** A failed web request; for an HTTP error status it carries the error response. */
public class WebException extends RuntimeException {
    private final WebResponse response;

    WebException(String message, Throwable cause, WebResponse response) {
        super(message, cause);
        this.response = response;
    }

    /** The error response, or null when no response came. */
    public WebResponse get_Response() {
        return response;
    }
}
