// Stub: replaces the .NET class library type System.Collections.Generic.Dictionary`2.Enumerator.
package system.Collections.Generic;

import java.util.Iterator;
import java.util.Map;

import system.Type;

/** A structure: copying it copies the position. Current is a KeyValuePair_2. */
public class Dictionary_2$Enumerator extends system.ValueType implements system.Collections.IEnumerator, system.IDisposable {
    private Dictionary_2 dictionary;
    private int version;
    /** 0 before the first MoveNext, n on the n-th entry, Count + 1 after the end. */
    private int position;
    private Iterator<Map.Entry<Object, Object>> iterator;
    private Object key;
    private Object value;

    /** The zero enumerator of the closed type (enumerates nothing until assigned). */
    public Dictionary_2$Enumerator(Type type) {
    }

    Dictionary_2$Enumerator(Dictionary_2 dictionary) {
        this.dictionary = dictionary;
        this.version = dictionary.version;
        this.iterator = dictionary.map.entrySet().iterator();
    }

    /** Throws (.NET InvalidOperationException) when the dictionary changed since the enumeration began. */
    public boolean MoveNext() {
        if (version != dictionary.version) {
            throw new java.util.ConcurrentModificationException("Collection was modified; enumeration operation may not execute.");
        }
        if (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            position++;
            return true;
        }
        position = dictionary.map.size() + 1;
        key = null;
        value = null;
        return false;
    }

    public KeyValuePair_2 get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$() {
        return new KeyValuePair_2(key, value);
    }

    public Object get_Current() {
        if (position == 0 || position == dictionary.map.size() + 1) {
            throw new IllegalStateException("Enumeration has either not started or has already finished.");
        }
        return new KeyValuePair_2(key, value);
    }

    public void Dispose() {
    }

    public void __ZeroInit__() {
        dictionary = null;
        version = 0;
        position = 0;
        iterator = null;
        key = null;
        value = null;
    }

    /** Takes the other enumerator's position, on an iterator of its own. */
    public void __Copy__(Object that) {
        Dictionary_2$Enumerator e = (Dictionary_2$Enumerator) that;
        dictionary = e.dictionary;
        version = e.version;
        position = e.position;
        key = e.key;
        value = e.value;
        iterator = null;
        if (dictionary != null) {
            iterator = dictionary.map.entrySet().iterator();
            for (int i = 0; i < position && iterator.hasNext(); i++) {
                iterator.next();
            }
        }
    }

    public Object __Clone__() {
        Dictionary_2$Enumerator e = new Dictionary_2$Enumerator((Type) null);
        e.__Copy__(this);
        return e;
    }
}
