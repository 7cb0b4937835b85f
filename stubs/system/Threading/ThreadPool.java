// Stub: replaces the .NET class library type System.Threading.ThreadPool.
package system.Threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import system.Web.HttpContext;

/**
 * Work items run on a shared cached pool of daemon threads. A work item queued in a request runs
 * with an HttpContext of the request's application and session (no request or response), so that
 * the application state and folder are at hand there as in the request.
 */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(work -> {
        java.lang.Thread thread = new java.lang.Thread(work, "ThreadPool worker");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues callBack.Invoke(state) to run on a pooled thread. */
    public static boolean QueueUserWorkItem(WaitCallback callBack, java.lang.Object state) {
        HttpContext http = HttpContext.get_Current();
        HttpContext context = http == null || http.getServletRequest() == null ? null
                : new HttpContext(http.getServletRequest().getServletContext(), null, null, http.get_Session());
        POOL.execute(() -> {
            HttpContext.set_Current(context);
            try {
                callBack.Invoke(state);
            } finally {
                HttpContext.set_Current(null);
            }
        });
        return true;
    }
}
