// Stub: replaces the .NET class library type System.IO.FileStream.
package system.IO;

import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Set;

/**
 * A file opened with the .NET FileMode and FileAccess values, over a FileChannel. FileShare is
 * accepted and not enforced. After Close the stream can no longer read, write or seek, but keeps
 * its Name, so callers reopen the file by name.
 */
public class FileStream extends Stream {
    private final String name;
    private final int access;
    private final FileChannel channel;
    private boolean open = true;

    public FileStream(String path, int mode, int access) {
        this(path, mode, access, FileShare.Read);
    }

    public FileStream(String path, int mode, int access, int share) {
        this.name = Path.fullPath(path);
        this.access = access;
        if (access == FileAccess.Read && mode != FileMode.Open && mode != FileMode.OpenOrCreate) {
            // .NET throws ArgumentException here; this stub throws Java's
            // IllegalArgumentException.
            throw new IllegalArgumentException("Combining FileMode: " + mode + " with FileAccess: Read is invalid.");
        }
        Set<OpenOption> options = new HashSet<>();
        if ((access & FileAccess.Read) != 0) {
            options.add(StandardOpenOption.READ);
        }
        if ((access & FileAccess.Write) != 0) {
            options.add(StandardOpenOption.WRITE);
        }
        switch (mode) {
            case FileMode.CreateNew:
                options.add(StandardOpenOption.CREATE_NEW);
                break;
            case FileMode.Create:
                options.add(StandardOpenOption.CREATE);
                options.add(StandardOpenOption.TRUNCATE_EXISTING);
                break;
            case FileMode.OpenOrCreate:
            case FileMode.Append:
                options.add(StandardOpenOption.CREATE);
                break;
            case FileMode.Truncate:
                options.add(StandardOpenOption.TRUNCATE_EXISTING);
                break;
            default:
                break;
        }
        try {
            channel = FileChannel.open(Paths.get(name), options);
            // In .NET, Append with both read and write access is rejected, and seeking before this
            // starting end throws IOException; here both are allowed.
            if (mode == FileMode.Append) {
                channel.position(channel.size());
            }
        } catch (java.io.IOException e) {
            throw File.error(e);
        }
    }

    /** The full path of the file. */
    public String get_Name() {
        return name;
    }

    @Override
    protected int read(byte[] buffer, int offset, int count) {
        try {
            // On a stream opened without read access this fails with Java's
            // NonReadableChannelException, not the NotSupportedException .NET throws.
            int n = channel.read(ByteBuffer.wrap(buffer, offset, count));
            return Math.max(n, 0);
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    @Override
    protected void write(byte[] buffer, int offset, int count) {
        try {
            ByteBuffer bytes = ByteBuffer.wrap(buffer, offset, count);
            while (bytes.hasRemaining()) {
                channel.write(bytes);
            }
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    @Override
    public boolean get_CanRead() {
        return open && (access & FileAccess.Read) != 0;
    }

    @Override
    public boolean get_CanSeek() {
        return open;
    }

    @Override
    public boolean get_CanWrite() {
        return open && (access & FileAccess.Write) != 0;
    }

    @Override
    public long get_Length() {
        try {
            return channel.size();
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    @Override
    public long get_Position() {
        try {
            return channel.position();
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    @Override
    public void set_Position(long value) {
        try {
            channel.position(value);
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    @Override
    public void Close() {
        open = false;
        try {
            channel.close();
        } catch (java.io.IOException e) {
            throw failure(e);
        }
    }

    private static IOException failure(java.io.IOException e) {
        // After Close, .NET throws ObjectDisposedException with this message; here it is an
        // IOException.
        return e instanceof ClosedChannelException ? new IOException("Cannot access a closed file.") : new IOException(e);
    }
}
