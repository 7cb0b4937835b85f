// Stub: replaces the .NET class library type System.Collections.ArrayList.
package system.Collections;

public abstract class ArrayList extends system.Object implements system.Collections.IEnumerable {
}
