// Stub: replaces the .NET class library type System.Web.SessionState.HttpSessionState.
package system.Web.SessionState;

public class HttpSessionState {
}
