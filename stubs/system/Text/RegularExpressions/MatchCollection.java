// Stub: replaces the .NET class library type System.Text.RegularExpressions.MatchCollection.
package system.Text.RegularExpressions;

import java.util.List;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;

public class MatchCollection implements IEnumerable {
    private final List<Match> matches;

    MatchCollection(List<Match> matches) {
        this.matches = matches;
    }

    public int get_Count() {
        return matches.size();
    }

    public Match get_Item(int i) {
        return matches.get(i);
    }

    @Override
    public IEnumerator GetEnumerator() {
        return new IEnumerator() {
            private int index = -1;

            @Override
            public boolean MoveNext() {
                return ++index < matches.size();
            }

            @Override
            public java.lang.Object get_Current() {
                // Reading Current before the first MoveNext or after the end throws
                // IndexOutOfBoundsException here, where .NET throws InvalidOperationException.
                return matches.get(index);
            }
        };
    }
}
