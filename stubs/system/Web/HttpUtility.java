// Stub: replaces the .NET class library type System.Web.HttpUtility.
package system.Web;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import system.Collections.Specialized.NameValueCollection;

/** URL and HTML encoding as ASP.NET 4.x does it (UTF-8; URL encoding writes space as "+" and lower-case hex). */
public class HttpUtility {
    private static final String HEX = "0123456789abcdef";

    /** The names of the characters 160-255, then further HTML 4 entities as name/code pairs. */
    private static final String LATIN1_ENTITIES = "nbsp iexcl cent pound curren yen brvbar sect uml copy ordf laquo not shy reg macr"
            + " deg plusmn sup2 sup3 acute micro para middot cedil sup1 ordm raquo frac14 frac12 frac34 iquest"
            + " Agrave Aacute Acirc Atilde Auml Aring AElig Ccedil Egrave Eacute Ecirc Euml Igrave Iacute Icirc Iuml"
            + " ETH Ntilde Ograve Oacute Ocirc Otilde Ouml times Oslash Ugrave Uacute Ucirc Uuml Yacute THORN szlig"
            + " agrave aacute acirc atilde auml aring aelig ccedil egrave eacute ecirc euml igrave iacute icirc iuml"
            + " eth ntilde ograve oacute ocirc otilde ouml divide oslash ugrave uacute ucirc uuml yacute thorn yuml";
    private static final String OTHER_ENTITIES = "quot 34 amp 38 apos 39 lt 60 gt 62 OElig 338 oelig 339 Scaron 352 scaron 353"
            + " Yuml 376 fnof 402 circ 710 tilde 732 ensp 8194 emsp 8195 thinsp 8201 zwnj 8204 zwj 8205 lrm 8206 rlm 8207"
            + " ndash 8211 mdash 8212 lsquo 8216 rsquo 8217 sbquo 8218 ldquo 8220 rdquo 8221 bdquo 8222 dagger 8224"
            + " Dagger 8225 bull 8226 hellip 8230 permil 8240 prime 8242 Prime 8243 lsaquo 8249 rsaquo 8250 oline 8254"
            + " frasl 8260 euro 8364 trade 8482";
    /**
     * Only Latin-1 and the special entities are loaded, so HtmlDecode in this stub leaves HTML 4
     * symbol and Greek names such as "&alpha;" or "&hearts;" unchanged, unlike .NET, whose
     * HtmlDecode decodes every HTML 4 entity.
     */
    private static final HashMap<String, Character> ENTITIES = new HashMap<>();

    static {
        String[] names = LATIN1_ENTITIES.split(" ");
        for (int i = 0; i < names.length; i++) {
            ENTITIES.put(names[i], (char) (160 + i));
        }
        String[] pairs = OTHER_ENTITIES.split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            ENTITIES.put(pairs[i], (char) Integer.parseInt(pairs[i + 1]));
        }
    }

    private static boolean isUrlSafe(int c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || c == '-' || c == '_' || c == '.' || c == '!' || c == '*' || c == '(' || c == ')';
    }

    public static String UrlEncode(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (isUrlSafe(c)) {
                sb.append((char) c);
            } else if (c == ' ') {
                sb.append('+');
            } else {
                sb.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 15));
            }
        }
        return sb.toString();
    }

    public static String UrlDecode(String str) {
        return urlDecode(str, StandardCharsets.UTF_8);
    }

    /** Decodes "+" and %XX (bytes in the given charset) and %uXXXX; a malformed escape stays as it is. */
    static String urlDecode(String str, Charset charset) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int n = str.length();
        for (int i = 0; i < n; i++) {
            char c = str.charAt(i);
            if (c == '+') {
                bytes.write(' ');
                continue;
            }
            if (c == '%' && i + 2 < n && str.charAt(i + 1) == 'u' && hexValue(str, i + 2, 4) >= 0) {
                flush(bytes, sb, charset);
                sb.append((char) hexValue(str, i + 2, 4));
                i += 5;
                continue;
            }
            if (c == '%' && hexValue(str, i + 1, 2) >= 0) {
                bytes.write(hexValue(str, i + 1, 2));
                i += 2;
                continue;
            }
            flush(bytes, sb, charset);
            sb.append(c);
        }
        flush(bytes, sb, charset);
        return sb.toString();
    }

    private static void flush(ByteArrayOutputStream bytes, StringBuilder sb, Charset charset) {
        if (bytes.size() > 0) {
            sb.append(new String(bytes.toByteArray(), charset));
            bytes.reset();
        }
    }

    private static int hexValue(String s, int start, int count) {
        if (start + count > s.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < start + count; i++) {
            int d = Character.digit(s.charAt(i), 16);
            if (d < 0) {
                return -1;
            }
            value = value * 16 + d;
        }
        return value;
    }

    public static String HtmlEncode(String s) {
        return encode(s, false);
    }

    /** As HtmlEncode, but only what ends an attribute value or starts a reference: < " & '. */
    public static String HtmlAttributeEncode(String s) {
        return encode(s, true);
    }

    private static String encode(String s, boolean bAttribute) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '"': sb.append("&quot;"); break;
                case '&': sb.append("&amp;"); break;
                case '\'': sb.append("&#39;"); break;
                default:
                    if (!bAttribute && c == '>') {
                        sb.append("&gt;");
                    } else if (!bAttribute && c >= 160 && c < 256) {
                        sb.append("&#").append((int) c).append(';');
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /** Decodes named (HTML 4 Latin-1 and special) and numeric entities; anything else stays as it is. */
    public static String HtmlDecode(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int n = s.length();
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c == '&') {
                int end = i + 1;
                while (end < n && s.charAt(end) != ';' && s.charAt(end) != '&') {
                    end++;
                }
                if (end < n && s.charAt(end) == ';') {
                    String entity = s.substring(i + 1, end);
                    int code = -1;
                    if (entity.startsWith("#x") || entity.startsWith("#X")) {
                        code = parseCode(entity.substring(2), 16);
                    } else if (entity.startsWith("#")) {
                        code = parseCode(entity.substring(1), 10);
                    } else if (ENTITIES.containsKey(entity)) {
                        code = ENTITIES.get(entity);
                    }
                    if (code >= 0) {
                        sb.appendCodePoint(code);
                        i = end;
                        continue;
                    }
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static int parseCode(String digits, int radix) {
        try {
            int code = Integer.parseInt(digits, radix);
            return digits.isEmpty() || !Character.isLetterOrDigit(digits.charAt(0)) || !Character.isValidCodePoint(code) ? -1 : code;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static NameValueCollection ParseQueryString(String query) {
        NameValueCollection c = new NameValueCollection();
        // A null query makes this stub throw a NullPointerException, where .NET's ParseQueryString
        // throws an ArgumentNullException.
        fill(c, query.startsWith("?") ? query.substring(1) : query, StandardCharsets.UTF_8);
        return c;
    }

    /**
     * Adds the pairs of a query string or form body: each "&amp;"-separated piece gives name=value,
     * a piece without "=" gives a null name with the piece as value; both decoded in the charset.
     */
    static void fill(NameValueCollection c, String s, Charset charset) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String piece : s.split("&", -1)) {
            int eq = piece.indexOf('=');
            if (eq >= 0) {
                c.Add(urlDecode(piece.substring(0, eq), charset), urlDecode(piece.substring(eq + 1), charset));
            } else {
                c.Add(null, urlDecode(piece, charset));
            }
        }
    }
}
