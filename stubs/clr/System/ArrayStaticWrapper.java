// Stub: replaces the converter runtime's static side of System.Array.
package clr.System;

import clr.compiler.GenericHelper;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;

public class ArrayStaticWrapper {
    /** Array.IndexOf(Of T): the first index whose element equals value, or -1. */
    public static int IndexOf_1(java.lang.Object[] array, java.lang.Object value, MethodInfo method) {
        if (array == null) {
            throw new system.ArgumentNullException("array");
        }
        for (int i = 0; i < array.length; i++) {
            if (java.util.Objects.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Array.Resize(Of T)(ByRef array, newSize): a new T array of newSize holding the old elements
     * (as many as fit); a Nothing array becomes a new one, an array of that size stays as it is.
     */
    public static void Resize_1(ObjectRefWrapper array, int newSize, MethodInfo method) {
        if (newSize < 0) {
            throw new IllegalArgumentException("Non-negative number required.\r\nParameter name: newSize");
        }
        java.lang.Object old = array.getValue();
        if (old != null && java.lang.reflect.Array.getLength(old) == newSize) {
            return;
        }
        Class<?> elementType = old != null
                ? old.getClass().getComponentType()
                : GenericHelper.GetType("T", method, 0).getJavaClass();
        java.lang.Object resized = java.lang.reflect.Array.newInstance(elementType, newSize);
        if (old != null) {
            System.arraycopy(old, 0, resized, 0, Math.min(newSize, java.lang.reflect.Array.getLength(old)));
        }
        array.setValue(resized);
    }

    /** CType(x, Array): x itself when it is an array (or Nothing). */
    public static java.lang.Object ArrayCastClass(java.lang.Object o) {
        if (o != null && !o.getClass().isArray()) {
            throw new ClassCastException("Unable to cast object of type '" + ObjectStaticWrapper.GetType(o)
                    + "' to type 'System.Array'.");
        }
        return o;
    }
}
