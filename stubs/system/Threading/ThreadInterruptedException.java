// Stub: replaces the .NET class library type System.Threading.ThreadInterruptedException.
package system.Threading;

/** Thrown when a sleeping thread is interrupted. */
public class ThreadInterruptedException extends RuntimeException {
    public ThreadInterruptedException(Throwable cause) {
        super("Thread was interrupted from a waiting state.", cause);
    }
}
