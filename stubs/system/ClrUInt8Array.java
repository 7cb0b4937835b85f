// Stub: replaces the converter runtime's .NET Byte() array, a wrapper over a Java byte array.
package system;

public class ClrUInt8Array {
    private final byte[] data;

    public ClrUInt8Array(int length) {
        this(new byte[length]);
    }

    public ClrUInt8Array(byte[] data) {
        this.data = data;
    }

    /** The Java array behind this one; writes to it are writes to this array. */
    public byte[] getJavaArray() {
        return data;
    }

    public int getLength() {
        return data.length;
    }
}
