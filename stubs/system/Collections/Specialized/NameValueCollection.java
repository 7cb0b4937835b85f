// Stub: replaces the .NET class library type System.Collections.Specialized.NameValueCollection.
package system.Collections.Specialized;

import java.util.ArrayList;

/**
 * Names (case-insensitive) each with a list of string values; an item read by name or index joins
 * the values with "," and is null when there is none.
 */
public class NameValueCollection extends system.Collections.Specialized.NameObjectCollectionBase {
    public NameValueCollection() {
    }

    public NameValueCollection(int capacity) {
    }

    @SuppressWarnings("unchecked")
    private static String join(java.lang.Object values) {
        if (values == null || ((ArrayList<String>) values).isEmpty()) {
            return null;
        }
        return String.join(",", (ArrayList<String>) values);
    }

    /** Adds a value to the name's list (a null value is not kept, but the name is). */
    @SuppressWarnings("unchecked")
    public void Add(String name, String value) {
        ArrayList<String> values = (ArrayList<String>) BaseGet(name);
        if (values == null) {
            values = new ArrayList<>(1);
            BaseAdd(name, values);
        }
        if (value != null) {
            values.add(value);
        }
    }

    /** Adds every value of another collection under its name. */
    @SuppressWarnings("unchecked")
    public void Add(NameValueCollection c) {
        for (int i = 0; i < c.get_Count(); i++) {
            String name = c.BaseGetKey(i);
            ArrayList<String> values = (ArrayList<String>) c.BaseGet(i);
            if (values.isEmpty()) {
                Add(name, null);
            }
            for (String value : values) {
                Add(name, value);
            }
        }
    }

    public String get_Item(String name) {
        return join(BaseGet(name));
    }

    public String get_Item(int index) {
        return join(BaseGet(index));
    }

    public String[] get_AllKeys() {
        return BaseGetAllKeys();
    }
}
