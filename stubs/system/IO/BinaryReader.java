// Stub: replaces the .NET class library type System.IO.BinaryReader.
package system.IO;

import system.ClrUInt8Array;

/** Reads bytes from a stream; closing the reader closes the stream. */
public class BinaryReader extends system.Object implements system.IDisposable {
    private final Stream stream;

    public BinaryReader(Stream input) {
        this.stream = input;
    }

    /** Up to count bytes from the current position; fewer only at the end of the stream. */
    public ClrUInt8Array ReadBytes(int count) {
        byte[] bytes = new byte[count];
        int total = 0;
        while (total < count) {
            int n = stream.read(bytes, total, count - total);
            if (n <= 0) {
                break;
            }
            total += n;
        }
        return new ClrUInt8Array(total == count ? bytes : java.util.Arrays.copyOf(bytes, total));
    }

    public void Close() {
        stream.Close();
    }

    public void Dispose() {
        Close();
    }
}
