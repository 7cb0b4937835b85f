// Stub: replaces the .NET class library type System.IO.MemoryStream.
package system.IO;

public abstract class MemoryStream extends system.IO.Stream {
}
