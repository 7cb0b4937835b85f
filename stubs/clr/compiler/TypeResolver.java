// Stub: replaces the converter runtime's resolution of .NET type names.
package clr.compiler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import system.Type;

/**
 * Resolves .NET type names such as "System.String[]", "brateBex.rdTask+TaskState" or
 * "System.Collections.Generic.Dictionary`2[System.String,System.Int32]" to Type objects.
 * Generic parameter names ("T") are replaced from a map when one is given.
 */
public final class TypeResolver {
    private final String text;
    private final Map<String, Type> parameters;
    private int pos;

    private TypeResolver(String text, Map<String, Type> parameters) {
        this.text = text;
        this.parameters = parameters;
    }

    /**
     * The type named by spec, its generic parameter names taken from parameters (may be null);
     * null, or TypeNotPresentException when throwOnError, if some part is not found.
     */
    public static Type Resolve(String spec, Map<String, Type> parameters, boolean throwOnError) {
        Type t = new TypeResolver(spec, parameters).parseType();
        if (t == null && throwOnError) {
            throw new TypeNotPresentException(spec, null);
        }
        return t;
    }

    private boolean at(char c) {
        return pos < text.length() && text.charAt(pos) == c;
    }

    /** True at "[]" or "[,": an array suffix rather than generic arguments. */
    private boolean atArraySuffix() {
        return at('[') && pos + 1 < text.length() && (text.charAt(pos + 1) == ']' || text.charAt(pos + 1) == ',');
    }

    private Type parseType() {
        int start = pos;
        while (pos < text.length() && "[],&".indexOf(text.charAt(pos)) < 0) {
            pos++;
        }
        String name = text.substring(start, pos).trim();
        Type t = parameters == null ? null : parameters.get(name);
        if (t == null) {
            List<Type> arguments = null;
            if (at('[') && !atArraySuffix()) {
                arguments = parseArguments();
                if (arguments == null) {
                    return null;
                }
            }
            t = named(name);
            if (t != null && arguments != null) {
                t = t.MakeGenericType(arguments.toArray(new Type[0]));
            }
        }
        while (t != null && atArraySuffix()) {
            pos += 2;
            if (text.charAt(pos - 1) != ']') {
                return null; // multi-dimensional arrays are not types of their own here
            }
            t = ClassType.forClass(java.lang.reflect.Array.newInstance(t.getJavaClass(), 0).getClass());
        }
        if (at('&')) {
            pos++; // a by-reference parameter has the type of its value
        }
        return t;
    }

    /** "[A,B]" or "[[A, assembly],[B, assembly]]". */
    private List<Type> parseArguments() {
        List<Type> arguments = new ArrayList<>();
        pos++;
        while (true) {
            while (at(' ')) {
                pos++;
            }
            boolean qualified = at('[');
            if (qualified) {
                pos++;
            }
            Type t = parseType();
            if (t == null) {
                return null;
            }
            arguments.add(t);
            if (qualified) {
                int depth = 1;
                while (pos < text.length() && depth > 0) {
                    char c = text.charAt(pos++);
                    depth += c == '[' ? 1 : c == ']' ? -1 : 0;
                }
            }
            if (at(',')) {
                pos++;
            } else if (at(']')) {
                pos++;
                return arguments;
            } else {
                return null;
            }
        }
    }

    /** A non-generic or open generic type by its .NET name. */
    private static Type named(String name) {
        Class<?> c = ClassType.BUILT_IN.get(name);
        if (c == null) {
            String javaName = name.replace('+', '$').replaceAll("`(\\d+)", "_$1");
            if (javaName.startsWith("System.")) {
                c = load("system." + javaName.substring(7));
                if (c == null) {
                    c = load("clr." + javaName + "StaticWrapper");
                }
            } else {
                c = load(javaName);
            }
        }
        return c == null ? null : ClassType.forClass(c);
    }

    private static Class<?> load(String javaName) {
        try {
            return Class.forName(javaName, false, TypeResolver.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
