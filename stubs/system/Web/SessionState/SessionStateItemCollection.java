// Stub: replaces the .NET class library type System.Web.SessionState.SessionStateItemCollection.
package system.Web.SessionState;

import system.Collections.Specialized.NameObjectCollectionBase;

/** The name/value store of one ASP.NET session, kept in the servlet session (see HttpSessionState). */
final class SessionStateItemCollection extends NameObjectCollectionBase {
    synchronized java.lang.Object get(String name) {
        return BaseGet(name);
    }

    synchronized java.lang.Object get(int index) {
        return BaseGet(index);
    }

    synchronized void set(String name, java.lang.Object value) {
        BaseSet(name, value);
    }

    synchronized void remove(String name) {
        BaseRemove(name);
    }

    @Override
    public synchronized int get_Count() {
        return super.get_Count();
    }

    @Override
    protected synchronized String BaseGetKey(int index) {
        return super.BaseGetKey(index);
    }

    @Override
    protected synchronized String[] BaseGetAllKeys() {
        return super.BaseGetAllKeys();
    }
}
