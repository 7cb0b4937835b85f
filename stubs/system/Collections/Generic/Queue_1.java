// Stub: replaces the .NET class library type System.Collections.Generic.Queue`1.
package system.Collections.Generic;

public abstract class Queue_1 extends system.Object implements system.Collections.IEnumerable {
}
