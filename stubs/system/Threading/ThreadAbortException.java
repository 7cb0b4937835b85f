// Stub: replaces the .NET class library type System.Threading.ThreadAbortException.
package system.Threading;

public class ThreadAbortException extends RuntimeException {
}
