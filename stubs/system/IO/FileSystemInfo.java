// Stub: replaces the .NET class library type System.IO.FileSystemInfo.
package system.IO;

public class FileSystemInfo {
}
