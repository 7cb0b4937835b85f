// Stub: replaces the enumerators of the .NET non-generic collections: a .NET enumerator over a Java iterator.
package system.Collections;

import java.util.Iterator;

/**
 * MoveNext/get_Current over a Java iterator. A change of the collection during enumeration ends in
 * the iterator's ConcurrentModificationException (.NET: InvalidOperationException).
 */
public class IteratorEnumerator implements IEnumerator, system.IDisposable {
    private final Iterator<?> iterator;
    private Object current;
    private boolean positioned;

    public IteratorEnumerator(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    public boolean MoveNext() {
        positioned = iterator.hasNext();
        current = positioned ? iterator.next() : null;
        return positioned;
    }

    public Object get_Current() {
        if (!positioned) {
            throw new IllegalStateException("Enumeration has either not started or has already finished.");
        }
        return current;
    }

    public void Dispose() {
    }
}
