// Stub: replaces the converter runtime's by-reference access to an array element (a VB ByRef a(i) argument).
package clr.System;

import system.ObjectRefWrapper;

public class ObjectStaticWrapper$__ArrayAccessor extends ObjectRefWrapper {
    private final java.lang.Object[] array;
    private final int index;

    private ObjectStaticWrapper$__ArrayAccessor(java.lang.Object[] array, int index) {
        this.array = array;
        this.index = index;
    }

    /** A by-reference box that reads and writes array[index]. */
    public static ObjectRefWrapper Box(java.lang.Object[] array, int index) {
        return new ObjectStaticWrapper$__ArrayAccessor(array, index);
    }

    @Override
    public java.lang.Object getValue() {
        return array[index];
    }

    @Override
    public void setValue(java.lang.Object value) {
        array[index] = value;
    }
}
