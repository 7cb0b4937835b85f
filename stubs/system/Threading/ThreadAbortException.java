// Stub: replaces the .NET class library type System.Threading.ThreadAbortException.
package system.Threading;

/** Ends a request's processing early (the web runtime throws it from Response.End). */
public class ThreadAbortException extends RuntimeException {
    public ThreadAbortException() {
        super("Thread was being aborted.");
    }
}
