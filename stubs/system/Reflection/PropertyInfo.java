// Stub: replaces the .NET class library type System.Reflection.PropertyInfo.
package system.Reflection;

import clr.compiler.TypeInfo;

import java.lang.reflect.InvocationTargetException;

import system.Type;

/**
 * A property of a converted class, as its metadata ({@code addPropertyData}) describes it: read
 * through its getter, its custom attributes given by the metadata's attribute method.
 */
public class PropertyInfo extends MemberInfo {
    private final TypeInfo declaringType;
    private final String name;
    private final String getterName;
    private final String attributesMethod;

    public PropertyInfo(TypeInfo declaringType, String name, String getterName, String attributesMethod) {
        this.declaringType = declaringType;
        this.name = name;
        this.getterName = getterName;
        this.attributesMethod = attributesMethod;
    }

    @Override
    public String get_Name() {
        return name;
    }

    /** The property's value on obj (index: null, the properties here take none). */
    public java.lang.Object GetValue(java.lang.Object obj, java.lang.Object[] index) {
        try {
            return obj.getClass().getMethod(declaringType.GetJavaMethodName(getterName)).invoke(obj);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Property " + declaringType + "." + name, e);
        }
    }

    /**
     * The property's attributes of the given type. The metadata's attribute method answers the
     * attributes themselves only when its flag is false (true asks only whether one is defined).
     */
    public java.lang.Object[] GetCustomAttributes(Type attributeType, boolean inherit) {
        if (attributesMethod == null) {
            return new java.lang.Object[0];
        }
        try {
            java.lang.Object[] found = (java.lang.Object[]) declaringType.getClass()
                    .getMethod(attributesMethod, Type.class, boolean.class).invoke(declaringType, attributeType, false);
            return java.util.Arrays.stream(found).filter(a -> a != null).toArray();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Attributes of " + declaringType + "." + name, e);
        }
    }
}
