// Stub: replaces the .NET class library type System.IO.FileMode.
package system.IO;

public class FileMode {
}
