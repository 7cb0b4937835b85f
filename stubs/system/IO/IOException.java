// Stub: replaces the .NET class library type System.IO.IOException.
package system.IO;

public class IOException extends RuntimeException {
    public IOException(String message) {
        super(message);
    }

    public IOException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
