// Stub: replaces the .NET class library type System.IO.FileAccess.
package system.IO;

public class FileAccess {
}
