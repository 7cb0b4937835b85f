// Stub: replaces the .NET class library type System.Web.HttpApplicationState.
package system.Web;

import javax.servlet.ServletContext;

import system.Collections.Specialized.NameObjectCollectionBase;

/**
 * The application-wide name/value store (names case-insensitive): one per web application, kept
 * in the ServletContext attribute {@value #CONTEXT_ATTRIBUTE}. Each member is thread-safe.
 */
public class HttpApplicationState extends NameObjectCollectionBase {
    static final String CONTEXT_ATTRIBUTE = "system.Web.HttpApplicationState";

    HttpApplicationState() {
    }

    /** The application state of a web application, made on first use. */
    static HttpApplicationState of(ServletContext context) {
        synchronized (HttpApplicationState.class) {
            HttpApplicationState state = (HttpApplicationState) context.getAttribute(CONTEXT_ATTRIBUTE);
            if (state == null) {
                state = new HttpApplicationState();
                context.setAttribute(CONTEXT_ATTRIBUTE, state);
            }
            return state;
        }
    }

    public synchronized java.lang.Object get_Item(String name) {
        return BaseGet(name);
    }

    public synchronized void set_Item(String name, java.lang.Object value) {
        BaseSet(name, value);
    }

    public synchronized void Set(String name, java.lang.Object value) {
        BaseSet(name, value);
    }

    public synchronized void Remove(String name) {
        BaseRemove(name);
    }
}
