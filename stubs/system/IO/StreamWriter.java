// Stub: replaces the .NET class library type System.IO.StreamWriter.
package system.IO;

public abstract class StreamWriter extends system.IO.TextWriter {
}
