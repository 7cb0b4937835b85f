// Stub: replaces the .NET class library type System.IO.StreamReader.
package system.IO;

public class StreamReader extends system.IO.TextReader {
}
