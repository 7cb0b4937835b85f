// Stub: replaces the .NET class library type System.Web.SessionState.IReadOnlySessionState.
package system.Web.SessionState;

public interface IReadOnlySessionState {
}
