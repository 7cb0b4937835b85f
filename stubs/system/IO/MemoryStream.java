// Stub: replaces the .NET class library type System.IO.MemoryStream.
package system.IO;

import java.util.Arrays;
import system.ClrUInt8Array;

/** A growable in-memory stream. After Close it can no longer read, write or seek; ToArray still works. */
public class MemoryStream extends Stream {
    private byte[] buffer = new byte[0];
    private int length;
    private int position;
    private boolean open = true;

    public MemoryStream() {
    }

    @Override
    protected int read(byte[] target, int offset, int count) {
        checkOpen();
        int n = Math.min(count, length - position);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(buffer, position, target, offset, n);
        position += n;
        return n;
    }

    @Override
    protected void write(byte[] source, int offset, int count) {
        checkOpen();
        int end = position + count;
        if (end > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(end, Math.max(256, buffer.length * 2)));
        }
        if (position > length) {
            Arrays.fill(buffer, length, position, (byte) 0);
        }
        System.arraycopy(source, offset, buffer, position, count);
        position = end;
        length = Math.max(length, end);
    }

    @Override
    public boolean get_CanRead() {
        return open;
    }

    @Override
    public boolean get_CanSeek() {
        return open;
    }

    @Override
    public boolean get_CanWrite() {
        return open;
    }

    @Override
    public long get_Length() {
        checkOpen();
        return length;
    }

    @Override
    public long get_Position() {
        checkOpen();
        return position;
    }

    @Override
    public void set_Position(long value) {
        checkOpen();
        if (value < 0 || value > Integer.MAX_VALUE) {
            // .NET throws ArgumentOutOfRangeException for a position out of this range; this stub
            // throws IndexOutOfBoundsException instead.
            throw new IndexOutOfBoundsException("Position must be between 0 and Int32.MaxValue.");
        }
        position = (int) value;
    }

    @Override
    public void Close() {
        open = false;
    }

    /** A copy of the stream's contents, whatever the position. */
    public ClrUInt8Array ToArray() {
        return new ClrUInt8Array(Arrays.copyOf(buffer, length));
    }

    /** Writes the whole contents to another stream, whatever the position. */
    public void WriteTo(Stream stream) {
        checkOpen();
        stream.write(buffer, 0, length);
    }

    private void checkOpen() {
        if (!open) {
            // Throws IllegalStateException where .NET throws ObjectDisposedException for a closed
            // MemoryStream.
            throw new IllegalStateException("Cannot access a closed Stream.");
        }
    }
}
