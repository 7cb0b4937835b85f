// Stub: replaces the .NET class library type System.Web.HttpPostedFile.
package system.Web;

public class HttpPostedFile {
}
