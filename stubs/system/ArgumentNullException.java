// Stub: replaces the .NET class library type System.ArgumentNullException.
package system;

public class ArgumentNullException extends IllegalArgumentException {
}
