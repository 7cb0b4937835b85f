// Stub: replaces the .NET class library type System.IO.StreamWriter.
package system.IO;

import java.nio.charset.StandardCharsets;
import system.Text.Encoding;
import system.Text.UTF8Encoding;

/**
 * Text written to a stream. StreamWriter(path) creates or overwrites the file in UTF-8 without a
 * byte order mark. With an Encoding, its preamble (the UTF-8 byte order mark, for Encoding.UTF8,
 * Encoding.GetEncoding("utf-8") and UTF8Encoding(true)) starts the output when the stream is not
 * past its start. Closing the writer flushes it and closes the stream.
 */
public class StreamWriter extends system.IO.TextWriter {
    private static final byte[] UTF8_BOM = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    private final Stream stream;

    public StreamWriter(String path) {
        this(new FileStream(path, FileMode.Create, FileAccess.Write, FileShare.Read), new UTF8Encoding(false));
    }

    public StreamWriter(Stream stream, Encoding encoding) {
        super(new java.io.OutputStreamWriter(stream.asOutputStream(), encoding.getCharset()));
        this.stream = stream;
        boolean preamble = encoding instanceof UTF8Encoding
                ? ((UTF8Encoding) encoding).emitsIdentifier()
                : encoding.getCharset().equals(StandardCharsets.UTF_8);
        if (preamble && !(stream.get_CanSeek() && stream.get_Position() > 0)) {
            stream.write(UTF8_BOM, 0, UTF8_BOM.length);
        }
    }

    @Override
    public void Close() {
        super.Close();
        stream.Close();
    }
}
