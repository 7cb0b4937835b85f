// Stub: replaces the .NET class library type System.Collections.Hashtable.
package system.Collections;

public abstract class Hashtable extends system.Object implements system.Collections.IEnumerable {
}
