// Stub: replaces the .NET class library type System.Boolean, as a mutable box (also a by-reference argument).
package system;

public class ClrBoolean extends system.Object implements IClrByte {
    private byte value;

    public ClrBoolean() {
    }

    public ClrBoolean(boolean value) {
        this.value = (byte) (value ? 1 : 0);
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    /** The boxed value as a Java boolean: any non-zero byte is true. */
    public boolean booleanValue() {
        return getValue() != 0;
    }

    public static String Static$$$toString(boolean value) {
        return value ? "True" : "False";
    }

    /** Boolean.TryParse: "True" or "False" in any case, with surrounding white space; false on failure. */
    public static boolean TryParse(String s, ClrBoolean result) {
        int start = 0;
        int end = s == null ? 0 : s.length();
        while (start < end && isWhiteSpace(s.charAt(start))) {
            start++;
        }
        while (end > start && (isWhiteSpace(s.charAt(end - 1)) || s.charAt(end - 1) == '\0')) {
            end--;
        }
        String t = s == null ? "" : s.substring(start, end);
        boolean parsed = t.equalsIgnoreCase("True") || t.equalsIgnoreCase("False");
        result.setValue((byte) (t.equalsIgnoreCase("True") ? 1 : 0));
        return parsed;
    }

    /** Char.IsWhiteSpace. */
    private static boolean isWhiteSpace(char c) {
        return Character.isSpaceChar(c) || (c >= '\t' && c <= '\r') || c == '\u0085';
    }

    @Override
    public boolean equals(java.lang.Object that) {
        return that instanceof ClrBoolean && ((ClrBoolean) that).booleanValue() == booleanValue();
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(booleanValue());
    }

    @Override
    public String toString() {
        return Static$$$toString(booleanValue());
    }
}
