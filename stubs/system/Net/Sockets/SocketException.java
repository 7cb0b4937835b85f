// Stub: replaces the .NET class library type System.Net.Sockets.SocketException.
package system.Net.Sockets;

public class SocketException extends RuntimeException {
    public SocketException(String message) {
        super(message);
    }
}
