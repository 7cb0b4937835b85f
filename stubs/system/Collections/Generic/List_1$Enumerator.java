// Stub: replaces the .NET class library type System.Collections.Generic.List`1.Enumerator.
package system.Collections.Generic;

public abstract class List_1$Enumerator extends system.ValueType implements system.Collections.IEnumerator, system.IDisposable {
}
