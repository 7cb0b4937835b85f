// Stub: replaces the .NET class library type System.Threading.Thread.
package system.Threading;

import java.util.concurrent.atomic.AtomicInteger;
import system.Globalization.CultureInfo;

/** The .NET view of a Java thread: one object per thread, numbered in the order threads first ask. */
public class Thread extends system.Object {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ThreadLocal<Thread> CURRENT = ThreadLocal.withInitial(Thread::new);

    private final int managedThreadId = NEXT_ID.getAndIncrement();

    private Thread() {
    }

    public static Thread get_CurrentThread() {
        return CURRENT.get();
    }

    public int get_ManagedThreadId() {
        return managedThreadId;
    }

    /** The current thread's culture (this object is always the current thread's, as its callers get it). */
    public CultureInfo get_CurrentCulture() {
        return CultureInfo.get_CurrentCulture();
    }

    public static void Sleep(int millisecondsTimeout) {
        try {
            java.lang.Thread.sleep(millisecondsTimeout);
        } catch (InterruptedException e) {
            java.lang.Thread.currentThread().interrupt();
            throw new ThreadInterruptedException(e);
        }
    }
}
