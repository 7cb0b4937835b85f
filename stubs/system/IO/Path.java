// Stub: replaces the .NET class library type System.IO.Path.
package system.IO;

public class Path {
}
