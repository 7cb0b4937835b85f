package brateBex;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Globalization.CultureInfo;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlReader;
import system.Xml.XmlWriter;
import system.Xml.XmlWriterSettings;

/**
 * Sorts the rows of a row stream on its keys (stable: equal rows keep their order). Rows are
 * sorted in memory in segments of at most SegmentSize bytes (of row text) and at most the array
 * limit of rows; when there is more than one segment, each is written sorted into a file of the
 * data cache and the files are merged.
 */
public class rdXmlSort extends system.Object implements IDisposable {
    private final String _sFolder;
    private final long _nArrayLimit;
    private final rdDebug _Debug;
    private long _nSegmentSize;
    private int _nRowCount;
    private final List<String> _aColumns = new ArrayList<>();
    private final List<Boolean> _aNumeric = new ArrayList<>();
    private final List<Boolean> _aDescending = new ArrayList<>();
    private final List<String> _aSegmentFiles = new ArrayList<>();
    private final Collator _collator = Collator.getInstance(CultureInfo.get_CurrentCulture().getLocale());

    /** sArrayLimit: the most rows of a segment; blank or not a number for no limit. */
    public rdXmlSort(String sFolder, String sArrayLimit, rdDebug dbug) {
        _sFolder = sFolder;
        long n = 0;
        try {
            n = Long.parseLong(sArrayLimit.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        _nArrayLimit = n;
        _Debug = dbug;
    }

    public void set_SegmentSize(long nBytes) {
        _nSegmentSize = nBytes;
    }

    /** A key: the row attribute, "Number" or "Text", "ASC" or "DESC". */
    public void AddKey(String sColumn, String sDataType, String sOrder) {
        _aColumns.add(sColumn);
        _aNumeric.add(sDataType.equals("Number"));
        _aDescending.add(sOrder.equals("DESC"));
    }

    public int get_RowCount() {
        return _nRowCount;
    }

    /** The sorted rows of the stream, in a new stream at its start. */
    public Stream Sort$LSystem_IO_Stream$$$rdXmlSort$LSystem_IO_Stream$$$(ObjectRefWrapper stream) {
        XmlDocument doc = new XmlDocument();
        XmlReader reader = EngineUtilities.OpenInputXmlStream(stream, false);
        List<XmlElement> segment = new ArrayList<>();
        long nBytes = 0;
        while (!reader.get_EOF()) {
            if (reader.get_NodeType() != 1 || reader.get_Depth() != 1) {
                reader.Read();
                continue;
            }
            XmlElement row = (XmlElement) doc.ReadNode(reader);
            segment.add(row);
            _nRowCount++;
            nBytes += 2L * row.get_OuterXml().length();
            if ((_nSegmentSize > 0 && nBytes >= _nSegmentSize) || (_nArrayLimit > 0 && segment.size() >= _nArrayLimit)) {
                String sFile = EngineUtilities.TempXmlFileName(_sFolder, "rdSort_");
                _aSegmentFiles.add(sFile);
                writeSorted(segment, XmlWriter.Create(sFile, settings()));
                segment.clear();
                nBytes = 0;
            }
        }
        reader.Close();
        MemoryStream output = new MemoryStream();
        if (_aSegmentFiles.isEmpty()) {
            writeSorted(segment, XmlWriter.Create(output, settings()));
        } else {
            if (!segment.isEmpty()) {
                String sFile = EngineUtilities.TempXmlFileName(_sFolder, "rdSort_");
                _aSegmentFiles.add(sFile);
                writeSorted(segment, XmlWriter.Create(sFile, settings()));
            }
            _Debug.AddDebugMessage("", "", "Merge " + _aSegmentFiles.size() + " sorted segments", null, null, false);
            merge(XmlWriter.Create(output, settings()));
        }
        output.set_Position(0);
        return output;
    }

    private void writeSorted(List<XmlElement> rows, XmlWriter writer) {
        rows.sort(this::compare);
        writer.WriteStartElement("rdData");
        for (XmlElement row : rows) {
            writer.WriteRaw(row.get_OuterXml());
        }
        writer.WriteEndElement();
        writer.Close();
    }

    /** Merges the sorted segment files; on equal rows the earlier segment's row comes first. */
    private void merge(XmlWriter writer) {
        XmlDocument doc = new XmlDocument();
        XmlReader[] readers = new XmlReader[_aSegmentFiles.size()];
        PriorityQueue<Object[]> heads = new PriorityQueue<>((a, b) -> {
            int n = compare((XmlElement) a[0], (XmlElement) b[0]);
            return n != 0 ? n : Integer.compare((Integer) a[1], (Integer) b[1]);
        });
        for (int i = 0; i < readers.length; i++) {
            readers[i] = XmlReader.Create(_aSegmentFiles.get(i), null);
            XmlElement row = next(readers[i], doc);
            if (row != null) {
                heads.add(new Object[] {row, i});
            }
        }
        writer.WriteStartElement("rdData");
        while (!heads.isEmpty()) {
            Object[] head = heads.poll();
            writer.WriteRaw(((XmlElement) head[0]).get_OuterXml());
            XmlElement row = next(readers[(Integer) head[1]], doc);
            if (row != null) {
                heads.add(new Object[] {row, head[1]});
            }
        }
        writer.WriteEndElement();
        writer.Close();
        for (XmlReader r : readers) {
            r.Close();
        }
    }

    private static XmlElement next(XmlReader reader, XmlDocument doc) {
        while (!reader.get_EOF()) {
            if (reader.get_NodeType() == 1 && reader.get_Depth() == 1) {
                return (XmlElement) doc.ReadNode(reader);
            }
            reader.Read();
        }
        return null;
    }

    /** Numbers compare as numbers (a value that is not one sorts first), text by the culture. */
    private int compare(XmlElement a, XmlElement b) {
        for (int k = 0; k < _aColumns.size(); k++) {
            String sA = a.GetAttribute(_aColumns.get(k));
            String sB = b.GetAttribute(_aColumns.get(k));
            int n = _aNumeric.get(k) ? Double.compare(number(sA), number(sB)) : _collator.compare(sA, sB);
            if (n != 0) {
                return _aDescending.get(k) ? -n : n;
            }
        }
        return 0;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    private static XmlWriterSettings settings() {
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.set_CheckCharacters(false);
        settings.set_OmitXmlDeclaration(true);
        settings.set_CloseOutput(false);
        return settings;
    }

    /** Deletes the segment files. */
    public void Dispose() {
        for (String sFile : _aSegmentFiles) {
            new java.io.File(sFile).delete();
        }
    }
}
