// Stub: replaces the .NET class library type System.Collections.Generic.SortedDictionary`2.
package system.Collections.Generic;

public abstract class SortedDictionary_2 extends system.Object implements system.Collections.IEnumerable {
}
