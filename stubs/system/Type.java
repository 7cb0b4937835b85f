// Stub: replaces the .NET class library type System.Type.
package system;

import clr.System.ObjectStaticWrapper;
import clr.compiler.ClassType;
import clr.compiler.TypeResolver;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * A .NET type. One object stands for each type: a converted class answers with its metadata
 * ({@code __Attrib._INSTANCE}), other Java classes with a {@link ClassType}, closed generic types
 * with a {@link GenericInstanceType}. toString() gives the .NET full name.
 */
public abstract class Type extends system.Reflection.MemberInfo {
    /**
     * Resolves a .NET type name: "System.X.Y" is the class system.X.Y (a nested "A+B" is A$B,
     * "List`1" is List_1), "System.String", "System.Int32", ... are Java's types, a project name
     * is the project's class; generic arguments in brackets and "[]" suffixes are understood.
     */
    public static Type GetType(String typeName, boolean throwOnError) {
        return TypeResolver.Resolve(typeName, null, throwOnError);
    }

    /** The .NET full name, e.g. "System.String[]" or "brateBex.rdSession". */
    @Override
    public abstract String toString();

    /** The name without namespace or declaring type, e.g. "MemoryStream". */
    @Override
    public String get_Name() {
        String full = toString();
        int end = full.indexOf('[');
        String head = end < 0 ? full : full.substring(0, end);
        return head.substring(java.lang.Math.max(head.lastIndexOf('.'), head.lastIndexOf('+')) + 1);
    }

    /** The Java class that carries values of this type; null for a generic parameter. */
    public abstract Class<?> getJavaClass();

    public abstract Type get_BaseType();

    public Type[] GetInterfaces() {
        return new Type[0];
    }

    /** The public instance properties: a type without metadata of its own has its base type's. */
    public system.Reflection.PropertyInfo[] GetProperties() {
        Type base = get_BaseType();
        return base == null ? new system.Reflection.PropertyInfo[0] : base.GetProperties();
    }

    /** The arguments of a closed generic type, or the parameters of a generic definition. */
    public Type[] GetGenericArguments() {
        return new Type[0];
    }

    /** The closed type of this generic definition over the given arguments (one object each). */
    public Type MakeGenericType(Type[] typeArguments) {
        return GenericInstanceType.Of(this, typeArguments);
    }

    public boolean get_IsValueType() {
        return IsValueTypeImpl();
    }

    protected boolean IsValueTypeImpl() {
        Class<?> c = getJavaClass();
        return c != null && (c.isPrimitive()
                || ValueType.class.isAssignableFrom(c) && c != ValueType.class && c != Enum.class);
    }

    public boolean get_IsEnum() {
        return IsEnumImpl();
    }

    protected boolean IsEnumImpl() {
        Class<?> c = getJavaClass();
        return c != null && Enum.class.isAssignableFrom(c) && c != Enum.class;
    }

    /** The names of an enum's constants, ordered by value. */
    public String[] GetEnumNames() {
        throw new IllegalArgumentException("Type provided must be an Enum.");
    }

    /** The boxed constants of an enum, in the order of GetEnumNames. */
    public java.lang.Object[] GetEnumValues() {
        throw new IllegalArgumentException("Type provided must be an Enum.");
    }

    /** True when a value of type c can be stored in a variable of this type. */
    public boolean IsAssignableFrom(Type c) {
        if (c == null) {
            return false;
        }
        if (c == this || getJavaClass() == java.lang.Object.class) {
            return true;
        }
        Class<?> mine = getJavaClass();
        Class<?> theirs = c.getJavaClass();
        if (mine != null && theirs != null && mine.isArray() && theirs.isArray()) {
            Class<?> e1 = mine.getComponentType();
            Class<?> e2 = theirs.getComponentType();
            return e1 == e2 || !e1.isPrimitive() && !e2.isPrimitive()
                    && ClassType.forClass(e1).IsAssignableFrom(ClassType.forClass(e2));
        }
        Deque<Type> pending = new ArrayDeque<>();
        Set<Type> seen = new HashSet<>();
        pending.push(c);
        while (!pending.isEmpty()) {
            Type t = pending.pop();
            if (!seen.add(t)) {
                continue;
            }
            Type base = t.get_BaseType();
            if (base == this) {
                return true;
            }
            if (base != null) {
                pending.push(base);
            }
            for (Type i : t.GetInterfaces()) {
                if (i == this) {
                    return true;
                }
                pending.push(i);
            }
        }
        return false;
    }

    /** True when o is a non-null value of this type. */
    public boolean IsInstanceOfType(java.lang.Object o) {
        return o != null && IsAssignableFrom(ObjectStaticWrapper.GetType(o));
    }
}
