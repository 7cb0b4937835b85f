// Stub: replaces the .NET class library type System.IO.TextWriter.
package system.IO;

public abstract class TextWriter extends system.Object implements system.IDisposable {
}
