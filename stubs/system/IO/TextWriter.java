// Stub: replaces the .NET class library type System.IO.TextWriter.
package system.IO;

/** A .NET text writer over a Java Writer, which subclasses hand in. Lines end with "\n" (Linux). */
public class TextWriter extends system.Object implements system.IDisposable {
    protected java.io.Writer writer;

    protected TextWriter() {
    }

    public TextWriter(java.io.Writer writer) {
        this.writer = writer;
    }

    /** Writes the text; null writes nothing. */
    public void Write(String value) {
        if (value == null) {
            return;
        }
        try {
            writer.write(value);
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public void WriteLine() {
        Write(System.lineSeparator());
    }

    public void Flush() {
        try {
            writer.flush();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public void Close() {
        try {
            writer.close();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public void Dispose() {
        Close();
    }
}
