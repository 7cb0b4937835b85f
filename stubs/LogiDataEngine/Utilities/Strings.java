// Stub: replaces the imported DataEngine.Utilities assembly.
package LogiDataEngine.Utilities;

public class Strings {
}
