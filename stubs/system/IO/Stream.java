// Stub: replaces the .NET class library type System.IO.Stream.
package system.IO;

import system.ClrUInt8Array;
import system.IDisposable;

/**
 * A .NET stream. Subclasses implement the Java-array forms read/write and the position members;
 * asInputStream and asOutputStream let Java code (XML parsers, servlets, files) use any stream.
 */
public abstract class Stream extends system.Object implements IDisposable {
    protected abstract int read(byte[] buffer, int offset, int count);

    protected abstract void write(byte[] buffer, int offset, int count);

    public abstract boolean get_CanRead();

    public abstract boolean get_CanSeek();

    public abstract boolean get_CanWrite();

    public abstract long get_Length();

    public abstract long get_Position();

    public abstract void set_Position(long value);

    public void Flush() {
    }

    public void Close() {
    }

    public void Dispose() {
        Close();
    }

    public int Read(ClrUInt8Array buffer, int offset, int count) {
        return read(buffer.getJavaArray(), offset, count);
    }

    public void Write(ClrUInt8Array buffer, int offset, int count) {
        write(buffer.getJavaArray(), offset, count);
    }

    public int ReadByte() {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? (one[0] & 0xff) : -1;
    }

    public void CopyTo(Stream destination) {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = read(buffer, 0, buffer.length)) > 0) {
            destination.write(buffer, 0, n);
        }
    }

    /** A Java view of this stream for reading from its current position. */
    public java.io.InputStream asInputStream() {
        return new java.io.InputStream() {
            @Override
            public int read() {
                return ReadByte();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (len == 0) {
                    return 0;
                }
                int n = Stream.this.read(b, off, len);
                return n <= 0 ? -1 : n;
            }
        };
    }

    /** A Java view of this stream for writing at its current position. */
    public java.io.OutputStream asOutputStream() {
        return new java.io.OutputStream() {
            @Override
            public void write(int b) {
                Stream.this.write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                Stream.this.write(b, off, len);
            }

            @Override
            public void flush() {
                Flush();
            }
        };
    }
}
