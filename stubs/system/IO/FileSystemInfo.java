// Stub: replaces the .NET class library type System.IO.FileSystemInfo.
package system.IO;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;

/** A file or folder by its full path; its properties are read from the disk on each call. */
public abstract class FileSystemInfo extends system.Object {
    /** DateTime ticks (100 ns since 0001-01-01) of the Unix epoch. */
    private static final long EPOCH_TICKS = 621355968000000000L;
    /** What .NET reports as the last write time of a missing file: 1601-01-01 UTC. */
    private static final Instant NO_FILE_TIME = Instant.parse("1601-01-01T00:00:00Z");

    protected final String fullPath;

    protected FileSystemInfo(String path) {
        this.fullPath = Path.fullPath(path);
    }

    public abstract String get_Name();

    public abstract boolean get_Exists();

    public String get_FullName() {
        return fullPath;
    }

    /** The part of the full path from its last dot, when that dot follows the last separator; else "". */
    public String get_Extension() {
        for (int i = fullPath.length() - 1; i >= 0; i--) {
            char c = fullPath.charAt(i);
            if (c == '.') {
                return fullPath.substring(i);
            }
            if (c == Path.DirectorySeparatorChar) {
                break;
            }
        }
        return "";
    }

    /** The last write time in local time (the JVM's time zone). */
    public system.DateTime get_LastWriteTime() {
        Instant time;
        try {
            time = Files.getLastModifiedTime(Paths.get(fullPath)).toInstant();
        } catch (NoSuchFileException e) {
            time = NO_FILE_TIME;
        } catch (java.io.IOException e) {
            throw File.error(e);
        }
        long offsetSeconds = ZoneId.systemDefault().getRules().getOffset(time).getTotalSeconds();
        return new system.DateTime(EPOCH_TICKS + (time.getEpochSecond() + offsetSeconds) * 10_000_000L + time.getNano() / 100);
    }
}
