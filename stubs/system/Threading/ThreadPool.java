// Stub: replaces the .NET class library type System.Threading.ThreadPool.
package system.Threading;

public class ThreadPool {
}
