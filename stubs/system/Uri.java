// Stub: replaces the .NET class library type System.Uri.
package system;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An absolute URI. The constructor accepts what .NET's Uri(String) accepts as absolute (a scheme,
 * a drive-letter path or a UNC path) and throws for a relative reference. The canonical form
 * lower-cases scheme and host, drops the scheme's default port, removes dot segments and escapes
 * characters that may not appear in a URI; toString gives it with escapes other than of delimiters
 * decoded, as .NET does.
 */
public class Uri extends system.Object {
    private static final Pattern ABSOLUTE = Pattern.compile(
            "([A-Za-z][A-Za-z0-9+.\\-]*):(//([^/?#\\\\]*))?([^?#]*)(\\?[^#]*)?(#.*)?", Pattern.DOTALL);
    private static final Pattern DRIVE = Pattern.compile("[A-Za-z]:[\\\\/].*", Pattern.DOTALL);

    private final String originalString;
    private final String scheme;
    private final boolean hasAuthority;
    private final String userInfo;
    private final String host;
    private final int port;
    private final String path;
    private final String query;
    private final String fragment;

    public Uri(String uriString) {
        originalString = uriString;
        String s = uriString.trim();
        if (DRIVE.matcher(s).matches()) {
            s = "file:///" + s.replace('\\', '/');
        } else if (s.startsWith("\\\\")) {
            s = "file:" + s.replace('\\', '/');
        }
        Matcher m = ABSOLUTE.matcher(s);
        if (!m.matches()) {
            // Throws IllegalArgumentException, where .NET throws UriFormatException for a relative
            // or unrecognised string.
            throw new IllegalArgumentException("Invalid URI: The format of the URI could not be determined.");
        }
        scheme = m.group(1).toLowerCase(Locale.ROOT);
        String rawPath = m.group(4);
        hasAuthority = m.group(2) != null;
        if (hasAuthority) {
            String authority = m.group(3);
            int at = authority.lastIndexOf('@');
            userInfo = at >= 0 ? authority.substring(0, at) : null;
            String hostPort = authority.substring(at + 1);
            int colon = hostPort.lastIndexOf(':');
            if (colon >= 0 && colon > hostPort.lastIndexOf(']')) {
                String digits = hostPort.substring(colon + 1);
                // Accepts any port of up to five digits, such as 99999, while .NET rejects a port
                // above 65535 as invalid.
                if (!digits.matches("[0-9]{0,5}")) {
                    throw new IllegalArgumentException("Invalid URI: Invalid port specified.");
                }
                port = digits.isEmpty() ? defaultPort(scheme) : Integer.parseInt(digits);
                hostPort = hostPort.substring(0, colon);
            } else {
                port = defaultPort(scheme);
            }
            host = hostPort.toLowerCase(Locale.ROOT);
            path = escape(removeDotSegments(rawPath.replace('\\', '/')));
        } else {
            userInfo = null;
            host = "";
            port = -1;
            path = escape(rawPath);
        }
        query = m.group(5) == null ? "" : escape(m.group(5));
        fragment = m.group(6) == null ? "" : escape(m.group(6));
    }

    private static int defaultPort(String scheme) {
        switch (scheme) {
            case "http": case "ws": return 80;
            case "https": case "wss": return 443;
            case "ftp": return 21;
            // Only these five schemes get a default port here, so only their default port is
            // dropped from AbsoluteUri. .NET also knows other schemes, such as telnet (23) and
            // ldap (389), and drops their default ports too.
            default: return -1;
        }
    }

    private static String removeDotSegments(String p) {
        if (p.isEmpty()) {
            return "/";
        }
        ArrayList<String> out = new ArrayList<>();
        String[] segments = p.split("/", -1);
        for (int i = 1; i < segments.length; i++) {
            String seg = segments[i];
            boolean last = i == segments.length - 1;
            if (seg.equals(".")) {
                if (last) {
                    out.add("");
                }
            } else if (seg.equals("..")) {
                if (!out.isEmpty()) {
                    out.remove(out.size() - 1);
                }
                if (last) {
                    out.add("");
                }
            } else {
                out.add(seg);
            }
        }
        return "/" + String.join("/", out);
    }

    /** Percent-escapes (UTF-8) what may not stand in a URI; existing escapes stay. */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0
                    && (c != '%' || (isHex(s, i + 1) && isHex(s, i + 2)))) {
                sb.append(c);
            } else {
                int cp = s.codePointAt(i);
                if (Character.charCount(cp) == 2) {
                    i++;
                }
                for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    /** Decodes the escapes of an escaped string except those of delimiters, "%" and control characters. */
    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                int b = Integer.parseInt(s.substring(i + 1, i + 3), 16);
                if (b >= 0x80 || (b > ' ' && b < 127 && "%#?/\\:@;&=+$,[]".indexOf(b) < 0) || b == ' ') {
                    bytes.write(b);
                    i += 2;
                    continue;
                }
            }
            if (bytes.size() > 0) {
                sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                bytes.reset();
            }
            sb.append(c);
        }
        if (bytes.size() > 0) {
            sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public String get_AbsoluteUri() {
        StringBuilder sb = new StringBuilder(scheme).append(':');
        if (hasAuthority) {
            sb.append("//");
            if (userInfo != null) {
                sb.append(userInfo).append('@');
            }
            sb.append(host);
            if (port != defaultPort(scheme)) {
                sb.append(':').append(port);
            }
        }
        return sb.append(path).append(query).append(fragment).toString();
    }

    public String get_OriginalString() {
        return originalString;
    }

    public boolean get_IsAbsoluteUri() {
        return true;
    }

    public String get_PathAndQuery() {
        return path + query;
    }

    /** The query with its leading "?", or "" when there is none. */
    public String get_Query() {
        return query;
    }

    /** The path's segments, each but the last with its trailing "/": "/a/b.aspx" gives "/", "a/", "b.aspx". */
    public String[] get_Segments() {
        ArrayList<String> segments = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '/') {
                segments.add(path.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < path.length()) {
            segments.add(path.substring(start));
        }
        return segments.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return unescape(get_AbsoluteUri());
    }
}
