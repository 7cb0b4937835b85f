// Stub: replaces the .NET class library type System.Collections.Generic.List`1.
package system.Collections.Generic;

import java.util.ArrayList;
import java.util.Arrays;

import system.Type;

/** Elements are kept as plain Java objects; Contains and IndexOf compare with equals. */
public class List_1 extends system.Object implements system.Collections.IEnumerable {
    private final Type type;
    final ArrayList<Object> items;
    /** Changed by every modification; an enumerator started before a change fails on MoveNext. */
    int version;

    public List_1(Type type) {
        this.type = type;
        items = new ArrayList<>();
    }

    public List_1(int capacity, Type type) {
        this.type = type;
        items = new ArrayList<>(capacity);
    }

    public void Add$V$List_1$LSystem_Object$$$T$$(Object item) {
        items.add(item);
        version++;
    }

    /** Appends the elements of an array or of another List_1. */
    public void AddRange(Object collection) {
        items.addAll(collection instanceof Object[] ? Arrays.asList((Object[]) collection) : ((List_1) collection).items);
        version++;
    }

    public void Clear() {
        items.clear();
        version++;
    }

    public boolean Contains$Z$List_1$LSystem_Object$$$T$$(Object item) {
        return items.contains(item);
    }

    public int IndexOf$I$List_1$LSystem_Object$$$T$$(Object item) {
        return items.indexOf(item);
    }

    /** Sorts with .NET's default comparer (see DefaultComparer). */
    public void Sort() {
        items.sort(DefaultComparer.INSTANCE);
        version++;
    }

    /** A Java array whose component type is the element type (see elementClass). */
    public Object[] ToArray() {
        return items.toArray((Object[]) java.lang.reflect.Array.newInstance(elementClass(), items.size()));
    }

    public int get_Count() {
        return items.size();
    }

    public Object get_Item$LSystem_Object$$$T$$List_1$I$(int index) {
        return items.get(index);
    }

    public List_1$Enumerator GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$() {
        return new List_1$Enumerator(this);
    }

    public system.Collections.IEnumerator GetEnumerator() {
        return new List_1$Enumerator(this);
    }

    /**
     * The Java class of T: named by the closed type (its .NET name, e.g.
     * "System.Collections.Generic.List`1[System.IO.FileInfo]", as Type.ToString gives it) when that
     * names a Java class; else the nearest common class of the elements; else String.
     */
    private Class<?> elementClass() {
        String name = String.valueOf(type);
        int open = name.indexOf('[');
        if (open > 0 && name.endsWith("]")) {
            String arg = name.substring(open + 1, name.length() - 1);
            if (arg.equals("System.String") || arg.equals("System.Object")) {
                return arg.equals("System.String") ? String.class : Object.class;
            }
            try {
                return Class.forName(arg.replaceFirst("^System\\.", "system.").replace('+', '$'), false,
                        List_1.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                // not a Java class name (e.g. a primitive, array or generic type): use the elements
            }
        }
        Class<?> common = null;
        for (Object item : items) {
            if (item != null) {
                common = common == null ? item.getClass() : common;
                while (!common.isInstance(item)) {
                    common = common.getSuperclass();
                }
            }
        }
        return common == null ? String.class : common;
    }
}
