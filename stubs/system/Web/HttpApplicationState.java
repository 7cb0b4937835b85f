// Stub: replaces the .NET class library type System.Web.HttpApplicationState.
package system.Web;

public class HttpApplicationState {
}
