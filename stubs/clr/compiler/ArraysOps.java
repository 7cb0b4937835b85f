// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

import system.ClrUInt8Array;

/** Creates .NET arrays; the length is the element count (VB's upper bound plus one). */
public class ArraysOps {
    public static ClrUInt8Array CreateByteArray(int length) {
        return new ClrUInt8Array(length);
    }

    public static ClrUInt8Array CreateUInt8Array(int length) {
        return new ClrUInt8Array(length);
    }
}
