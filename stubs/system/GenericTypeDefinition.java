// Stub: replaces the converter runtime's metadata of a converted generic class (its open type).
package system;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata of a converted generic class, e.g. brateBex.rdConcurrentQueue`1. Its hooks name the
 * generic parameters (createGenericParamsData) and make the object of each closed type
 * (GenerateNewInstanceType).
 */
public class GenericTypeDefinition extends clr.compiler.TypeInfo {
    private List<Type> genericParameters;

    public void createGenericParamsData() {
    }

    /** A new, not yet initialised, object for one closed type of this definition. */
    public GenericInstanceType GenerateNewInstanceType() {
        return new GenericInstanceType();
    }

    public void addGenericParamData(String name, int position, java.lang.Object constraints,
            java.lang.Object customAttributes) {
        genericParameters.add(new GenericParameterType(name));
    }

    /** The generic parameters (T, ...) in order. */
    @Override
    public synchronized Type[] GetGenericArguments() {
        if (genericParameters == null) {
            genericParameters = new ArrayList<>();
            createGenericParamsData();
        }
        return genericParameters.toArray(new Type[0]);
    }
}
