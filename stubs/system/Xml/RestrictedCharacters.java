// Stub: part of the replacement of the .NET class library namespace System.Xml (reading with CheckCharacters false).
package system.Xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lets a reader with CheckCharacters false read the control characters that XML 1.0 forbids
 * (as character references such as {@code &#x1;} or as they are), which .NET then accepts: the
 * input text carries them to the parser as private-use placeholders, and {@link #restore} turns
 * the placeholders in the values back into the characters.
 */
final class RestrictedCharacters extends Reader {
    private static final int BASE = 0x10FF00;
    private static final Pattern DECLARED_ENCODING = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']");

    private final Reader in;
    private final char[] chunk = new char[8192];
    private final StringBuilder out = new StringBuilder();
    private int outPos;
    /** The end of the last chunk when it may be the start of a character reference. */
    private String carry = "";

    private RestrictedCharacters(Reader in) {
        this.in = in;
    }

    /** The text of the stream, decoded by its byte order mark or declared encoding (UTF-8 by default), with the placeholders. */
    static Reader open(InputStream stream) throws IOException {
        BufferedInputStream bytes = new BufferedInputStream(stream);
        bytes.mark(1024);
        byte[] head = new byte[1024];
        int n = bytes.readNBytes(head, 0, head.length);
        bytes.reset();
        Charset charset = StandardCharsets.UTF_8;
        int bom = 0;
        if (n >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
            bom = 3;
        } else if (n >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
            charset = StandardCharsets.UTF_16BE;
            bom = 2;
        } else if (n >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
            charset = StandardCharsets.UTF_16LE;
            bom = 2;
        } else if (n >= 2 && head[0] == 0 && head[1] == '<') {
            charset = StandardCharsets.UTF_16BE;
        } else if (n >= 2 && head[0] == '<' && head[1] == 0) {
            charset = StandardCharsets.UTF_16LE;
        } else {
            Matcher m = DECLARED_ENCODING.matcher(new String(head, 0, n, StandardCharsets.ISO_8859_1));
            if (m.find()) {
                charset = Charset.forName(m.group(1));
            }
        }
        bytes.skip(bom);
        return new RestrictedCharacters(new InputStreamReader(bytes, charset));
    }

    /** The value with the placeholders turned back into the control characters. */
    static String restore(String value) {
        if (value.indexOf('\uDBFF') < 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); ) {
            int c = value.codePointAt(i);
            sb.appendCodePoint(c >= BASE && c < BASE + 0x20 ? c - BASE : c);
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    private static boolean restricted(int c) {
        return c > 0 && c < 0x20 && c != '\t' && c != '\n' && c != '\r';
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        while (outPos >= out.length()) {
            if (!fill()) {
                return -1;
            }
        }
        int n = Math.min(length, out.length() - outPos);
        out.getChars(outPos, outPos + n, buffer, offset);
        outPos += n;
        return n;
    }

    private boolean fill() throws IOException {
        out.setLength(0);
        outPos = 0;
        int n = in.read(chunk, 0, chunk.length);
        if (n < 0) {
            if (carry.isEmpty()) {
                return false;
            }
            out.append(carry);
            carry = "";
            return true;
        }
        String text = carry + new String(chunk, 0, n);
        int amp = text.lastIndexOf('&');
        if (amp >= 0 && text.length() - amp < 12 && text.indexOf(';', amp) < 0) {
            carry = text.substring(amp);
            text = text.substring(0, amp);
        } else {
            carry = "";
        }
        translate(text);
        return true;
    }

    private void translate(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 2 < text.length() && text.charAt(i + 1) == '#') {
                int semicolon = text.indexOf(';', i);
                if (semicolon > 0 && semicolon - i < 12) {
                    boolean hex = text.charAt(i + 2) == 'x';
                    try {
                        int value = Integer.parseInt(text.substring(i + (hex ? 3 : 2), semicolon), hex ? 16 : 10);
                        if (restricted(value)) {
                            out.appendCodePoint(BASE + value);
                            i = semicolon;
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        // not a character reference: left to the parser
                    }
                }
            }
            if (restricted(c)) {
                out.appendCodePoint(BASE + c);
            } else {
                out.append(c);
            }
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
