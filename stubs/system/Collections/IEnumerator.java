// Stub: replaces the .NET class library type System.Collections.IEnumerator.
package system.Collections;

public interface IEnumerator {
    boolean MoveNext();

    java.lang.Object get_Current();
}
