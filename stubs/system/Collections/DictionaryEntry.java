// Stub: replaces the .NET class library type System.Collections.DictionaryEntry (what a Hashtable enumerates).
package system.Collections;

public class DictionaryEntry extends system.ValueType {
    private Object key;
    private Object value;

    public DictionaryEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object get_Key() {
        return key;
    }

    public Object get_Value() {
        return value;
    }

    public void __ZeroInit__() {
        key = null;
        value = null;
    }

    public void __Copy__(Object that) {
        key = ((DictionaryEntry) that).key;
        value = ((DictionaryEntry) that).value;
    }

    public Object __Clone__() {
        return new DictionaryEntry(key, value);
    }
}
