package brateBex;

import system.Net.WebRequest;
import system.Net.WebResponse;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;

/**
 * The reader of a DataLayer Type="XML": the rows are the elements under the document element of
 * the file named by the XmlFile attribute (a relative name is in the application folder), or of the
 * file named by sXmlFile when one is given. A web address (http or https) is fetched (the reader of
 * Type="WebService" takes its address so) into a work file of the data cache, deleted on Close.
 */
public class rdXmlFileReader extends rdReaderParent {
    public rdXmlFileReader(clr.compiler.ITypeable dummy) {
        super(dummy);
    }

    public rdXmlFileReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, ObjectRefWrapper sXmlFile, boolean bGenerateSchema, boolean bSchemaOnly, int nMemoryStreamLimit, rdDebug dbug, rdState st) {
        super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
        String sFile = (String) sXmlFile.getValue();
        if (sFile == null || sFile.length() == 0) {
            sFile = st.sGetAttribute(_eleDataLayer, "XmlFile", "");
        }
        if (sFile.length() == 0) {
            throw new RuntimeException("The DataLayer of type XML requires an XmlFile attribute.");
        }
        _sInputFileName = sFile.startsWith("http://") || sFile.startsWith("https://") ? Download(sFile) : PhysicalFileName(sFile);
        XmlReaderSettings settings = new XmlReaderSettings();
        settings.set_CheckCharacters(false);
        if (_bGenerateSchema) {
            XmlReader first = XmlReader.Create(_sInputFileName, settings);
            try {
                while (first.Read()) {
                    if (first.get_NodeType() == 1 && first.get_Depth() == 1) {
                        AddSchemaColumns((XmlElement) _xDoc.ReadNode(first));
                        break;
                    }
                }
            } finally {
                first.Close();
            }
        }
        _xr = XmlReader.Create(_sInputFileName, settings);
    }

    private String Download(String sUrl) {
        String sFile = EngineUtilities.TempXmlFileName(_State.DataCacheLocation(_xmlSettings), "W_");
        WebResponse response = WebRequest.Create(sUrl).GetResponse();
        try {
            java.nio.file.Files.copy(response.GetResponseStream().asInputStream(), java.nio.file.Paths.get(sFile));
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        } finally {
            response.Close();
        }
        ManageWorkFiles(sFile);
        return sFile;
    }
}
