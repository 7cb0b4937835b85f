// Stub: replaces the .NET class library type System.Runtime.CompilerServices.RuntimeHelpers.
package system.Runtime.CompilerServices;

import system.ValueType;

public class RuntimeHelpers {
    /** The value to store for x: a copy of a structure, any other object itself. */
    public static java.lang.Object GetObjectValue(java.lang.Object x) {
        return x instanceof ValueType ? ((ValueType) x).__Clone__() : x;
    }
}
