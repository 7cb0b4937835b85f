// Stub: replaces the .NET class library type System.Text.Encoding.
package system.Text;

import java.nio.charset.Charset;

/** A .NET text encoding, backed by a Java charset. */
public class Encoding extends system.Object {
    private final Charset charset;

    protected Encoding(Charset charset) {
        this.charset = charset;
    }

    /** The Java charset behind this encoding. */
    public Charset getCharset() {
        return charset;
    }

    public static Encoding get_UTF8() {
        return new UTF8Encoding(true);
    }

    public static Encoding GetEncoding(String name) {
        return new Encoding(Charset.forName(name));
    }

    /** The bytes of the string in this encoding (never a byte order mark). */
    public system.ClrUInt8Array GetBytes(String s) {
        if (s == null) {
            throw new system.ArgumentNullException("s");
        }
        return new system.ClrUInt8Array(s.getBytes(charset));
    }
}
