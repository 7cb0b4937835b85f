// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Late-bound member access on an Object, by name as VB does it: case-insensitive, a property X
 * being the Java method get_X, a method chosen by its name and by the arguments that fit it (the
 * most specific one when several do). A ByRef parameter (system.ObjectRefWrapper) gets its
 * argument back; CopyBack[i] stays true only for those.
 */
public class NewLateBinding {
    public static java.lang.Object LateGet(java.lang.Object Instance, system.Type Type, String MemberName,
            java.lang.Object[] Arguments, String[] ArgumentNames, system.Type[] TypeArguments, boolean[] CopyBack) {
        // Type, ArgumentNames and TypeArguments are ignored, so named arguments and shared members
        // reached through Type are unsupported, unlike the VB runtime, which uses them.
        return invoke(Instance, MemberName, Arguments, CopyBack);
    }

    public static java.lang.Object LateCall(java.lang.Object Instance, system.Type Type, String MemberName,
            java.lang.Object[] Arguments, String[] ArgumentNames, system.Type[] TypeArguments, boolean[] CopyBack,
            boolean IgnoreReturn) {
        return invoke(Instance, MemberName, Arguments, CopyBack);
    }

    private static java.lang.Object invoke(java.lang.Object instance, String name, java.lang.Object[] args, boolean[] copyBack) {
        Method chosen = null;
        for (Method method : instance.getClass().getMethods()) {
            String methodName = method.getName();
            if (!method.isBridge() && (methodName.equalsIgnoreCase(name) || methodName.equalsIgnoreCase("get_" + name))
                    && fits(method.getParameterTypes(), args) && (chosen == null || moreSpecific(method, chosen))) {
                chosen = method;
            }
        }
        if (chosen == null) {
            throw new RuntimeException("Public member '" + name + "' on type '"
                    + instance.getClass().getSimpleName() + "' not found.");
        }
        Class<?>[] types = chosen.getParameterTypes();
        java.lang.Object[] callArgs = args.clone();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == system.ObjectRefWrapper.class) {
                callArgs[i] = new system.ObjectRefWrapper(args[i]);
            }
        }
        java.lang.Object result;
        try {
            result = chosen.invoke(instance, callArgs);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < types.length; i++) {
            boolean byRef = types[i] == system.ObjectRefWrapper.class;
            if (byRef) {
                args[i] = ((system.ObjectRefWrapper) callArgs[i]).getValue();
            }
            if (copyBack != null) {
                copyBack[i] = copyBack[i] && byRef;
            }
        }
        return result;
    }

    private static boolean fits(Class<?>[] types, java.lang.Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // An argument fits only a parameter whose class, boxed for a primitive, it is an
            // instance of, so an Integer never fits a long parameter; the VB runtime also chooses
            // overloads through widening conversions.
            boolean fit = types[i] == system.ObjectRefWrapper.class
                    || (args[i] == null ? !types[i].isPrimitive() : MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]));
            if (!fit) {
                return false;
            }
        }
        return true;
    }

    private static boolean moreSpecific(Method candidate, Method current) {
        Class<?>[] a = candidate.getParameterTypes();
        Class<?>[] b = current.getParameterTypes();
        boolean different = false;
        for (int i = 0; i < a.length; i++) {
            if (!b[i].isAssignableFrom(a[i])) {
                return false;
            }
            different |= a[i] != b[i];
        }
        return different;
    }

    /** Throws any throwable unchecked, as .NET code may throw anything. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
