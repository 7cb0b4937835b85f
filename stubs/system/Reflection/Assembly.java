// Stub: replaces the .NET class library type System.Reflection.Assembly.
package system.Reflection;

public class Assembly {
}
