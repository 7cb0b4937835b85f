// Stub: replaces the .NET class library's internal System.Net.ConnectStream, the body of an HTTP request or response.
package system.Net;

import system.IO.IOException;
import system.IO.Stream;

/** A forward-only stream over the body of a request (writing) or of a response (reading). */
final class ConnectStream extends Stream {
    private final java.io.InputStream in;
    private final java.io.OutputStream out;
    private boolean open = true;

    ConnectStream(java.io.InputStream in, java.io.OutputStream out) {
        this.in = in;
        this.out = out;
    }

    @Override
    protected int read(byte[] buffer, int offset, int count) {
        try {
            return Math.max(in.read(buffer, offset, count), 0);
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    protected void write(byte[] buffer, int offset, int count) {
        try {
            out.write(buffer, offset, count);
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    public boolean get_CanRead() {
        return open && in != null;
    }

    @Override
    public boolean get_CanSeek() {
        return false;
    }

    @Override
    public boolean get_CanWrite() {
        return open && out != null;
    }

    @Override
    public long get_Length() {
        // Throws UnsupportedOperationException where .NET streams that cannot seek throw
        // NotSupportedException; the Position members do the same.
        throw new UnsupportedOperationException("This stream does not support seek operations.");
    }

    @Override
    public long get_Position() {
        throw new UnsupportedOperationException("This stream does not support seek operations.");
    }

    @Override
    public void set_Position(long value) {
        throw new UnsupportedOperationException("This stream does not support seek operations.");
    }

    @Override
    public void Flush() {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void Close() {
        open = false;
        try {
            if (in != null) {
                in.close();
            } else {
                out.close();
            }
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }
}
