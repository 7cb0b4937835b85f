package brateBex;

import system.IDisposable;
import system.IO.FileStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;
import system.Xml.XmlReader;
import system.Xml.XmlWriter;
import system.Xml.XmlWriterSettings;

/**
 * The writer of a table-level filter's output rows into a file; GetOutputStream gives the written
 * rows for reading. The arguments are by reference, as the filters pass them.
 */
public class rdXmlWriter extends system.Object implements IDisposable {
    private final String _sFileName;
    private final XmlWriter _xw;

    public rdXmlWriter(ObjectRefWrapper sFileName, vmw.rdServer_impl.PrivateTag_LSystem_String$$$ tag) {
        _sFileName = (String) sFileName.getValue();
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.set_CheckCharacters(false);
        settings.set_OmitXmlDeclaration(true);
        _xw = XmlWriter.Create(_sFileName, settings);
    }

    public void WriteStartElement(ObjectRefWrapper sName) {
        _xw.WriteStartElement((String) sName.getValue());
    }

    public void WriteAttributeString(ObjectRefWrapper sName, ObjectRefWrapper sValue) {
        _xw.WriteAttributeString((String) sName.getValue(), (String) sValue.getValue());
    }

    /** The attributes of the reader's element. */
    public void WriteAttributes$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(ObjectRefWrapper reader, boolean bDefault) {
        _xw.WriteAttributes((XmlReader) reader.getValue(), bDefault);
    }

    /** The reader's node with all it holds; the reader moves past it. */
    public void WriteNode$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(ObjectRefWrapper reader, boolean bDefault) {
        _xw.WriteNode((XmlReader) reader.getValue(), bDefault);
    }

    public void WriteXmlElement(ObjectRefWrapper ele) {
        _xw.WriteRaw(((XmlElement) ele.getValue()).get_OuterXml());
    }

    public void WriteEndElement() {
        _xw.WriteEndElement();
    }

    public void Close() {
        _xw.Close();
    }

    /** The written file, open for reading. */
    public Stream GetOutputStream() {
        return new FileStream(_sFileName, 3, 1);
    }

    public void Dispose() {
        _xw.Dispose();
    }
}
