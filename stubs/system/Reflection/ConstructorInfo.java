// Stub: replaces the .NET class library type System.Reflection.ConstructorInfo.
package system.Reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import system.IClrInt;
import system.Type;

/** A constructor of a Java class, found from its .NET signature. */
public class ConstructorInfo extends MemberInfo {
    private final Constructor<?> constructor;

    private ConstructorInfo(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    /** The public constructor ".ctor(ParamType1;ParamType2;)" of the given type. */
    public static ConstructorInfo CreateConstructorInfo(String signature, Type type) {
        Type[] parameters = parameterTypes(signature);
        for (Constructor<?> c : type.getJavaClass().getConstructors()) {
            if (accepts(c.getParameterTypes(), parameters)) {
                return new ConstructorInfo(c);
            }
        }
        throw new IllegalArgumentException("Constructor on type '" + type + "' not found: " + signature);
    }

    @Override
    public String get_Name() {
        return ".ctor";
    }

    /**
     * A new object made by this constructor; a boxed enum argument is passed as its int value. An
     * exception of the constructor is thrown as it is.
     */
    public java.lang.Object Invoke(java.lang.Object[] parameters) {
        Class<?>[] classes = constructor.getParameterTypes();
        java.lang.Object[] args = parameters.clone();
        for (int i = 0; i < args.length; i++) {
            if (classes[i] == int.class && args[i] instanceof IClrInt) {
                args[i] = ((IClrInt) args[i]).getValue();
            }
        }
        try {
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw sneaky(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /** The parameter types of "name(System.String;System.IO.FileMode;)". */
    static Type[] parameterTypes(String signature) {
        String list = signature.substring(signature.indexOf('(') + 1, signature.lastIndexOf(')'));
        if (list.isEmpty()) {
            return new Type[0];
        }
        String[] names = list.split(";");
        Type[] types = new Type[names.length];
        for (int i = 0; i < names.length; i++) {
            types[i] = Type.GetType(names[i], true);
        }
        return types;
    }

    /** True when Java parameters of these classes take arguments of these .NET types. */
    static boolean accepts(Class<?>[] javaParameters, Type[] parameters) {
        if (javaParameters.length != parameters.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            Class<?> c = parameters[i].getJavaClass();
            boolean enumAsInt = javaParameters[i] == int.class
                    && (parameters[i].get_IsEnum() || c != null && IClrInt.class.isAssignableFrom(c));
            if (!enumAsInt && (c == null || !javaParameters[i].isAssignableFrom(c))) {
                return false;
            }
        }
        return true;
    }
}
