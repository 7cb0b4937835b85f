// Stub: replaces the .NET class library type System.Collections.Specialized.NameObjectCollectionBase.KeysCollection.
package system.Collections.Specialized;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;

/** The live list of the names of a NameObjectCollectionBase. */
public class NameObjectCollectionBase$KeysCollection extends system.Object implements IEnumerable {
    private final NameObjectCollectionBase owner;

    NameObjectCollectionBase$KeysCollection(NameObjectCollectionBase owner) {
        this.owner = owner;
    }

    public int get_Count() {
        return owner.get_Count();
    }

    public String get_Item(int index) {
        return owner.BaseGetKey(index);
    }

    public IEnumerator GetEnumerator() {
        return owner.GetEnumerator();
    }
}
