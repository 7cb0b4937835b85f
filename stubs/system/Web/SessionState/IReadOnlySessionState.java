// Stub: replaces the .NET class library type System.Web.SessionState.IReadOnlySessionState.
package system.Web.SessionState;

/** Marks a handler that only reads the session: its HttpSessionState reports get_IsReadOnly() true. */
public interface IReadOnlySessionState {
}
