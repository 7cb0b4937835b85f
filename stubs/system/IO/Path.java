// Stub: replaces the .NET class library type System.IO.Path.
package system.IO;

/** Path strings as .NET on Linux treats them: '/' is the only separator and marks a rooted path. */
public class Path {
    public static final char DirectorySeparatorChar = java.io.File.separatorChar;

    public static String Combine(String path1, String path2) {
        if (path2.isEmpty()) {
            return path1;
        }
        if (path1.isEmpty() || path2.charAt(0) == DirectorySeparatorChar) {
            return path2;
        }
        if (path1.charAt(path1.length() - 1) == DirectorySeparatorChar) {
            return path1 + path2;
        }
        return path1 + DirectorySeparatorChar + path2;
    }

    public static String GetFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf(DirectorySeparatorChar) + 1);
    }

    /** The extension with its dot; "" when the file name has no dot or ends with one. */
    public static String GetExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = GetFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    /** The absolute, normalised form of a path, keeping a trailing separator (Path.GetFullPath). */
    static String fullPath(String path) {
        String full = java.nio.file.Paths.get(path).toAbsolutePath().normalize().toString();
        boolean trailing = path.endsWith(String.valueOf(DirectorySeparatorChar));
        return trailing && !full.endsWith(String.valueOf(DirectorySeparatorChar)) ? full + DirectorySeparatorChar : full;
    }
}
