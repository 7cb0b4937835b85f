package brateBex;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The support files of an application (style sheets, scripts, images), kept in its _SupportFiles folder.
 */
public final class rdSupportFile {
    private rdSupportFile() {
    }

    /**
     * The web path of a support file for a page iDepth folders below the application folder: a file
     * of _SupportFiles is served from there, any other name as written.
     */
    public static String getRelativeWebPath(String sFile, String sPhysicalPath, int iDepth) {
        String sPath = Files.isRegularFile(Paths.get(sPhysicalPath, "_SupportFiles", sFile)) ? "_SupportFiles/" + sFile : sFile;
        return "../".repeat(iDepth) + sPath;
    }
}
