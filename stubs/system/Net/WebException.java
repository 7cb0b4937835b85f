// Stub: replaces the .NET class library type System.Net.WebException.
package system.Net;

public class WebException extends RuntimeException {
}
