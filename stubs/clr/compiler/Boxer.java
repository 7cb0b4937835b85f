// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

import system.ClrBoolean;
import system.ClrDouble;
import system.ClrInt32;
import system.ClrInt64;
import system.ObjectRefWrapper;

/** Boxes a value into a mutable box that can also serve as a by-reference argument. */
public class Boxer {
    public static ClrInt32 Box(int value) {
        return new ClrInt32(value);
    }

    public static ClrInt64 Box(long value) {
        return new ClrInt64(value);
    }

    public static ClrDouble Box(double value) {
        return new ClrDouble(value);
    }

    public static ClrBoolean Box(boolean value) {
        return new ClrBoolean(value);
    }

    /** A reference (or null) in a by-reference box. */
    public static ObjectRefWrapper Box(java.lang.Object value) {
        return new ObjectRefWrapper(value);
    }
}
