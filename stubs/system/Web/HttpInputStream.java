// Stub: replaces the .NET class library type System.Web.HttpInputStream (HttpRequest.InputStream).
package system.Web;

import system.IO.Stream;

/** The request body, read into memory: a seekable, read-only stream. */
final class HttpInputStream extends Stream {
    private final byte[] data;
    private int position;

    HttpInputStream(byte[] data) {
        this.data = data;
    }

    @Override
    protected int read(byte[] buffer, int offset, int count) {
        int n = Math.max(0, Math.min(count, data.length - position));
        System.arraycopy(data, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    protected void write(byte[] buffer, int offset, int count) {
        // Throws Java's UnsupportedOperationException, where .NET throws NotSupportedException.
        throw new UnsupportedOperationException("Specified method is not supported.");
    }

    @Override
    public boolean get_CanRead() {
        return true;
    }

    @Override
    public boolean get_CanSeek() {
        return true;
    }

    @Override
    public boolean get_CanWrite() {
        return false;
    }

    @Override
    public long get_Length() {
        return data.length;
    }

    @Override
    public long get_Position() {
        return position;
    }

    @Override
    public void set_Position(long value) {
        position = (int) Math.min(value, data.length);
    }
}
