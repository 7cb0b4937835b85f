// Stub: replaces the .NET class library type System.Collections.Hashtable.
package system.Collections;

import java.util.HashMap;

/** Keys compare with equals/hashCode. */
public class Hashtable extends system.Object implements IDictionary {
    private final HashMap<Object, Object> map = new HashMap<>();

    public Hashtable() {
    }

    /** The value for the key, or null when the key is absent. */
    public Object get_Item(Object key) {
        return map.get(checkKey(key));
    }

    public void set_Item(Object key, Object value) {
        map.put(checkKey(key), value);
    }

    /** Throws (.NET ArgumentException) when the key is present already. */
    public void Add(Object key, Object value) {
        if (map.containsKey(checkKey(key))) {
            throw new IllegalArgumentException("Item has already been added. Key in dictionary: '" + key
                    + "'  Key being added: '" + key + "'");
        }
        map.put(key, value);
    }

    public boolean Contains(Object key) {
        return map.containsKey(checkKey(key));
    }

    public void Remove(Object key) {
        map.remove(checkKey(key));
    }

    private static Object checkKey(Object key) {
        if (key == null) {
            throw new system.ArgumentNullException("key");
        }
        return key;
    }
}
