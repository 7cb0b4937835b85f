// Stub: replaces the .NET class library type System.Collections.Generic.KeyNotFoundException.
package system.Collections.Generic;

public class KeyNotFoundException extends RuntimeException {
    public KeyNotFoundException() {
        super("The given key was not present in the dictionary.");
    }
}
