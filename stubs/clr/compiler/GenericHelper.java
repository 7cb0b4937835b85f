// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import clr.System.ObjectStaticWrapper;
import system.ClrBoolean;
import system.ClrDouble;
import system.ClrInt32;
import system.ClrInt64;
import system.GenericInstanceType;
import system.GenericParameterType;
import system.Nullable_1;
import system.Reflection.MethodInfo;
import system.Type;
import system.ValueType;

/**
 * Generic types and methods for the converted code. Java erases type arguments, so the converted
 * code names them: a type spec such as "System.Collections.Generic.List`1[T]" is resolved against
 * a closed type or closed method, and the result is cached in the slot of the call site.
 */
public class GenericHelper {
    /** The type named by a spec without generic parameters, cached in the owner's slot. */
    public static Type GetResolvableType(String spec, TypeInfo owner, int slot) {
        Type t = owner.getCachedType(slot);
        if (t == null) {
            t = TypeResolver.Resolve(spec, null, true);
            owner.setCachedType(slot, t);
        }
        return t;
    }

    /**
     * The type named by spec in the code of a generic class (owner, its definition), its generic
     * parameters bound by the closed type of the running object; the same object each time.
     */
    public static Type GetType(String spec, TypeInfo owner, Type closedType, int slot) {
        GenericInstanceType closed = (GenericInstanceType) closedType;
        return closed.GetResolvedType(slot, () -> {
            Type[] parameters = owner.GetGenericArguments();
            String[] names = new String[parameters.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = parameters[i].get_Name();
            }
            return TypeResolver.Resolve(spec, bind(names, closed.GetGenericArguments()), true);
        });
    }

    /** The type named by spec in the code of a closed generic method, e.g. "TEnum" or "T[]". */
    public static Type GetType(String spec, MethodInfo method, int slot) {
        return TypeResolver.Resolve(spec, bind(method.GetGenericParameterNames(), method.GetGenericArguments()), true);
    }

    private static Map<String, Type> bind(String[] names, Type[] arguments) {
        Map<String, Type> map = new HashMap<>();
        for (int i = 0; i < names.length && i < arguments.length; i++) {
            map.put(names[i], arguments[i]);
        }
        return map;
    }

    public static MethodInfo GetCachedGenericMethod(TypeInfo owner, int slot) {
        return owner.getCachedMethod(slot);
    }

    public static MethodInfo AddMethodToCache(TypeInfo owner, MethodInfo method, int slot) {
        owner.setCachedMethod(slot, method);
        return method;
    }

    /**
     * The generic method declaringType.name closed over typeArguments (one per generic parameter
     * name). The converted code calls the Java method itself and passes this object along, so
     * that the method can resolve its type parameters (GetType(String, MethodInfo, int)).
     */
    public static MethodInfo CreateGenericMethod(String name, String[] genericParameterNames, String[] parameterTypes,
            Type declaringType, Type[] typeArguments) {
        return new MethodInfo(name, genericParameterNames, typeArguments);
    }

    public static GenericParameterType CreateGenericParameter(String name, int position, java.lang.Object constraints,
            String customAttributes, TypeInfo declaringType) {
        return new GenericParameterType(name);
    }

    /** default(T): null for a reference type, the zero value (boxed) for a value type. */
    public static java.lang.Object GetDefault(Type t) {
        if (!t.get_IsValueType()) {
            return null;
        }
        if (t.get_IsEnum()) {
            return system.Enum.ToObject(t, 0);
        }
        Class<?> c = t.getJavaClass();
        if (c == int.class) {
            return new ClrInt32();
        } else if (c == long.class) {
            return new ClrInt64();
        } else if (c == double.class) {
            return new ClrDouble();
        } else if (c == boolean.class) {
            return new ClrBoolean();
        } else if (c.isPrimitive()) {
            return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(c, 1), 0);
        }
        try {
            // A generic structure (Nullable`1[X], ...) is made for its closed type.
            return t instanceof GenericInstanceType
                    ? c.getConstructor(Type.class).newInstance(t)
                    : c.getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No default value for " + t, e);
        }
    }

    public static boolean IsNullable(Type t) {
        return t instanceof GenericInstanceType
                && ((GenericInstanceType) t).GetGenericTypeDefinition().getJavaClass() == Nullable_1.class;
    }

    /** A cast (VB's CType/DirectCast): o itself, or InvalidCastException when it is not a t. */
    public static java.lang.Object CastClass(java.lang.Object o, Type t) {
        if (o != null && !t.IsInstanceOfType(o)) {
            throw new ClassCastException("Unable to cast object of type '" + ObjectStaticWrapper.GetType(o)
                    + "' to type '" + t + "'.");
        }
        return o;
    }

    /** Unboxing to t: a structure is copied; Nothing gives an empty Nullable or fails. */
    public static java.lang.Object UnboxAny(java.lang.Object o, Type t) {
        if (!t.get_IsValueType()) {
            return CastClass(o, t);
        }
        if (o == null) {
            if (IsNullable(t)) {
                return GetDefault(t);
            }
            throw new NullPointerException("Object reference not set to an instance of an object.");
        }
        CastClass(o, t);
        return o instanceof ValueType ? ((ValueType) o).__Clone__() : o;
    }
}
