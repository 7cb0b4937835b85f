// Stub: replaces the .NET class library type System.Collections.Generic.Dictionary`2.
package system.Collections.Generic;

public abstract class Dictionary_2 extends system.Object implements system.Collections.IEnumerable {
}
