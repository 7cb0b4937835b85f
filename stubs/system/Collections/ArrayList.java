// Stub: replaces the .NET class library type System.Collections.ArrayList.
package system.Collections;

public class ArrayList extends system.Object implements system.Collections.IEnumerable {
    private final java.util.ArrayList<Object> items = new java.util.ArrayList<>();

    public ArrayList() {
    }

    /** Appends the value and returns its index. */
    public int Add(Object value) {
        items.add(value);
        return items.size() - 1;
    }

    /** The index of the first element that equals the value, or -1. */
    public int IndexOf(Object value) {
        return items.indexOf(value);
    }

    public Object get_Item(int index) {
        return items.get(index);
    }

    public void set_Item(int index, Object value) {
        items.set(index, value);
    }

    public IEnumerator GetEnumerator() {
        return new IteratorEnumerator(items.iterator());
    }
}
