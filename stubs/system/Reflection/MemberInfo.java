// Stub: replaces the .NET class library type System.Reflection.MemberInfo.
package system.Reflection;

public abstract class MemberInfo extends system.Object {
    /** The member's short name (a type's name without its namespace). */
    public abstract String get_Name();
}
