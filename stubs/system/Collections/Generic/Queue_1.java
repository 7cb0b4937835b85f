// Stub: replaces the .NET class library type System.Collections.Generic.Queue`1.
package system.Collections.Generic;

import java.util.LinkedList;

import system.Type;

/** First in, first out; null elements are allowed, as in .NET. */
public class Queue_1 extends system.Object implements system.Collections.IEnumerable {
    private final Type type;
    private final LinkedList<Object> items = new LinkedList<>();

    public Queue_1(Type type) {
        this.type = type;
    }

    public void Enqueue(Object item) {
        items.addLast(item);
    }

    /** Throws (.NET InvalidOperationException) when the queue is empty. */
    public Object Dequeue() {
        if (items.isEmpty()) {
            throw new IllegalStateException("Queue empty.");
        }
        return items.removeFirst();
    }

    public int get_Count() {
        return items.size();
    }

    /** Enumerates from the oldest element to the newest. */
    public system.Collections.IEnumerator GetEnumerator() {
        return new system.Collections.IteratorEnumerator(items.iterator());
    }
}
