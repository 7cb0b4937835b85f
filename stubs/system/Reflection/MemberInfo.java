// Stub: replaces the .NET class library type System.Reflection.MemberInfo.
package system.Reflection;

public class MemberInfo extends system.Object {
}
