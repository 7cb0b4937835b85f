// Stub: replaces the .NET class library type System.IO.BinaryReader.
package system.IO;

public class BinaryReader {
}
