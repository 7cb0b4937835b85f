// Stub: replaces the imported metadata builder assembly: it saves each metadata as _Definitions/_Metadata/<ID>.lgx of the application folder.
package rdMetadata;

import java.io.File;

import system.Web.HttpContext;

public class rdMetaBuilder {
    /** When the metadata of the ID was last saved (its file's last write time, UTC, ISO-8601); "" when there is none. */
    public static String sGetMetadataSaveTime(String sMetadataID) {
        File file = new File(HttpContext.get_Current().get_Request().get_PhysicalApplicationPath(),
                "_Definitions" + File.separator + "_Metadata" + File.separator + sMetadataID.replace(".", File.separator) + ".lgx");
        return file.isFile() ? java.time.Instant.ofEpochMilli(file.lastModified()).toString() : "";
    }
}
