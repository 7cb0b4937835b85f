// Stub: replaces the .NET class library type System.IO.File.
package system.IO;

public class File {
}
