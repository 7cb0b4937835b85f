// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;

/**
 * The metadata of one converted method: its .NET and Java names, attributes and parameters
 * (slot 0 describes the return value).
 */
public class MethodData {
    final String name;
    final String javaName;
    final int attributes;
    final ParameterInfo[] parameters;
    final GenericParameterType[] genericParameters;

    MethodData(String name, String javaName, int attributes, ParameterInfo[] parameters,
            GenericParameterType[] genericParameters) {
        this.name = name;
        this.javaName = javaName;
        this.attributes = attributes;
        this.parameters = parameters;
        this.genericParameters = genericParameters;
    }
}
