// Stub: replaces the .NET class library type System.IO.FileInfo.
package system.IO;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FileInfo extends system.IO.FileSystemInfo {
    public FileInfo(String fileName) {
        super(fileName);
    }

    @Override
    public String get_Name() {
        return Path.GetFileName(fullPath);
    }

    /** True for an existing file; false for a folder or nothing. */
    @Override
    public boolean get_Exists() {
        java.nio.file.Path p = Paths.get(fullPath);
        return Files.exists(p) && !Files.isDirectory(p);
    }

    /** The full path of the folder holding the file. */
    public String get_DirectoryName() {
        int separator = fullPath.lastIndexOf(Path.DirectorySeparatorChar);
        return fullPath.substring(0, Math.max(separator, 1));
    }

    /** The size of the file in bytes. */
    public long get_Length() {
        java.nio.file.Path p = Paths.get(fullPath);
        if (!Files.exists(p) || Files.isDirectory(p)) {
            throw new IOException("Could not find file '" + fullPath + "'.");
        }
        try {
            return Files.size(p);
        } catch (java.io.IOException e) {
            throw File.error(e);
        }
    }
}
