// Stub: replaces the .NET class library type System.Text.RegularExpressions.GroupCollection.
package system.Text.RegularExpressions;

public class GroupCollection {
    private final Group[] groups;

    GroupCollection(Group[] groups) {
        this.groups = groups;
    }

    /** The group of that number; a number the pattern does not have gives an empty, failed group. */
    public Group get_Item(int groupnum) {
        return groupnum >= 0 && groupnum < groups.length ? groups[groupnum] : new Group("");
    }
}
