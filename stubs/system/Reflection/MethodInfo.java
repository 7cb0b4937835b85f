// Stub: replaces the .NET class library type System.Reflection.MethodInfo.
package system.Reflection;

public class MethodInfo extends system.Reflection.MemberInfo {
}
