// Stub: replaces the .NET class library type System.Web.HttpUtility.
package system.Web;

public class HttpUtility {
}
