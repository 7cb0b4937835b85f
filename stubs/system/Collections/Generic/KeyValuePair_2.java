// Stub: replaces the .NET class library type System.Collections.Generic.KeyValuePair`2.
package system.Collections.Generic;

public abstract class KeyValuePair_2 extends system.ValueType {
}
