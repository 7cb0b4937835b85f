// Stub: replaces the .NET class library type System.FormatException.
package system;

public class FormatException extends IllegalArgumentException {
    public FormatException(String message) {
        super(message);
    }
}
