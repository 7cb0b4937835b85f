// Stub: replaces the .NET class library type System.Text.RegularExpressions.Group.
package system.Text.RegularExpressions;

/** A capturing group's last capture ("" when the group did not take part in the match). */
public class Group extends Capture {
    Group(String value) {
        super(value);
    }
}
