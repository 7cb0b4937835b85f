// Stub: replaces the converter runtime's static side of System.Collections.Generic.IEnumerable`1.
package clr.System.Collections.Generic;

import system.Collections.Generic.IEnumerator_1;
import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.IDisposable;

public class IEnumerable_1StaticWrapper {
    /**
     * IEnumerable(Of T).GetEnumerator() of a Java array (a .NET array is an IEnumerable(Of T)) or
     * of an IEnumerable collection.
     */
    public static IEnumerator_1 GetEnumerator$TLSystem_Collections_Generic_IEnumerator_1$$$LSystem_Object$$$T$$T$IEnumerable_1$$(
            java.lang.Object enumerable) {
        if (enumerable instanceof java.lang.Object[]) {
            return new Enumerator((java.lang.Object[]) enumerable, null);
        }
        IEnumerator e = ((IEnumerable) enumerable).GetEnumerator();
        return e instanceof IEnumerator_1 ? (IEnumerator_1) e : new Enumerator(null, e);
    }

    /** An IEnumerator(Of T) over an array or over a non-generic enumerator. */
    private static final class Enumerator implements IEnumerator_1, IEnumerator, IDisposable {
        private final java.lang.Object[] array;
        private final IEnumerator inner;
        private int index = -1;

        Enumerator(java.lang.Object[] array, IEnumerator inner) {
            this.array = array;
            this.inner = inner;
        }

        @Override
        public boolean MoveNext() {
            if (inner != null) {
                return inner.MoveNext();
            }
            if (index < array.length) {
                index++;
            }
            return index < array.length;
        }

        @Override
        public java.lang.Object get_Current() {
            return inner != null ? inner.get_Current() : array[index];
        }

        public java.lang.Object get_Current$LSystem_Object$$$T$$IEnumerator_1$$() {
            return get_Current();
        }

        @Override
        public void Dispose() {
        }
    }
}
