// Stub: replaces the .NET class library type System.IO.StreamReader.
package system.IO;

import java.io.PushbackInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import system.Text.Encoding;

/**
 * Text from a stream, decoded in UTF-8 unless another encoding is given. As in .NET, a byte order
 * mark at the start of the stream (UTF-8, UTF-16 LE/BE, UTF-32 LE/BE) is skipped and overrides the
 * encoding. Closing the reader closes the stream.
 */
public class StreamReader extends system.IO.TextReader {
    public StreamReader(String path) {
        this(new FileStream(path, FileMode.Open, FileAccess.Read, FileShare.Read));
    }

    public StreamReader(Stream stream) {
        super(new Decoder(stream, StandardCharsets.UTF_8));
    }

    public StreamReader(Stream stream, Encoding encoding) {
        super(new Decoder(stream, encoding.getCharset()));
    }

    /** Decodes the stream, choosing the charset from a byte order mark at the first read. */
    private static final class Decoder extends java.io.Reader {
        private final Stream stream;
        private final Charset fallback;
        private java.io.Reader decoder;

        Decoder(Stream stream, Charset fallback) {
            this.stream = stream;
            this.fallback = fallback;
        }

        @Override
        public int read(char[] buffer, int offset, int length) throws java.io.IOException {
            if (decoder == null) {
                decoder = open();
            }
            return decoder.read(buffer, offset, length);
        }

        @Override
        public void close() {
            stream.Close();
        }

        private java.io.Reader open() throws java.io.IOException {
            PushbackInputStream in = new PushbackInputStream(stream.asInputStream(), 4);
            byte[] head = in.readNBytes(4);
            int n = head.length;
            Charset charset = fallback;
            int bom = 0;
            if (n >= 4 && b(head, 0) == 0 && b(head, 1) == 0 && b(head, 2) == 0xFE && b(head, 3) == 0xFF) {
                charset = Charset.forName("UTF-32BE");
                bom = 4;
            } else if (n >= 4 && b(head, 0) == 0xFF && b(head, 1) == 0xFE && b(head, 2) == 0 && b(head, 3) == 0) {
                charset = Charset.forName("UTF-32LE");
                bom = 4;
            } else if (n >= 3 && b(head, 0) == 0xEF && b(head, 1) == 0xBB && b(head, 2) == 0xBF) {
                charset = StandardCharsets.UTF_8;
                bom = 3;
            } else if (n >= 2 && b(head, 0) == 0xFE && b(head, 1) == 0xFF) {
                charset = StandardCharsets.UTF_16BE;
                bom = 2;
            } else if (n >= 2 && b(head, 0) == 0xFF && b(head, 1) == 0xFE) {
                charset = StandardCharsets.UTF_16LE;
                bom = 2;
            }
            in.unread(head, bom, n - bom);
            return new java.io.InputStreamReader(in, charset);
        }

        private static int b(byte[] bytes, int index) {
            return bytes[index] & 0xFF;
        }
    }
}
