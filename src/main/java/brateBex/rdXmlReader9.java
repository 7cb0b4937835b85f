package brateBex;

import system.IO.Stream;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;

/**
 * An XML reader over a row stream (the stream stays open when the reader is closed).
 */
public class rdXmlReader9 extends system.Object {
    private final XmlReader _xr;

    /** nMemoryStreamLimit: the engine's memory limit; the reader reads the stream as it is. */
    public rdXmlReader9(Stream stream, XmlReaderSettings settings, int nMemoryStreamLimit) {
        if (stream.get_CanSeek()) {
            stream.set_Position(0);
        }
        _xr = XmlReader.Create(stream, settings);
    }

    /** With true, the reader moves to the first element (the rows' root). */
    public void set_ReadToElementsOnly(boolean value) {
        while (value && _xr.get_NodeType() != 1 && _xr.Read()) {
        }
    }

    public XmlReader get_Reader() {
        return _xr;
    }

    public int get_NodeType() {
        return _xr.get_NodeType();
    }

    public String get_Name() {
        return _xr.get_Name();
    }

    public void Close() {
        _xr.Close();
    }
}
