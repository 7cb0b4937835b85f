package brateBex;

import system.IO.File;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;

/**
 * A bookmark file: an XML document loaded from and saved to its file path. Bookmarks are kept as
 * files; storage in a database (a separate assembly) is not part of this server.
 */
public class rdBookmarkXmlDocument extends XmlDocument {
    public rdBookmarkXmlDocument() {
    }

    /** A bookmark document holding a copy of xDoc. */
    public rdBookmarkXmlDocument(XmlDocument xDoc) {
        LoadXml(xDoc.get_OuterXml());
    }

    public static boolean Exists(ObjectRefWrapper sFilePath) {
        return File.Exists((String) sFilePath.getValue());
    }

    public static void Remove(ObjectRefWrapper sFilePath) {
        File.Delete((String) sFilePath.getValue());
    }

    /** Whether bookmarks are stored in a database: never, they are files. */
    public static boolean get_bDbStorage() {
        return false;
    }

    /** Called when _Settings change; bookmark files have no storage mappings to refresh. */
    public static void RefreshMappings(XmlDocument xmlSettings) {
    }
}
