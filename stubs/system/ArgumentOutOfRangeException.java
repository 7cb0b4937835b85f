// Stub: replaces the .NET class library type System.ArgumentOutOfRangeException.
package system;

public class ArgumentOutOfRangeException extends IllegalArgumentException {
    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message + "\nParameter name: " + paramName);
    }
}
