// Stub: replaces the .NET class library type System.Collections.Specialized.NameObjectCollectionBase.KeysCollection.
package system.Collections.Specialized;

public class NameObjectCollectionBase$KeysCollection {
}
