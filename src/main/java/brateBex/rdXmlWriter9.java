package brateBex;

import system.IO.FileStream;
import system.IO.Stream;
import system.Xml.XmlWriter;
import system.Xml.XmlWriterSettings;

/**
 * An XML writer of a row stream into a file (a new file of the data cache); get_XmlStream is the
 * file's stream, closed after Close, to open again by its name.
 */
public class rdXmlWriter9 extends system.Object {
    private final String _sFileName;
    private final FileStream _stream;
    private final XmlWriter _xw;

    /** reader and nMemoryStreamLimit: the rows' reader and the engine's memory limit; the rows go to the file. */
    public rdXmlWriter9(String sFileName, XmlWriterSettings settings, rdXmlReader9 reader, int nMemoryStreamLimit) {
        _sFileName = sFileName;
        _stream = new FileStream(sFileName, 2, 2);
        _xw = XmlWriter.Create(_stream, settings);
    }

    /** Starts the output's root as a copy of the reader's element (name and attributes). */
    public void WriteRoot(rdXmlReader9 reader) {
        _xw.WriteStartElement(reader.get_Name());
        _xw.WriteAttributes(reader.get_Reader(), true);
    }

    public XmlWriter get_Writer() {
        return _xw;
    }

    public void WriteEndElement() {
        _xw.WriteEndElement();
    }

    public void Close() {
        _xw.Close();
        _stream.Close();
    }

    /** The debugger's link to the written rows. */
    public String MoreInfo() {
        return "file:" + _sFileName;
    }

    public Stream get_XmlStream() {
        return _stream;
    }
}
