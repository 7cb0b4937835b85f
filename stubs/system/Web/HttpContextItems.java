// Stub: replaces the .NET class library's Hashtable behind System.Web.HttpContext.Items.
package system.Web;

import java.util.HashMap;

import system.Collections.IDictionary;

/** HttpContext.Items: a Hashtable-like dictionary (a missing key reads as null; Add refuses a key present). */
final class HttpContextItems implements IDictionary {
    private final HashMap<java.lang.Object, java.lang.Object> map = new HashMap<>();

    public synchronized java.lang.Object get_Item(java.lang.Object key) {
        return map.get(key);
    }

    public synchronized void set_Item(java.lang.Object key, java.lang.Object value) {
        map.put(key, value);
    }

    public synchronized void Add(java.lang.Object key, java.lang.Object value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("Item has already been added. Key in dictionary: '" + key + "'  Key being added: '" + key + "'");
        }
        map.put(key, value);
    }

    public synchronized boolean Contains(java.lang.Object key) {
        return map.containsKey(key);
    }

    public synchronized void Remove(java.lang.Object key) {
        map.remove(key);
    }
}
