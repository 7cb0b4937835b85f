// Stub: replaces the .NET class library type System.IO.DirectoryInfo.
package system.IO;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A folder. GetFiles and GetDirectories match their search pattern ('*' any run of characters, '?'
 * one character, "*.*" everything) case-sensitively against the direct children, as .NET does on
 * Linux, and return them ordered by name (ordinal).
 */
public class DirectoryInfo extends system.IO.FileSystemInfo {
    public DirectoryInfo(String path) {
        super(path);
    }

    /** The last segment of the full path; "/" for the root. */
    @Override
    public String get_Name() {
        String path = fullPath;
        if (path.length() > 1 && path.charAt(path.length() - 1) == Path.DirectorySeparatorChar) {
            path = path.substring(0, path.length() - 1);
        }
        return path.length() == 1 ? path : Path.GetFileName(path);
    }

    @Override
    public boolean get_Exists() {
        return Files.isDirectory(Paths.get(fullPath));
    }

    /** The folder that holds this one; null for the root. */
    public DirectoryInfo get_Parent() {
        java.nio.file.Path parent = Paths.get(fullPath).getParent();
        return parent == null ? null : new DirectoryInfo(parent.toString());
    }

    /** Creates the folder and any missing parents; an existing folder is left as it is. */
    public void Create() {
        try {
            Files.createDirectories(Paths.get(fullPath));
        } catch (java.io.IOException e) {
            throw File.error(e);
        }
    }

    public FileInfo[] GetFiles(String searchPattern) {
        List<FileInfo> files = new ArrayList<>();
        for (String name : children(searchPattern, false)) {
            files.add(new FileInfo(Path.Combine(fullPath, name)));
        }
        return files.toArray(new FileInfo[0]);
    }

    public DirectoryInfo[] GetDirectories(String searchPattern) {
        List<DirectoryInfo> dirs = new ArrayList<>();
        for (String name : children(searchPattern, true)) {
            dirs.add(new DirectoryInfo(Path.Combine(fullPath, name)));
        }
        return dirs.toArray(new DirectoryInfo[0]);
    }

    /** The sorted names of the folders (or files) in this folder that match the pattern. */
    private List<String> children(String searchPattern, boolean folders) {
        Pattern pattern = wildcard(searchPattern);
        List<String> names = new ArrayList<>();
        try (DirectoryStream<java.nio.file.Path> entries = Files.newDirectoryStream(Paths.get(fullPath))) {
            for (java.nio.file.Path entry : entries) {
                String name = entry.getFileName().toString();
                if (Files.isDirectory(entry) == folders && pattern.matcher(name).matches()) {
                    names.add(name);
                }
            }
        } catch (NoSuchFileException e) {
            throw new IOException("Could not find a part of the path '" + fullPath + "'.");
        } catch (java.io.IOException e) {
            throw File.error(e);
        }
        Collections.sort(names);
        return names;
    }

    private static Pattern wildcard(String searchPattern) {
        if (searchPattern.equals("*.*")) {
            searchPattern = "*";
        }
        StringBuilder regex = new StringBuilder();
        for (char c : searchPattern.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
