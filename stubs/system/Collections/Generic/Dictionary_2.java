// Stub: replaces the .NET class library type System.Collections.Generic.Dictionary`2.
package system.Collections.Generic;

import java.util.LinkedHashMap;

import system.ObjectRefWrapper;
import system.Type;
import system.ValueTypeRefWrapper;

/**
 * Keys compare with equals/hashCode (the Clr* boxes have value equality); enumeration follows
 * insertion order, as .NET's does while nothing has been removed.
 */
public class Dictionary_2 extends system.Object implements system.Collections.IEnumerable {
    private final Type type;
    final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
    /** Changed by every modification; an enumerator started before a change fails on MoveNext. */
    int version;

    public Dictionary_2(Type type) {
        this.type = type;
    }

    /** Throws (.NET ArgumentException) when the key is present already. */
    public void Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Object key, Object value) {
        if (map.containsKey(checkKey(key))) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
        version++;
    }

    /** Adds the key or replaces its value. */
    public void set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Object key, Object value) {
        map.put(checkKey(key), value);
        version++;
    }

    /** Throws KeyNotFoundException when the key is absent. */
    public Object get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Object key) {
        Object value = map.get(checkKey(key));
        if (value == null && !map.containsKey(key)) {
            throw new KeyNotFoundException();
        }
        return value;
    }

    public boolean ContainsKey(Object key) {
        return map.containsKey(checkKey(key));
    }

    /**
     * Writes the key's value into the by-reference argument and returns true; on a miss returns
     * false and sets a reference argument to null (a structure argument keeps its value).
     */
    public boolean TryGetValue(Object key, ObjectRefWrapper value) {
        boolean found = map.containsKey(checkKey(key));
        if (found || !(value instanceof ValueTypeRefWrapper)) {
            value.setValue(map.get(key));
        }
        return found;
    }

    public int get_Count() {
        return map.size();
    }

    public Dictionary_2$Enumerator GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$() {
        return new Dictionary_2$Enumerator(this);
    }

    public system.Collections.IEnumerator GetEnumerator() {
        return new Dictionary_2$Enumerator(this);
    }

    private static Object checkKey(Object key) {
        if (key == null) {
            throw new system.ArgumentNullException("key");
        }
        return key;
    }
}
