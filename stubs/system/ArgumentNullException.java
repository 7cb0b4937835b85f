// Stub: replaces the .NET class library type System.ArgumentNullException.
package system;

public class ArgumentNullException extends IllegalArgumentException {
    public ArgumentNullException() {
        super("Value cannot be null.");
    }

    public ArgumentNullException(String paramName) {
        super("Value cannot be null.\r\nParameter name: " + paramName);
    }
}
