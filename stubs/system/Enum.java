// Stub: replaces the .NET class library type System.Enum.
package system;

/**
 * The base of converted enums. An enum's constants are Java int constants, named by the fields
 * of its metadata; a boxed enum value is an instance of the enum class holding the int (IClrInt).
 */
public abstract class Enum extends ValueType {
    /** The names of the constants, ordered by value. */
    public static String[] GetNames(Type enumType) {
        return enumType.GetEnumNames();
    }

    /** True when value names a constant (exact case) or, as a number or boxed enum, equals one. */
    public static boolean IsDefined(Type enumType, java.lang.Object value) {
        if (value instanceof String) {
            for (String name : enumType.GetEnumNames()) {
                if (name.equals(value)) {
                    return true;
                }
            }
            return false;
        }
        long v = value instanceof IClrInt ? ((IClrInt) value).getValue() : ((Number) value).longValue();
        for (java.lang.Object constant : enumType.GetEnumValues()) {
            if (((IClrInt) constant).getValue() == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * The boxed value of a name (exact case), a comma-separated list of names (their bitwise or)
     * or a number; surrounding blanks are ignored.
     */
    public static java.lang.Object Parse(Type enumType, String value) {
        String text = value.trim();
        if (text.isEmpty()) {
            throw new IllegalArgumentException("Must specify valid information for parsing in the string.");
        }
        char first = text.charAt(0);
        if (Character.isDigit(first) || first == '-' || first == '+') {
            return ToObject(enumType, Long.parseLong(text));
        }
        String[] names = enumType.GetEnumNames();
        java.lang.Object[] values = enumType.GetEnumValues();
        long result = 0;
        for (String part : text.split(",")) {
            int i = java.util.Arrays.asList(names).indexOf(part.trim());
            if (i < 0) {
                throw new IllegalArgumentException("Requested value '" + value + "' was not found.");
            }
            result |= ((IClrInt) values[i]).getValue();
        }
        return ToObject(enumType, result);
    }

    /** The boxed enum value: an instance of the enum's class holding value. */
    public static java.lang.Object ToObject(Type enumType, long value) {
        try {
            IClrInt box = (IClrInt) enumType.getJavaClass().getConstructor().newInstance();
            box.setValue((int) value);
            return box;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Type provided must be an Enum.", e);
        }
    }
}
