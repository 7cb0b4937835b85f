// Stub: replaces the .NET class library type System.Text.RegularExpressions.Capture.
package system.Text.RegularExpressions;

public class Capture {
    private final String value;

    Capture(String value) {
        this.value = value;
    }

    public String get_Value() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
