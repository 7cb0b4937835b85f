// Stub: replaces the converter runtime's multi-dimensional .NET array (e.g. String(,)).
package system;

/** A rectangular array stored row-major in one Java array. */
public class MultiDimArray {
    private final int[] lengths;
    private final java.lang.Object array;

    /** The element type is that of the Java array, which carries it already. */
    public MultiDimArray(int[] lengths, java.lang.Object array, Type elementType) {
        this.lengths = lengths;
        this.array = array;
    }

    /** GetLength(dimension): the number of elements in that dimension. */
    public int getLength(int dimension) {
        return lengths[dimension];
    }

    /** The flat Java array holding the elements. */
    public java.lang.Object getArray() {
        return array;
    }
}
