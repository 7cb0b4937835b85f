// Stub: replaces the .NET class library type System.IO.FileStream.
package system.IO;

public abstract class FileStream extends system.IO.Stream {
}
