// Stub: replaces the .NET class library type System.Collections.Generic.KeyValuePair`2.
package system.Collections.Generic;

import java.util.Objects;

import system.Type;

/** A structure: equal when key and value are equal. */
public class KeyValuePair_2 extends system.ValueType {
    private Object key;
    private Object value;

    /** The zero pair of the closed type. */
    public KeyValuePair_2(Type type) {
    }

    KeyValuePair_2(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public void __Ctor__(Object key, Object value, Type type) {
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
        key = ((KeyValuePair_2) that).key;
        value = ((KeyValuePair_2) that).value;
    }

    public Object __Clone__() {
        return new KeyValuePair_2(key, value);
    }

    @Override
    public boolean __Equals__(Object that) {
        return that instanceof KeyValuePair_2 && Objects.equals(key, ((KeyValuePair_2) that).key)
                && Objects.equals(value, ((KeyValuePair_2) that).value);
    }

    @Override
    public int __GetHashCode__() {
        return Objects.hash(key, value);
    }
}
