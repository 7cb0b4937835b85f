// Stub: replaces the .NET class library type System.Environment.
package system;

public class Environment {
}
