// Stub: replaces the .NET class library type System.NotImplementedException.
package system;

public class NotImplementedException extends UnsupportedOperationException {
    public NotImplementedException(String message) {
        super(message);
    }
}
