// Stub: replaces the .NET class library type System.IO.File.
package system.IO;

import java.nio.file.AccessDeniedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class File {
    /** FileAttributes.ReadOnly; every other attribute has no meaning for a Linux file. */
    private static final int READ_ONLY = 1;

    /** True for an existing file (not a folder); false for null, empty or invalid paths. */
    public static boolean Exists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        try {
            java.nio.file.Path p = Paths.get(path);
            return Files.exists(p) && !Files.isDirectory(p);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /** Copies a file; the target must not exist yet. */
    public static void Copy(String sourceFileName, String destFileName) {
        Copy(sourceFileName, destFileName, false);
    }

    /** Copies a file with its attributes and last write time, replacing the target if overwrite is set. */
    public static void Copy(String sourceFileName, String destFileName, boolean overwrite) {
        try {
            if (overwrite) {
                Files.copy(Paths.get(sourceFileName), Paths.get(destFileName), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.COPY_ATTRIBUTES);
            } else {
                Files.copy(Paths.get(sourceFileName), Paths.get(destFileName), StandardCopyOption.COPY_ATTRIBUTES);
            }
        } catch (java.io.IOException e) {
            throw error(e);
        }
    }

    /** Deletes a file; a missing file is no error, a folder is. */
    public static void Delete(String path) {
        java.nio.file.Path p = Paths.get(path);
        if (Files.isDirectory(p)) {
            throw new IOException("Access to the path '" + Path.fullPath(path) + "' is denied.");
        }
        try {
            Files.deleteIfExists(p);
        } catch (java.io.IOException e) {
            throw error(e);
        }
    }

    /** A UTF-8 reader over the file (a byte order mark selects another Unicode encoding). */
    public static StreamReader OpenText(String path) {
        return new StreamReader(path);
    }

    /** Sets the FileAttributes: ReadOnly takes the write permission away, its absence gives it back to the owner. */
    public static void SetAttributes(String path, int fileAttributes) {
        java.io.File file = new java.io.File(path);
        if (!file.exists()) {
            throw new IOException("Could not find file '" + Path.fullPath(path) + "'.");
        }
        if ((fileAttributes & READ_ONLY) != 0) {
            file.setWritable(false, false);
        } else {
            file.setWritable(true);
        }
    }

    /** The .NET exception for a failed file operation, with the .NET message where there is one. */
    static IOException error(java.io.IOException e) {
        String message = e.getMessage();
        if (e instanceof NoSuchFileException) {
            message = "Could not find file '" + Path.fullPath(((NoSuchFileException) e).getFile()) + "'.";
        } else if (e instanceof FileAlreadyExistsException) {
            message = "The file '" + Path.fullPath(((FileAlreadyExistsException) e).getFile()) + "' already exists.";
        } else if (e instanceof AccessDeniedException) {
            message = "Access to the path '" + Path.fullPath(((AccessDeniedException) e).getFile()) + "' is denied.";
        }
        IOException result = new IOException(message);
        result.initCause(e);
        return result;
    }
}
