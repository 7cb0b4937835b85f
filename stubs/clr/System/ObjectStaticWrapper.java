// Stub: replaces the converter runtime's static side of System.Object (its members called on any Java object).
package clr.System;

import clr.compiler.ClassType;
import clr.compiler.ITypeableImplementable;
import system.ClrDouble;
import system.Type;

public class ObjectStaticWrapper {
    /** .NET ToString: Nothing gives "", a Boolean "True"/"False", a Double its .NET form. */
    public static String toString(java.lang.Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? "True" : "False";
        }
        if (o instanceof Double) {
            return new ClrDouble((Double) o).toString();
        }
        return o.toString();
    }

    public static int hashCode(java.lang.Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /** A new plain object (New Object()), e.g. for a lock. */
    public static java.lang.Object ObjectCtor() {
        return new system.Object();
    }

    /**
     * The .NET type of an object: a converted object's own metadata, else the type of its Java
     * class (java.lang.String is System.String, ClrInt32 and Integer are System.Int32, ...).
     */
    public static Type GetType(java.lang.Object o) {
        if (o instanceof ITypeableImplementable) {
            Type t;
            try {
                t = ((ITypeableImplementable) o)._GetType();
            } catch (ClassNotFoundException e) {
                throw new TypeNotPresentException(e.getMessage(), e);
            }
            if (t != null) {
                return t;
            }
        }
        return ClassType.forClass(o.getClass());
    }
}
