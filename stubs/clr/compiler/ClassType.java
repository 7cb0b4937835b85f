// Stub: replaces the converter runtime's type object for a Java class that has no converted metadata.
package clr.compiler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import system.ClrBoolean;
import system.ClrDouble;
import system.ClrInt32;
import system.ClrInt64;
import system.ClrUInt8Array;
import system.Type;

/**
 * A .NET type over a Java class. {@link #forClass} gives the one Type of a class: the converted
 * metadata ({@code __Attrib._INSTANCE}) where the class has it, else a ClassType; the .NET
 * primitives and their boxes (int, Integer, ClrInt32, ...) share one Type each.
 */
public final class ClassType extends Type {
    /** .NET names of the types that Java spells differently. */
    static final Map<String, Class<?>> BUILT_IN = new HashMap<>();
    private static final Map<Class<?>, String> BUILT_IN_NAMES = new HashMap<>();
    /** Java classes that carry the same .NET type as another class. */
    private static final Map<Class<?>, Class<?>> ALIASES = new HashMap<>();
    private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();

    static {
        builtIn("System.Object", java.lang.Object.class, system.Object.class);
        builtIn("System.String", String.class);
        builtIn("System.Int32", int.class, Integer.class, ClrInt32.class);
        builtIn("System.Int64", long.class, Long.class, ClrInt64.class);
        builtIn("System.Double", double.class, Double.class, ClrDouble.class);
        builtIn("System.Boolean", boolean.class, Boolean.class, ClrBoolean.class);
        builtIn("System.Int16", short.class, Short.class);
        builtIn("System.Byte", byte.class, Byte.class);
        builtIn("System.Single", float.class, Float.class);
        builtIn("System.Char", char.class, Character.class);
        builtIn("System.Void", void.class);
        ALIASES.put(ClrUInt8Array.class, byte[].class);
    }

    private static void builtIn(String name, Class<?> c, Class<?>... aliases) {
        BUILT_IN.put(name, c);
        BUILT_IN_NAMES.put(c, name);
        for (Class<?> a : aliases) {
            ALIASES.put(a, c);
        }
    }

    private final Class<?> javaClass;
    private final String name;

    private ClassType(Class<?> javaClass) {
        this.javaClass = javaClass;
        this.name = netName(javaClass);
    }

    /** The Type of a Java class. */
    public static Type forClass(Class<?> c) {
        Class<?> k = ALIASES.getOrDefault(c, c);
        Type t = TYPES.get(k);
        if (t == null) {
            t = metadataOf(k);
            if (t == null) {
                t = new ClassType(k);
            }
            Type prev = TYPES.putIfAbsent(k, t);
            if (prev != null) {
                t = prev;
            }
        }
        return t;
    }

    /** The converted metadata of a class: its nested __Attrib's _INSTANCE, or null. */
    private static Type metadataOf(Class<?> c) {
        if (c.isArray() || c.isPrimitive() || c.getClassLoader() == null) {
            return null;
        }
        try {
            Class<?> attrib = Class.forName(c.getName() + "$__Attrib", true, c.getClassLoader());
            java.lang.reflect.Field field = attrib.getDeclaredField("_INSTANCE");
            field.setAccessible(true);
            java.lang.Object instance = field.get(null);
            return instance instanceof Type ? (Type) instance : null;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /** The .NET full name of a Java class. */
    private static String netName(Class<?> c) {
        String n = BUILT_IN_NAMES.get(c);
        if (n != null) {
            return n;
        }
        if (c.isArray()) {
            return forClass(c.getComponentType()).toString() + "[]";
        }
        n = c.getName();
        if (n.startsWith("clr.System.") && n.endsWith("StaticWrapper")) {
            n = n.substring(4, n.length() - "StaticWrapper".length());
        } else if (n.startsWith("system.")) {
            n = "System" + n.substring(6);
        } else {
            return n.replace('$', '+');
        }
        // In the class library a trailing _N on a type's name is its generic arity, List_1 = List`1.
        return n.replaceAll("_(\\d+)(?=\\$|$)", "`$1").replace('$', '+');
    }

    /** A deserialized type is the one Type of its class. */
    private java.lang.Object readResolve() {
        return forClass(javaClass);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String get_Name() {
        return javaClass.isArray() ? forClass(javaClass.getComponentType()).get_Name() + "[]" : super.get_Name();
    }

    @Override
    public Class<?> getJavaClass() {
        return javaClass;
    }

    @Override
    public Type get_BaseType() {
        if (javaClass == java.lang.Object.class || javaClass.isInterface() || javaClass == void.class) {
            return null;
        }
        if (javaClass.isPrimitive()) {
            return forClass(system.ValueType.class);
        }
        if (javaClass.isArray()) {
            return TypeResolver.Resolve("System.Array", null, true);
        }
        return forClass(javaClass.getSuperclass());
    }

    @Override
    public Type[] GetInterfaces() {
        Class<?>[] interfaces = javaClass.getInterfaces();
        Type[] result = new Type[interfaces.length];
        for (int i = 0; i < interfaces.length; i++) {
            result[i] = forClass(interfaces[i]);
        }
        return result;
    }
}
