// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

import java.text.Collator;
import java.util.Locale;

import static Microsoft.VisualBasic.CompilerServices.Conversions.*;

/**
 * VB operators on strings and late-bound (Object) operands. Boolean results of the Object
 * operators are boxed as system.ClrBoolean, integral ones as system.ClrInt32 / ClrInt64.
 */
public class Operators {
    /**
     * VB string comparison (=, <, ... on strings): Nothing is "", ordinal when TextCompare is
     * false, else case-insensitive in the current culture (en-US). Returns -1, 0 or 1.
     */
    public static int CompareString(String Left, String Right, boolean TextCompare) {
        if (Left == null) {
            Left = "";
        }
        if (Right == null) {
            Right = "";
        }
        int result;
        if (TextCompare) {
            // The collator is fixed to en-US whatever the thread's culture, where the VB runtime
            // uses the current culture; SECONDARY strength ignores case but keeps accents apart.
            Collator collator = Collator.getInstance(Locale.US);
            collator.setStrength(Collator.SECONDARY);
            result = collator.compare(Left, Right);
        } else {
            result = Left.compareTo(Right);
        }
        return Integer.signum(result);
    }

    public static java.lang.Object CompareObjectEqual(java.lang.Object Left, java.lang.Object Right, boolean TextCompare) {
        return new system.ClrBoolean(compareObjects(Left, Right, TextCompare, "=") == 0);
    }

    public static java.lang.Object CompareObjectNotEqual(java.lang.Object Left, java.lang.Object Right, boolean TextCompare) {
        return new system.ClrBoolean(compareObjects(Left, Right, TextCompare, "<>") != 0);
    }

    public static boolean ConditionalCompareObjectEqual(java.lang.Object Left, java.lang.Object Right, boolean TextCompare) {
        return compareObjects(Left, Right, TextCompare, "=") == 0;
    }

    public static boolean ConditionalCompareObjectNotEqual(java.lang.Object Left, java.lang.Object Right, boolean TextCompare) {
        return compareObjects(Left, Right, TextCompare, "<>") != 0;
    }

    /** VB &amp;: both operands as strings, Nothing as "". */
    public static java.lang.Object ConcatenateObject(java.lang.Object Left, java.lang.Object Right) {
        String left = Conversions.ToString(Left);
        String right = Conversions.ToString(Right);
        return (left == null ? "" : left) + (right == null ? "" : right);
    }

    /** VB And: logical on Booleans, bitwise on integral values. */
    public static java.lang.Object AndObject(java.lang.Object Left, java.lang.Object Right) {
        int left = typeCode(Left);
        int right = typeCode(Right);
        if (left > STRING || right > STRING || left == CHAR || right == CHAR) {
            throw undefined("And", Left, Right);
        }
        if ((left == BOOLEAN || right == BOOLEAN) && isLogical(left) && isLogical(right)) {
            return new system.ClrBoolean(Conversions.ToBoolean(Left) & Conversions.ToBoolean(Right));
        }
        if (isInt32(left) && isInt32(right)) {
            return new system.ClrInt32(Conversions.ToInteger(Left) & Conversions.ToInteger(Right));
        }
        return new system.ClrInt64(toLong(Left) & toLong(Right));
    }

    /** VB Not: logical on a Boolean, bitwise on an integral value; Not Nothing is -1. */
    public static java.lang.Object NotObject(java.lang.Object Operand) {
        int type = typeCode(Operand);
        switch (type) {
            case BOOLEAN:
                return new system.ClrBoolean(!booleanOf(Operand));
            case EMPTY:
            case INT32:
                return new system.ClrInt32(~Conversions.ToInteger(Operand));
            case INT64:
            case DECIMAL:
            case DOUBLE:
            case STRING:
                return new system.ClrInt64(~toLong(Operand));
            default:
                throw new ClassCastException("Operator 'Not' is not defined for type '" + typeName(Operand) + "'.");
        }
    }

    private static boolean isLogical(int type) {
        return type == BOOLEAN || type == EMPTY || type == STRING;
    }

    private static boolean isInt32(int type) {
        return type == BOOLEAN || type == EMPTY || type == INT32;
    }

    /** CLng of a value of a numeric, Boolean or String class. */
    private static long toLong(java.lang.Object value) {
        switch (typeCode(value)) {
            case EMPTY:
                return 0;
            case BOOLEAN:
            case INT32:
            case INT64:
                return longOf(value);
            case STRING:
                return roundToLong(Conversions.ToDouble((String) value));
            default:
                return roundToLong(doubleOf(value));
        }
    }

    /**
     * VB's late-bound comparison: Nothing takes the other operand's class (""/False/0), strings
     * compare as strings, a String against a number compares as Double, against a Boolean as
     * Boolean and against a Date as Date; numbers compare in their wider class (True is -1).
     */
    private static int compareObjects(java.lang.Object Left, java.lang.Object Right, boolean textCompare, String operator) {
        int left = typeCode(Left);
        int right = typeCode(Right);
        if (left == OTHER || right == OTHER) {
            throw undefined(operator, Left, Right);
        }
        if (isText(left) && isText(right)) {
            return CompareString(textOf(Left), textOf(Right), textCompare);
        }
        if (left == CHAR || right == CHAR) {
            throw undefined(operator, Left, Right);
        }
        if (left == DATE || right == DATE) {
            if (left != DATE && left != STRING && left != EMPTY || right != DATE && right != STRING && right != EMPTY) {
                throw undefined(operator, Left, Right);
            }
            return Long.compare(ticksOf(Left), ticksOf(Right));
        }
        if (left == BOOLEAN && isLogical(right) || right == BOOLEAN && isLogical(left)) {
            return Long.compare(Conversions.ToBoolean(Left) ? -1 : 0, Conversions.ToBoolean(Right) ? -1 : 0);
        }
        if (left == DOUBLE || right == DOUBLE || left == STRING || right == STRING) {
            double l = left == STRING ? Conversions.ToDouble((String) Left) : left == EMPTY ? 0 : doubleOf(Left);
            double r = right == STRING ? Conversions.ToDouble((String) Right) : right == EMPTY ? 0 : doubleOf(Right);
            return l < r ? -1 : l > r ? 1 : l == r ? 0 : 1;
        }
        if (left == DECIMAL || right == DECIMAL) {
            return (left == EMPTY ? java.math.BigDecimal.ZERO : decimalOf(Left))
                    .compareTo(right == EMPTY ? java.math.BigDecimal.ZERO : decimalOf(Right));
        }
        return Long.compare(left == EMPTY ? 0 : longOf(Left), right == EMPTY ? 0 : longOf(Right));
    }

    private static boolean isText(int type) {
        return type == STRING || type == CHAR || type == EMPTY;
    }

    private static String textOf(java.lang.Object value) {
        return value == null ? "" : value.toString();
    }

    private static long ticksOf(java.lang.Object value) {
        system.DateTime date = value == null ? null
                : value instanceof String ? Conversions.ToDate((String) value) : (system.DateTime) value;
        return date == null ? 0 : date.get_Ticks();
    }

    private static ClassCastException undefined(String operator, java.lang.Object left, java.lang.Object right) {
        // Undefined operators throw ClassCastException here, where the VB runtime throws
        // InvalidCastException with the same kind of message.
        return new ClassCastException("Operator '" + operator + "' is not defined for type '" + typeName(left)
                + "' and type '" + typeName(right) + "'.");
    }
}
