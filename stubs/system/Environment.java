// Stub: replaces the .NET class library type System.Environment.
package system;

public class Environment {
    /** The platform's line separator, as .NET: "\n" on Linux (where this program runs), "\r\n" on Windows. */
    public static String get_NewLine() {
        return System.lineSeparator();
    }

    /** Platform 2 (Win32NT) on Windows, else 4 (Unix), as Mono reports Linux and macOS. */
    public static OperatingSystem get_OSVersion() {
        return new OperatingSystem(System.getProperty("os.name").startsWith("Windows") ? 2 : 4);
    }
}
