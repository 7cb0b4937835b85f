// Stub: replaces the .NET class library type System.Collections.Generic.List`1.
package system.Collections.Generic;

public abstract class List_1 extends system.Object implements system.Collections.IEnumerable {
}
