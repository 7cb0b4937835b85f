// Stub: replaces the .NET class library type System.OverflowException.
package system;

public class OverflowException extends ArithmeticException {
    public OverflowException(String message) {
        super(message);
    }
}
