// Stub: replaces the .NET class library type System.Collections.Specialized.NameObjectCollectionBase.
package system.Collections.Specialized;

public class NameObjectCollectionBase {
}
