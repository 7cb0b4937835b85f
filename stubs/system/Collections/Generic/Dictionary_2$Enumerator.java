// Stub: replaces the .NET class library type System.Collections.Generic.Dictionary`2.Enumerator.
package system.Collections.Generic;

public abstract class Dictionary_2$Enumerator extends system.ValueType implements system.Collections.IEnumerator, system.IDisposable {
}
