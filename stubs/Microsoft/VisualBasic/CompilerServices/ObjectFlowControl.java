// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

public class ObjectFlowControl {
    /** SyncLock on a structure or a boxed primitive would lock a copy, so VB refuses it. */
    public static void CheckForSyncLockOnValueType(java.lang.Object Expression) {
        int type = Conversions.typeCode(Expression);
        if (Expression instanceof system.ValueType || type != Conversions.EMPTY && type != Conversions.STRING
                && type != Conversions.OTHER) {
            String name = Conversions.typeName(Expression);
            throw new IllegalArgumentException("'SyncLock' operand cannot be of type '" + name + "' because '" + name
                    + "' is not a reference type.");
        }
    }
}
