// Stub: replaces the .NET class library type System.Reflection.ConstructorInfo.
package system.Reflection;

public class ConstructorInfo extends system.Reflection.MemberInfo {
}
