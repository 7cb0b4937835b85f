// Stub: replaces the .NET class library type System.Collections.IDictionary.
package system.Collections;

public interface IDictionary {
    java.lang.Object get_Item(java.lang.Object key);

    void set_Item(java.lang.Object key, java.lang.Object value);

    void Add(java.lang.Object key, java.lang.Object value);

    boolean Contains(java.lang.Object key);

    void Remove(java.lang.Object key);
}
