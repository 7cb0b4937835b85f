// Stub: replaces the .NET class library type System.IO.DirectoryInfo.
package system.IO;

public class DirectoryInfo extends system.IO.FileSystemInfo {
}
