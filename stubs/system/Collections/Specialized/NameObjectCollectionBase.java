// Stub: replaces the .NET class library type System.Collections.Specialized.NameObjectCollectionBase.
package system.Collections.Specialized;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;

/**
 * Entries of (name, value) in insertion order; names compare case-insensitively (invariant culture,
 * as the .NET default comparer), a null name is allowed, and a name may occur more than once
 * (look-ups by name find its first entry). Enumerating the collection gives its names.
 */
public abstract class NameObjectCollectionBase extends system.Object implements IEnumerable {
    private final ArrayList<Entry> entries = new ArrayList<>();
    private final HashMap<String, Entry> firstByName = new HashMap<>();
    private NameObjectCollectionBase$KeysCollection keys;

    private static final class Entry implements java.io.Serializable {
        final String name;
        java.lang.Object value;

        Entry(String name, java.lang.Object value) {
            this.name = name;
            this.value = value;
        }
    }

    protected NameObjectCollectionBase() {
    }

    private static String fold(String name) {
        return name == null ? null : name.toLowerCase(Locale.ROOT);
    }

    public int get_Count() {
        return entries.size();
    }

    public NameObjectCollectionBase$KeysCollection get_Keys() {
        if (keys == null) {
            keys = new NameObjectCollectionBase$KeysCollection(this);
        }
        return keys;
    }

    /** Enumerates the names of the entries. */
    public IEnumerator GetEnumerator() {
        // The names are copied before enumeration starts, so a change to the collection during
        // enumeration goes unnoticed. .NET instead throws InvalidOperationException on the next
        // MoveNext.
        return enumerate(BaseGetAllKeys());
    }

    static IEnumerator enumerate(java.lang.Object[] items) {
        return new IEnumerator() {
            private int index = -1;

            public boolean MoveNext() {
                if (index < items.length) {
                    index++;
                }
                return index < items.length;
            }

            public java.lang.Object get_Current() {
                if (index < 0 || index >= items.length) {
                    throw new IllegalStateException("Enumeration has either not started or has already finished.");
                }
                return items[index];
            }
        };
    }

    protected void BaseAdd(String name, java.lang.Object value) {
        Entry entry = new Entry(name, value);
        entries.add(entry);
        firstByName.putIfAbsent(fold(name), entry);
    }

    protected void BaseSet(String name, java.lang.Object value) {
        Entry entry = firstByName.get(fold(name));
        if (entry == null) {
            BaseAdd(name, value);
        } else {
            entry.value = value;
        }
    }

    protected java.lang.Object BaseGet(String name) {
        Entry entry = firstByName.get(fold(name));
        return entry == null ? null : entry.value;
    }

    protected java.lang.Object BaseGet(int index) {
        // An index outside 0 to Count - 1 raises Java's IndexOutOfBoundsException here; .NET
        // throws ArgumentOutOfRangeException.
        return entries.get(index).value;
    }

    protected String BaseGetKey(int index) {
        return entries.get(index).name;
    }

    protected void BaseRemove(String name) {
        String folded = fold(name);
        if (firstByName.remove(folded) != null) {
            entries.removeIf(e -> java.util.Objects.equals(fold(e.name), folded));
        }
    }

    protected void BaseClear() {
        entries.clear();
        firstByName.clear();
    }

    protected String[] BaseGetAllKeys() {
        String[] all = new String[entries.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = entries.get(i).name;
        }
        return all;
    }
}
