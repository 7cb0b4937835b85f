// Stub: replaces the .NET class library type System.Reflection.MethodInfo.
package system.Reflection;

import java.lang.reflect.Method;

import system.Type;

/**
 * A method: either one found from a .NET signature (a delegate's target), or a closed generic
 * method (e.g. Array.IndexOf&lt;String&gt;) that carries its type arguments for the converted code.
 */
public class MethodInfo extends MemberInfo {
    private final String name;
    private final String[] genericParameterNames;
    private final Type[] genericArguments;

    public MethodInfo(String name, String[] genericParameterNames, Type[] genericArguments) {
        this.name = name;
        this.genericParameterNames = genericParameterNames;
        this.genericArguments = genericArguments;
    }

    /** The method "name(ParamType1;ParamType2;)" declared by the given type (of any access). */
    public static MethodInfo CreateMethodInfo(String signature, Type declaringType) {
        String name = signature.substring(0, signature.indexOf('('));
        Type[] parameters = ConstructorInfo.parameterTypes(signature);
        for (Method m : declaringType.getJavaClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && ConstructorInfo.accepts(m.getParameterTypes(), parameters)) {
                return new MethodInfo(name, new String[0], new Type[0]);
            }
        }
        throw new IllegalArgumentException("Method '" + declaringType + "." + signature + "' not found.");
    }

    @Override
    public String get_Name() {
        return name;
    }

    /** The type arguments of a closed generic method. */
    public Type[] GetGenericArguments() {
        return genericArguments.clone();
    }

    /** The names of the generic parameters that GetGenericArguments fill, in the same order. */
    public String[] GetGenericParameterNames() {
        return genericParameterNames.clone();
    }
}
