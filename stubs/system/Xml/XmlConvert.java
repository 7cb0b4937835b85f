// Stub: replaces the .NET class library type System.Xml.XmlConvert.
package system.Xml;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import system.DateTime;
import system.Globalization.CultureInfo;

public class XmlConvert {
    /** Escapes the characters that are not allowed in an XML name as _xHHHH_ (colons allowed). */
    public static String EncodeName(String name) {
        return encode(name, false);
    }

    /** Escapes the characters that are not allowed in an XML local name as _xHHHH_ (colons too). */
    public static String EncodeLocalName(String name) {
        return encode(name, true);
    }

    private static String encode(String name, boolean local) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length() + 8);
        int i = 0;
        while (i < name.length()) {
            int c = name.codePointAt(i);
            boolean valid = i == 0 ? isNameStartChar(c) : isNameChar(c);
            if (c == '_' && escapeAt(name, i) > 0) {
                sb.append("_x005F_");
            } else if (valid && !(local && c == ':')) {
                sb.appendCodePoint(c);
            } else {
                sb.append(String.format(c > 0xFFFF ? "_x%08X_" : "_x%04X_", c));
            }
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    /** The length of an _xHHHH_ or _xHHHHHHHH_ escape at the index, or 0. */
    private static int escapeAt(String name, int index) {
        if (index + 1 >= name.length() || name.charAt(index) != '_' || name.charAt(index + 1) != 'x') {
            return 0;
        }
        for (int digits : new int[] {4, 8}) {
            int end = index + 2 + digits;
            if (end < name.length() && name.charAt(end) == '_') {
                boolean hex = true;
                for (int j = index + 2; j < end && hex; j++) {
                    hex = Character.digit(name.charAt(j), 16) >= 0;
                }
                if (hex) {
                    return digits + 3;
                }
            }
        }
        return 0;
    }

    /** Turns every _xHHHH_ and _xHHHHHHHH_ escape back into its character. */
    public static String DecodeName(String name) {
        if (name == null || name.indexOf("_x") < 0) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length());
        int i = 0;
        while (i < name.length()) {
            int length = escapeAt(name, i);
            if (length > 0) {
                sb.appendCodePoint(Integer.parseInt(name.substring(i + 2, i + length - 1), 16));
                i += length;
            } else {
                sb.append(name.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isNameStartChar(int c) {
        return c == ':' || c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= 0xC0 && c <= 0xD6) || (c >= 0xD8 && c <= 0xF6)
                || (c >= 0xF8 && c <= 0x2FF) || (c >= 0x370 && c <= 0x37D) || (c >= 0x37F && c <= 0x1FFF) || (c >= 0x200C && c <= 0x200D)
                || (c >= 0x2070 && c <= 0x218F) || (c >= 0x2C00 && c <= 0x2FEF) || (c >= 0x3001 && c <= 0xD7FF) || (c >= 0xF900 && c <= 0xFDCF)
                || (c >= 0xFDF0 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0xEFFFF);
    }

    private static boolean isNameChar(int c) {
        return isNameStartChar(c) || c == '-' || c == '.' || (c >= '0' && c <= '9') || c == 0xB7 || (c >= 0x300 && c <= 0x36F) || (c >= 0x203F && c <= 0x2040);
    }

    /** The date in the custom format, with the invariant culture. */
    public static String ToString(DateTime value, String format) {
        return value.ToString(format, CultureInfo.get_InvariantCulture());
    }

    /**
     * The date in ISO 8601 form for the XmlDateTimeSerializationMode (0 Local, 1 Utc, 2
     * Unspecified, 3 RoundtripKind), seconds fractions without trailing zeros. The date is taken
     * as local time, as DateTime.Now gives it; Utc converts it with the system time zone.
     */
    public static String ToString(DateTime value, int dateTimeOption) {
        String ticks = value.ToString("fffffff", CultureInfo.get_InvariantCulture());
        LocalDateTime local = LocalDateTime.of(value.get_Year(), value.get_Month(), value.get_Day(), value.get_Hour(), value.get_Minute(), value.get_Second(),
                Integer.parseInt(ticks) * 100);
        ZonedDateTime zoned = local.atZone(ZoneId.systemDefault());
        if (dateTimeOption == 1) {
            zoned = zoned.withZoneSameInstant(ZoneOffset.UTC);
        }
        String fraction = String.format("%07d", zoned.getNano() / 100).replaceAll("0+$", "");
        String text = zoned.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + (fraction.isEmpty() ? "" : "." + fraction);
        switch (dateTimeOption) {
            case 1:
                return text + "Z";
            case 2:
                return text;
            default:
                return text + zoned.format(DateTimeFormatter.ofPattern("xxx"));
        }
    }
}
