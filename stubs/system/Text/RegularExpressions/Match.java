// Stub: replaces the .NET class library type System.Text.RegularExpressions.Match.
package system.Text.RegularExpressions;

public class Match extends Group {
    private final GroupCollection groups;

    /** A snapshot of the matcher's current match. */
    Match(java.util.regex.Matcher matcher) {
        super(matcher.group());
        Group[] all = new Group[matcher.groupCount() + 1];
        for (int i = 0; i < all.length; i++) {
            String value = matcher.group(i);
            all[i] = i == 0 ? this : new Group(value == null ? "" : value);
        }
        groups = new GroupCollection(all);
    }

    public GroupCollection get_Groups() {
        return groups;
    }
}
