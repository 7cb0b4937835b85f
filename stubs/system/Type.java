// Stub: replaces the .NET class library type System.Type.
package system;

public abstract class Type extends system.Reflection.MemberInfo {
}
