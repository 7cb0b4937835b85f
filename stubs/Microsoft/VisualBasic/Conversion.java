// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

public class Conversion {
    /**
     * Val: the number at the start of the text, blanks, tabs and line breaks ignored, reading
     * stops at the first character that does not fit ("12.5px" gives 12.5, "1 000" 1000, "abc"
     * 0); &H and &O prefixes read hexadecimal and octal integers.
     */
    public static double Val(String InputStr) {
        StringBuilder text = new StringBuilder();
        if (InputStr != null) {
            for (char c : InputStr.toCharArray()) {
                if (c != ' ' && c != '\t' && c != '\n' && c != '\r' && c != '\u3000') {
                    text.append(c);
                }
            }
        }
        if (text.length() > 1 && text.charAt(0) == '&') {
            return radixValue(text);
        }
        int i = 0;
        int n = text.length();
        if (i < n && (text.charAt(i) == '-' || text.charAt(i) == '+')) {
            i++;
        }
        int digits = 0;
        while (i < n && text.charAt(i) >= '0' && text.charAt(i) <= '9') {
            i++;
            digits++;
        }
        if (i < n && text.charAt(i) == '.') {
            i++;
            while (i < n && text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                i++;
                digits++;
            }
        }
        if (digits == 0) {
            return 0;
        }
        StringBuilder number = new StringBuilder(text.substring(0, i));
        if (i < n && "eEdD".indexOf(text.charAt(i)) >= 0) {
            int j = i + 1;
            if (j < n && (text.charAt(j) == '-' || text.charAt(j) == '+')) {
                j++;
            }
            int start = j;
            while (j < n && text.charAt(j) >= '0' && text.charAt(j) <= '9') {
                j++;
            }
            if (j > start) {
                number.append('E').append(text, i + 1, j);
            }
        }
        return Double.parseDouble(number.toString());
    }

    /** &H / &O digits up to the first other character; 4 (16 bits) or 8 (32 bits) hex digits are signed at that width. */
    private static double radixValue(CharSequence text) {
        char kind = Character.toUpperCase(text.charAt(1));
        int radix = kind == 'H' ? 16 : kind == 'O' ? 8 : 0;
        if (radix == 0) {
            return 0;
        }
        long value = 0;
        int digits = 0;
        for (int i = 2; i < text.length() && Character.digit(text.charAt(i), radix) >= 0; i++) {
            value = value * radix + Character.digit(text.charAt(i), radix);
            digits++;
        }
        if (radix == 16 && digits <= 4 || radix == 8 && digits <= 6 && value <= 0xFFFF) {
            return (short) value;
        }
        if (radix == 16 && digits <= 8 || radix == 8 && value <= 0xFFFFFFFFL) {
            return (int) value;
        }
        return value;
    }
}
