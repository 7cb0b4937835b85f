// Stub: replaces the .NET class library type System.Reflection.ParameterInfo.
package system.Reflection;

/** A parameter (or, at position 0, the return value) of a converted method as its metadata names it. */
public class ParameterInfo {
    private final String name;
    private final String typeName;
    private final int position;
    private final int attributes;
    private final java.lang.Object defaultValue;

    public ParameterInfo(String name, String typeName, int position, int attributes, java.lang.Object defaultValue) {
        this.name = name;
        this.typeName = typeName;
        this.position = position;
        this.attributes = attributes;
        this.defaultValue = defaultValue;
    }
}
