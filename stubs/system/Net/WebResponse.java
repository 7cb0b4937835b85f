// Stub: replaces the .NET class library type System.Net.WebResponse.
package system.Net;

import system.IO.Stream;

/** A response to a WebRequest. */
public abstract class WebResponse extends system.Object implements system.IDisposable {
    protected WebResponse() {
    }

    /** The body; the same stream on each call. */
    public abstract Stream GetResponseStream();

    /** The Content-Length header's value, or -1 when there is none. */
    public abstract long get_ContentLength();

    public abstract WebHeaderCollection get_Headers();

    public void Close() {
        GetResponseStream().Close();
    }

    public void Dispose() {
        Close();
    }
}
