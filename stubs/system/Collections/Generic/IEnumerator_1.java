// Stub: replaces the .NET class library type System.Collections.Generic.IEnumerator`1.
package system.Collections.Generic;

public interface IEnumerator_1 extends system.Collections.IEnumerator, system.IDisposable {
    Object get_Current$LSystem_Object$$$T$$IEnumerator_1$$();
}
