// Stub: replaces the .NET class library type System.Collections.Specialized.NameValueCollection.
package system.Collections.Specialized;

public class NameValueCollection extends system.Collections.Specialized.NameObjectCollectionBase {
}
