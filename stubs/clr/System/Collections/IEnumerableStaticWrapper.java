// Stub: replaces the converter runtime's static side of System.Collections.IEnumerable.
package clr.System.Collections;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;

public class IEnumerableStaticWrapper {
    public static IEnumerator GetEnumerator(IEnumerable enumerable) {
        return enumerable.GetEnumerator();
    }
}
