// Stub: replaces the converter runtime's closed generic type (a .NET type such as List`1[System.String]).
package system;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A closed generic type. There is one object per closed type; a converted generic class supplies
 * its own subclass (through GenerateNewInstanceType) that holds the static fields of that closed
 * type, set up by ClInit(), which runs once, before the type is handed out.
 */
public class GenericInstanceType extends Type {
    private static final Map<String, GenericInstanceType> CLOSED = new HashMap<>();

    private Type definition;
    private Type[] arguments;
    private String name;
    /** Types resolved for the converted code of this closed type, by the slot of the call site. */
    private final transient Map<Integer, Type> resolved = new ConcurrentHashMap<>();

    public GenericInstanceType() {
    }

    static GenericInstanceType Of(Type definition, Type[] arguments) {
        StringJoiner key = new StringJoiner(",", definition + "[", "]");
        for (Type a : arguments) {
            key.add(a.toString());
        }
        synchronized (CLOSED) {
            GenericInstanceType t = CLOSED.get(key.toString());
            if (t == null) {
                t = definition instanceof GenericTypeDefinition
                        ? ((GenericTypeDefinition) definition).GenerateNewInstanceType()
                        : new GenericInstanceType();
                t.definition = definition;
                t.arguments = arguments.clone();
                t.name = key.toString();
                CLOSED.put(t.name, t);
                t.ClInit();
            }
            return t;
        }
    }

    /** A deserialized closed type is the one object of that closed type. */
    protected java.lang.Object readResolve() {
        return Of(definition, arguments);
    }

    /** The static initialisation of this closed type; a converted generic class overrides it. */
    public void ClInit() {
    }

    /** The type that the converted code of this closed type names at a call site (slot). */
    public Type GetResolvedType(int slot, java.util.function.Supplier<Type> resolve) {
        Type t = resolved.get(slot);
        if (t == null) {
            t = resolve.get();
            resolved.put(slot, t);
        }
        return t;
    }

    public Type GetGenericTypeDefinition() {
        return definition;
    }

    @Override
    public Type[] GetGenericArguments() {
        return arguments.clone();
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String get_Name() {
        return definition.get_Name();
    }

    @Override
    public Class<?> getJavaClass() {
        return definition.getJavaClass();
    }

    @Override
    public Type get_BaseType() {
        return definition.get_BaseType();
    }

    @Override
    public Type[] GetInterfaces() {
        return definition.GetInterfaces();
    }

    @Override
    protected boolean IsValueTypeImpl() {
        return definition.get_IsValueType();
    }

    @Override
    protected boolean IsEnumImpl() {
        return false;
    }

    /** Any object of the definition's Java class: Java does not keep the type arguments. */
    @Override
    public boolean IsInstanceOfType(java.lang.Object o) {
        return getJavaClass().isInstance(o);
    }
}
