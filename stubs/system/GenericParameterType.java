// Stub: replaces the converter runtime's generic parameter type (the T of a generic type or method).
package system;

/** A generic parameter such as T, named in the metadata of a generic type or method. */
public class GenericParameterType extends Type {
    private final String name;

    public GenericParameterType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String get_Name() {
        return name;
    }

    @Override
    public Class<?> getJavaClass() {
        return null;
    }

    @Override
    public Type get_BaseType() {
        return null;
    }
}
