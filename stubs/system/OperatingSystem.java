// Stub: replaces the .NET class library type System.OperatingSystem.
package system;

public class OperatingSystem extends system.Object {
    private final int platform;

    OperatingSystem(int platform) {
        this.platform = platform;
    }

    /** The PlatformID: 2 Win32NT, 4 Unix. */
    public int get_Platform() {
        return platform;
    }
}
