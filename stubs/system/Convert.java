// Stub: replaces the .NET class library type System.Convert.
package system;

public class Convert {
    public static double ToDouble(Decimal value) {
        return value.toBigDecimal().doubleValue();
    }

    /**
     * Convert.ToInt32(String, fromBase) for base 2, 8, 10 or 16: null gives 0; base 16 allows a
     * "0x" prefix; outside base 10 the digits are the value's 32 bits ("FFFFFFFF" gives -1).
     */
    public static int ToInt32(String value, int fromBase) {
        if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16) {
            throw new IllegalArgumentException("Invalid Base.");
        }
        if (value == null) {
            return 0;
        }
        if (value.isEmpty()) {
            throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        String digits = value;
        boolean negative = false;
        if (fromBase == 10 && (digits.startsWith("-") || digits.startsWith("+"))) {
            negative = digits.startsWith("-");
            digits = digits.substring(1);
        } else if (fromBase == 16 && (digits.startsWith("0x") || digits.startsWith("0X"))) {
            digits = digits.substring(2);
        }
        // A leading '-' in base 2, 8 or 16 fails this test with FormatException. .NET throws
        // ArgumentException, because a minus sign is allowed only in base 10.
        if (digits.isEmpty() || Character.digit(digits.charAt(0), fromBase) < 0) {
            throw new FormatException("Could not find any recognizable digits.");
        }
        long result = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = Character.digit(digits.charAt(i), fromBase);
            if (digit < 0 || digits.charAt(i) > 'z') {
                throw new FormatException("Additional non-parsable characters are at the end of the string.");
            }
            result = result * fromBase + digit;
            if (result > (fromBase == 10 ? 2_147_483_648L : 0xFFFF_FFFFL)) {
                throw new OverflowException("Value was either too large or too small for an Int32.");
            }
        }
        if (fromBase == 10) {
            if (!negative && result > Integer.MAX_VALUE) {
                throw new OverflowException("Value was either too large or too small for an Int32.");
            }
            return (int) (negative ? -result : result);
        }
        return (int) result;
    }

    public static String ToBase64String(ClrUInt8Array inArray) {
        return java.util.Base64.getEncoder().encodeToString(inArray.getJavaArray());
    }
}
