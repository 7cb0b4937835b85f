// Stub: replaces the .NET class library type System.Collections.Generic.SortedDictionary`2.
package system.Collections.Generic;

import java.util.TreeMap;

import system.Type;

/** Keys are ordered by .NET's default comparer (see DefaultComparer). */
public class SortedDictionary_2 extends system.Object implements system.Collections.IEnumerable {
    private final Type type;
    private final TreeMap<Object, Object> map = new TreeMap<>(DefaultComparer.INSTANCE);

    public SortedDictionary_2(Type type) {
        this.type = type;
    }

    /** Throws (.NET ArgumentException) when the key is present already. */
    public void Add$V$SortedDictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Object key, Object value) {
        if (key == null) {
            throw new system.ArgumentNullException("key");
        }
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public int get_Count() {
        return map.size();
    }

    /** Enumerates KeyValuePair_2 values in key order. */
    public system.Collections.IEnumerator GetEnumerator() {
        return new system.Collections.IteratorEnumerator(map.entrySet().stream()
                .map(e -> new KeyValuePair_2(e.getKey(), e.getValue())).iterator());
    }
}
