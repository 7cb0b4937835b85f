// Stub: replaces the .NET class library type System.Collections.IEnumerable.
package system.Collections;

public interface IEnumerable {
    IEnumerator GetEnumerator();
}
