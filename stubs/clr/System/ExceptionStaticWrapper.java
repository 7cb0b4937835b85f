// Stub: replaces the converter runtime's static side of System.Exception (its members called on any Throwable).
package clr.System;

import system.Type;

public class ExceptionStaticWrapper {
    /** New Exception(message): an unchecked exception with that message. */
    public static RuntimeException ExceptionCtor(String message) {
        return new RuntimeException(message);
    }

    /** New Exception(message, innerException). */
    public static RuntimeException ExceptionCtor(String message, Throwable innerException) {
        return new RuntimeException(message, innerException);
    }

    /**
     * For the converted code's {@code throw SetThrowed(t)}: returns an unchecked t; any other t
     * (a checked exception or an Error) is thrown from here, so the statement compiles where t is
     * not declared and t is what propagates either way.
     */
    public static RuntimeException SetThrowed(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        throw ExceptionStaticWrapper.<RuntimeException>sneaky(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /** Exception.Message, which is never Nothing. */
    public static String getMessage(Throwable t) {
        String message = t.getMessage();
        return message != null ? message : "Exception of type '" + GetType$LSystem_Type$$$Exception$$(t) + "' was thrown.";
    }

    public static Throwable get_InnerException(Throwable t) {
        return t.getCause();
    }

    /** Exception.GetType(). */
    public static Type GetType$LSystem_Type$$$Exception$$(Throwable t) {
        return ObjectStaticWrapper.GetType(t);
    }
}
