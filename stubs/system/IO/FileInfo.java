// Stub: replaces the .NET class library type System.IO.FileInfo.
package system.IO;

public class FileInfo extends system.IO.FileSystemInfo {
}
