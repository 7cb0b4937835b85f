// Stub: replaces the .NET class library type System.Reflection.ParameterInfo.
package system.Reflection;

public class ParameterInfo {
}
