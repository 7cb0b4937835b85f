// Stub: replaces the .NET class library type System.Web.HttpPostedFile.
package system.Web;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.servlet.http.Part;

/** One uploaded file: a part of a multipart/form-data request. */
public class HttpPostedFile extends system.Object {
    private final transient Part part;

    HttpPostedFile(Part part) {
        this.part = part;
    }

    /** The file name as the client sent it ("" when the field had no file). */
    public String get_FileName() {
        return part.getSubmittedFileName();
    }

    public String get_ContentType() {
        return part.getContentType();
    }

    public int get_ContentLength() {
        return (int) part.getSize();
    }

    /** Writes the file's content to the path, replacing a file there. */
    public void SaveAs(String filename) {
        try (InputStream in = part.getInputStream()) {
            Files.copy(in, Paths.get(filename), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
    }
}
