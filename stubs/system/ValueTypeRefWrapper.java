// Stub: replaces the converter runtime's by-reference box over a value held in a box or structure.
package system;

/**
 * A ByRef argument over a structure or a boxed value: getValue gives the target, and setValue
 * copies the new value into it, so the caller's variable sees the change.
 */
public class ValueTypeRefWrapper extends system.ObjectRefWrapper {
    private final java.lang.Object target;

    private ValueTypeRefWrapper(java.lang.Object target) {
        this.target = target;
    }

    public static ValueTypeRefWrapper Box(java.lang.Object target) {
        return new ValueTypeRefWrapper(target);
    }

    @Override
    public java.lang.Object getValue() {
        return target;
    }

    /** Copies value into the target; Nothing sets it to zero. */
    @Override
    public void setValue(java.lang.Object value) {
        if (target instanceof ValueType) {
            if (value == null) {
                ((ValueType) target).__ZeroInit__();
            } else {
                ((ValueType) target).__Copy__(value);
            }
        } else if (target instanceof IClrInt) {
            ((IClrInt) target).setValue(value == null ? 0 : ((IClrInt) value).getValue());
        } else {
            throw new IllegalStateException("Not a value box: " + target);
        }
    }
}
