// Stub: replaces the .NET class library type System.IO.FileShare.
package system.IO;

public class FileShare {
}
