// Stub: replaces the .NET class library type System.Collections.Generic.List`1.Enumerator.
package system.Collections.Generic;

import system.Type;

/** A structure: copying it copies the position. */
public class List_1$Enumerator extends system.ValueType implements system.Collections.IEnumerator, system.IDisposable, IEnumerator_1 {
    private List_1 list;
    private int index;
    private int version;
    private Object current;

    /** The zero enumerator of the closed type (enumerates nothing until assigned). */
    public List_1$Enumerator(Type type) {
    }

    List_1$Enumerator(List_1 list) {
        this.list = list;
        this.version = list.version;
    }

    /** Throws (.NET InvalidOperationException) when the list changed since the enumeration began. */
    public boolean MoveNext() {
        if (version != list.version) {
            throw new java.util.ConcurrentModificationException("Collection was modified; enumeration operation may not execute.");
        }
        if (index < list.items.size()) {
            current = list.items.get(index);
            index++;
            return true;
        }
        index = list.items.size() + 1;
        current = null;
        return false;
    }

    public Object get_Current$LSystem_Object$$$T$$Enumerator$$() {
        return current;
    }

    public Object get_Current$LSystem_Object$$$T$$IEnumerator_1$$() {
        return current;
    }

    public Object get_Current() {
        if (index == 0 || index == list.items.size() + 1) {
            // Java's IllegalStateException is thrown here; .NET throws InvalidOperationException.
            throw new IllegalStateException("Enumeration has either not started or has already finished.");
        }
        return current;
    }

    public void Dispose() {
    }

    public void __ZeroInit__() {
        list = null;
        index = 0;
        version = 0;
        current = null;
    }

    public void __Copy__(Object that) {
        List_1$Enumerator e = (List_1$Enumerator) that;
        list = e.list;
        index = e.index;
        version = e.version;
        current = e.current;
    }

    public Object __Clone__() {
        List_1$Enumerator e = new List_1$Enumerator((Type) null);
        e.__Copy__(this);
        return e;
    }
}
