// Stub: replaces the .NET class library type System.Collections.Generic.IEnumerator`1.
package system.Collections.Generic;

public interface IEnumerator_1 {
}
