// Stub: replaces the .NET class library type System.Threading.ThreadPool.
package system.Threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Work items run on a shared cached pool of daemon threads. */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(work -> {
        java.lang.Thread thread = new java.lang.Thread(work, "ThreadPool worker");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues callBack.Invoke(state) to run on a pooled thread. */
    public static boolean QueueUserWorkItem(WaitCallback callBack, java.lang.Object state) {
        POOL.execute(() -> callBack.Invoke(state));
        return true;
    }
}
