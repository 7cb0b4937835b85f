// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import system.GenericParameterType;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Reflection.PropertyInfo;
import system.Type;

/**
 * The .NET metadata of a converted class: each class has a nested {@code __Attrib} subclass whose
 * hooks (createTypeData, createFieldData, ...) call the add* methods. The hooks run lazily, the
 * first time the type is asked for what they describe. The Type answers its name, base type,
 * interfaces, properties (their getters' Java names from the method metadata) and enum constants
 * from them; nothing in the program asks for constructor metadata, so that hook is not run.
 */
public class TypeInfo extends Type {
    /** Field attribute flags: Static and Literal mark an enum's constants. */
    private static final int FIELD_STATIC = 0x10;
    private static final int FIELD_LITERAL = 0x40;

    private transient boolean typeDataCreated;
    private transient String fullName;
    private transient String baseTypeName;
    private transient String[] interfaceNames = new String[0];
    private transient List<FieldData> fields;
    private transient List<PropertyInfo> properties;
    private transient boolean reflectionCacheCreated;
    private transient Type[] typeCache = new Type[0];
    private transient MethodInfo[] methodCache = new MethodInfo[0];

    private static final class FieldData {
        final String name;
        final String javaName;
        final int attributes;

        FieldData(String name, String javaName, int attributes) {
            this.name = name;
            this.javaName = javaName;
            this.attributes = attributes;
        }
    }

    // ---- hooks overridden by the converted __Attrib classes ----

    public void createTypeData() {
    }

    public void createFieldData() {
    }

    public void createConstructorData() {
    }

    public void createPropertyData() {
    }

    public void createReflectionCache() {
    }

    protected String[] GetPrivateMethodsNames() {
        return new String[0];
    }

    protected String[] GetNonPrivateMethodsNames() {
        return new String[0];
    }

    /** The overloads of the method whose lower-cased name is given, or null. */
    protected MethodData[] createMethodData(String lowerCaseName) {
        return null;
    }

    // ---- called by the hooks ----

    /**
     * customAttributes names the method giving the type's custom attributes; declaringType names
     * the enclosing type of a nested type; nestedTypes lists the nested types.
     */
    public void addTypeData(String fullName, String namespace, int attributes, java.lang.Object customAttributes,
            java.lang.Object declaringType, java.lang.Object nestedTypes) {
        this.fullName = fullName;
    }

    public void addBaseType(String baseTypeName) {
        this.baseTypeName = baseTypeName;
    }

    public void addInterfaces(String[] interfaceNames) {
        this.interfaceNames = interfaceNames;
    }

    public void addFieldData(String name, String javaName, String typeName, int attributes,
            java.lang.Object customAttributes) {
        fields.add(new FieldData(name, javaName, attributes));
    }

    /** customAttributes names the method giving the property's custom attributes (or is null). */
    public void addPropertyData(String name, String typeName, int attributes, String getterName, String setterName,
            java.lang.Object parameterTypes, java.lang.Object customAttributes) {
        properties.add(new PropertyInfo(this, name, getterName, (String) customAttributes));
    }

    public void addConstructorData(String name, int attributes, int callingConvention, java.lang.Object customAttributes,
            java.lang.Object parameterAttributes, ParameterInfo[] parameters, java.lang.Object genericParameters) {
    }

    public ParameterInfo createParameterInfo(String name, String typeName, int position, int attributes,
            GenericParameterType[] genericParameters) {
        return new ParameterInfo(name, typeName, position, attributes, null);
    }

    /** An optional parameter with its default value. */
    public ParameterInfo createParameterInfo(String name, String typeName, int position, int attributes,
            GenericParameterType[] genericParameters, java.lang.Object defaultValue) {
        return new ParameterInfo(name, typeName, position, attributes, defaultValue);
    }

    /**
     * The metadata of one method; parameters[0] describes the return value (null for void).
     * The remaining arguments (custom attribute method names, generic counts, the method's
     * ordinal) are not read by this runtime.
     */
    public static MethodData CreateMethodData(String name, String javaName, int attributes, int callingConvention,
            java.lang.Object customAttributes, java.lang.Object parameterAttributes, String genericAttributes,
            ParameterInfo[] parameters, GenericParameterType[] genericParameters, int genericCount, int overrides,
            int ordinal) {
        return new MethodData(name, javaName, attributes, parameters, genericParameters);
    }

    /** Sizes the per-type caches of resolved types and generic methods (see GenericHelper). */
    public void InitReflectionCache(int typeCount, int methodCount) {
        typeCache = new Type[typeCount];
        methodCache = new MethodInfo[methodCount];
    }

    // ---- lazy creation ----

    private synchronized void ensureTypeData() {
        if (!typeDataCreated) {
            typeDataCreated = true;
            createTypeData();
        }
    }

    private synchronized List<FieldData> fieldData() {
        if (fields == null) {
            fields = new ArrayList<>();
            createFieldData();
        }
        return fields;
    }

    private void ensureReflectionCache() {
        if (!reflectionCacheCreated) {
            reflectionCacheCreated = true;
            createReflectionCache();
        }
    }

    synchronized Type getCachedType(int slot) {
        ensureReflectionCache();
        return slot < typeCache.length ? typeCache[slot] : null;
    }

    synchronized void setCachedType(int slot, Type t) {
        ensureReflectionCache();
        if (slot >= typeCache.length) {
            typeCache = Arrays.copyOf(typeCache, slot + 1);
        }
        typeCache[slot] = t;
    }

    synchronized MethodInfo getCachedMethod(int slot) {
        ensureReflectionCache();
        return slot < methodCache.length ? methodCache[slot] : null;
    }

    synchronized void setCachedMethod(int slot, MethodInfo m) {
        ensureReflectionCache();
        if (slot >= methodCache.length) {
            methodCache = Arrays.copyOf(methodCache, slot + 1);
        }
        methodCache[slot] = m;
    }

    /** A deserialized type is the metadata instance of its class. */
    protected java.lang.Object readResolve() {
        return ClassType.forClass(getJavaClass());
    }

    /** The Java name of the method with the .NET name given (a getter may have a mangled name). */
    public String GetJavaMethodName(String name) {
        MethodData[] data = createMethodData(name.toLowerCase(java.util.Locale.ROOT));
        return data == null ? name : data[0].javaName;
    }

    // ---- the Type answered from the metadata ----

    /**
     * The properties this type declares, then those of its base types that none of a derived
     * type's properties of the same name hides.
     */
    @Override
    public synchronized PropertyInfo[] GetProperties() {
        if (properties == null) {
            properties = new ArrayList<>();
            createPropertyData();
        }
        List<PropertyInfo> result = new ArrayList<>(properties);
        Type base = get_BaseType();
        for (PropertyInfo p : base == null ? new PropertyInfo[0] : base.GetProperties()) {
            if (result.stream().noneMatch(q -> q.get_Name().equals(p.get_Name()))) {
                result.add(p);
            }
        }
        return result.toArray(new PropertyInfo[0]);
    }

    @Override
    public String toString() {
        ensureTypeData();
        return fullName;
    }

    /** The converted class: the class that declares this __Attrib. */
    @Override
    public Class<?> getJavaClass() {
        return getClass().getDeclaringClass();
    }

    @Override
    public Type get_BaseType() {
        ensureTypeData();
        if (baseTypeName == null) {
            return null;
        }
        Type t = TypeResolver.Resolve(baseTypeName, null, false);
        if (t == null && getJavaClass().getSuperclass() != null) {
            t = ClassType.forClass(getJavaClass().getSuperclass());
        }
        return t;
    }

    /** The interfaces named in the metadata that this runtime can resolve. */
    @Override
    public Type[] GetInterfaces() {
        ensureTypeData();
        List<Type> result = new ArrayList<>();
        for (String name : interfaceNames) {
            Type t = TypeResolver.Resolve(name, null, false);
            if (t != null) {
                result.add(t);
            }
        }
        return result.toArray(new Type[0]);
    }

    @Override
    public String[] GetEnumNames() {
        List<java.lang.Object[]> constants = enumConstants();
        String[] names = new String[constants.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) constants.get(i)[0];
        }
        return names;
    }

    @Override
    public java.lang.Object[] GetEnumValues() {
        List<java.lang.Object[]> constants = enumConstants();
        java.lang.Object[] values = new java.lang.Object[constants.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = system.Enum.ToObject(this, (Long) constants.get(i)[1]);
        }
        return values;
    }

    /** {name, value} of each constant (a static literal field), ordered by unsigned value. */
    private List<java.lang.Object[]> enumConstants() {
        if (!get_IsEnum()) {
            throw new IllegalArgumentException("Type provided must be an Enum.");
        }
        List<java.lang.Object[]> constants = new ArrayList<>();
        for (FieldData f : fieldData()) {
            if ((f.attributes & (FIELD_STATIC | FIELD_LITERAL)) == (FIELD_STATIC | FIELD_LITERAL)) {
                try {
                    Field field = getJavaClass().getDeclaredField(f.javaName);
                    field.setAccessible(true);
                    constants.add(new java.lang.Object[] {f.name, ((Number) field.get(null)).longValue()});
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    throw new IllegalStateException("Enum constant " + f.javaName + " of " + this, e);
                }
            }
        }
        constants.sort((a, b) -> Long.compareUnsigned((Long) a[1], (Long) b[1]));
        return constants;
    }
}
