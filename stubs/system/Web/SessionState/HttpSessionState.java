// Stub: replaces the .NET class library type System.Web.SessionState.HttpSessionState.
package system.Web.SessionState;

import javax.servlet.http.HttpSession;

import system.Collections.Specialized.NameObjectCollectionBase$KeysCollection;

/**
 * The ASP.NET session of a request. Its items (names case-insensitive) are not the servlet
 * session's attributes: they live in one collection stored in the servlet session under the
 * attribute {@value #STATE_ATTRIBUTE}. Abandon takes effect when the request ends: the runtime
 * servlet then calls {@link #completeRequest()}, which invalidates the servlet session.
 */
public class HttpSessionState extends system.Object {
    /** The servlet session attribute that holds the ASP.NET session's items. */
    public static final String STATE_ATTRIBUTE = "GH_SESSION_STATE";

    private static final Object CREATE_LOCK = new Object();

    private final transient HttpSession session;
    private final SessionStateItemCollection items;
    private final boolean readOnly;
    private final boolean newSession;
    private boolean abandoned;

    /**
     * The runtime's constructor: binds to the servlet session, creating its ASP.NET state when it
     * has none yet (then get_IsNewSession is true). readOnly is true for a handler that implements
     * IReadOnlySessionState.
     */
    public HttpSessionState(HttpSession session, boolean readOnly) {
        this.session = session;
        this.readOnly = readOnly;
        synchronized (CREATE_LOCK) {
            SessionStateItemCollection found = (SessionStateItemCollection) session.getAttribute(STATE_ATTRIBUTE);
            newSession = found == null;
            if (newSession) {
                found = new SessionStateItemCollection();
                session.setAttribute(STATE_ATTRIBUTE, found);
            }
            items = found;
        }
    }

    /** The item of a name (a String; callers also pass it typed as Object), null when absent. */
    public java.lang.Object get_Item(java.lang.Object name) {
        return items.get((String) name);
    }

    public java.lang.Object get_Item(int index) {
        return items.get(index);
    }

    public void set_Item(java.lang.Object name, java.lang.Object value) {
        items.set((String) name, value);
    }

    public void Add(String name, java.lang.Object value) {
        items.set(name, value);
    }

    public void Remove(String name) {
        items.remove(name);
    }

    public NameObjectCollectionBase$KeysCollection get_Keys() {
        return items.get_Keys();
    }

    public int get_Count() {
        return items.get_Count();
    }

    public String get_SessionID() {
        return session.getId();
    }

    public boolean get_IsReadOnly() {
        return readOnly;
    }

    public boolean get_IsNewSession() {
        return newSession;
    }

    /** Ends the session when the current request ends; its items stay usable until then. */
    public void Abandon() {
        abandoned = true;
    }

    /** Called by the runtime servlet when the request ends: applies an Abandon. */
    public void completeRequest() {
        if (abandoned) {
            try {
                session.invalidate();
            } catch (IllegalStateException alreadyInvalid) {
                // the servlet session ended already
            }
        }
    }
}
