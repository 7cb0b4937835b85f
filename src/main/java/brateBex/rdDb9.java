package brateBex;

import clr.compiler.Boxer;
import system.Collections.Generic.Dictionary_2;
import system.Collections.IEnumerator;
import system.IO.FileStream;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.Xml.XmlWriter;
import system.Xml.XmlWriterSettings;

/**
 * The data layer engine. xmlGetData runs the DataLayer elements under an element: each one's rows
 * are read through its reader and handed to its filters in document order (see rdExecutionPath),
 * and the rows of all are returned as one stream {@code <rdData><row .../>...</rdData>}, each row
 * named by the ID of its DataLayer's parent element. rdDataLayersInfoXml then tells, per data
 * layer, its row element, row count and schema; rejected rows of filters with an
 * ExceptionDataLayerID are saved as that exception data layer.
 */
public class rdDb9 extends system.Object {
    public XmlDocument rdDataLayersInfoXml;
    protected XmlDocument _xmlSettings;
    protected rdDebug _Debug;
    protected rdState _State;
    protected int _nRowCount;

    public rdDb9(XmlDocument xmlSettings, rdDebug dbug, rdState st) {
        _xmlSettings = xmlSettings;
        _Debug = dbug != null ? dbug : new rdDebug();
        _State = st != null ? st : new rdState(_Debug);
    }

    /** The byte length of a stream (of its file when it is a closed file stream); 0 for none. */
    public static long StreamLength(Stream stream) {
        if (stream == null) {
            return 0;
        }
        if (stream instanceof FileStream && !stream.get_CanRead()) {
            return new java.io.File(((FileStream) stream).get_Name()).length();
        }
        return stream.get_Length();
    }

    /** The rows of the last xmlGetData. */
    public int get_RowCount() {
        return _nRowCount;
    }

    /** The rows of the data layers that sDataLayerXPath selects under ele, as a document. */
    public XmlDocument xmlGetDataDocument(XmlElement ele, String sDataLayerXPath) {
        Stream stream = xmlGetData(ele, sDataLayerXPath, false);
        XmlDocument xml = new XmlDocument();
        xml.Load(stream);
        stream.Close();
        return xml;
    }

    /**
     * The rows of the data layers that sDataLayerXPath selects under ele (e.g. "DataLayer", or "."
     * for ele itself), in a stream at its start. bSchemaOnly: no rows are read, only the schema.
     */
    public Stream xmlGetData(XmlElement ele, String sDataLayerXPath, boolean bSchemaOnly) {
        rdDataLayersInfoXml = new XmlDocument();
        rdDataLayersInfoXml.LoadXml("<rdDataLayersInfo/>");
        _nRowCount = 0;
        MemoryStream output = new MemoryStream();
        XmlWriter writer = XmlWriter.Create(output, writerSettings());
        writer.WriteStartElement("rdData");
        XmlNodeList layers = ele.SelectNodes(sDataLayerXPath);
        for (int i = 0; i < layers.get_Count(); i++) {
            XmlElement eleDataLayer = (XmlElement) layers.get_ItemOf(i);
            rdReaderParent reader = new rdXmlStreamReader(Boxer.Box((Object) RunDataLayer(eleDataLayer, bSchemaOnly)), false, false, Boxer.Box((Object) eleDataLayer), _Debug, _State);
            while (!reader.EOF()) {
                if (reader.NodeType() == 1 && reader.Depth() == 1) {
                    writer.WriteRaw(reader.GetXmlElement().get_OuterXml());
                } else {
                    reader.Read();
                }
            }
            CloseRows(reader);
        }
        writer.WriteEndElement();
        writer.Close();
        output.set_Position(0);
        return output;
    }

    /** Runs one data layer: its reader, then each stage of its plan; returns its row stream. */
    protected Stream RunDataLayer(XmlElement eleDataLayer, boolean bSchemaOnly) {
        _Debug.AddDebugMessage("", "DataLayer." + eleDataLayer.GetAttribute("Type"), "ID = " + eleDataLayer.GetAttribute("ID"), null, eleDataLayer, false);
        rdExecutionPath path = new rdExecutionPath(Boxer.Box((Object) _xmlSettings), _Debug, _State);
        Dictionary_2 writers = new Dictionary_2(null);
        path.set_GenerateSchema(true);
        path.set_SchemaOnly(bSchemaOnly);
        try {
            Dictionary_2 plan = path.DetermineExecutionPath(eleDataLayer, writers);
            rdReaderParent reader = path.CreateReader(eleDataLayer);
            String sElementName = reader._sElementName;
            ObjectRefWrapper schema = Boxer.Box((Object) reader.get_Schema());
            for (int i = 0; i < plan.get_Count(); i++) {
                Dictionary_2 stage = rdExecutionPath.stage(plan, i);
                for (int j = 0; j < stage.get_Count(); j++) {
                    rdExecutionPath.filter(stage, j).UpdateSchema(sElementName, schema);
                }
            }
            Stream rows;
            try {
                rows = WriteRows(reader, null);
            } finally {
                reader.Close();
            }
            for (int nStage = 0; nStage < plan.get_Count(); nStage++) {
                Dictionary_2 stage = rdExecutionPath.stage(plan, nStage);
                ObjectRefWrapper input = Boxer.Box((Object) rows);
                int nSourceRows = EngineUtilities.CountXmlRows(input);
                for (int j = 0; j < stage.get_Count(); j++) {
                    rdExecutionPath.filter(stage, j)._nSourceRowCount = nSourceRows;
                }
                rdFilterBase last = rdExecutionPath.filter(stage, stage.get_Count() - 1);
                if (last._bIsTableLevelFilter) {
                    rows = last.ProcessDataStream(input);
                } else {
                    rdReaderParent streamRows = new rdXmlStreamReader(input, false, false, Boxer.Box((Object) eleDataLayer), _Debug, _State);
                    rows = WriteRows(streamRows, stage);
                    CloseRows(streamRows);
                    if (last._bHasTableLevelValue) {
                        rows = WriteTableLevelValue(rows, last);
                    }
                }
            }
            XmlElement eleInfo = (XmlElement) rdDataLayersInfoXml.get_DocumentElement().AppendChild(rdDataLayersInfoXml.CreateElement("DataLayer"));
            eleInfo.SetAttribute("ID", eleDataLayer.GetAttribute("ID"));
            eleInfo.SetAttribute("ElementName", sElementName);
            ObjectRefWrapper counted = Boxer.Box((Object) rows);
            int nRows = EngineUtilities.CountXmlRows(counted);
            eleInfo.SetAttribute("RowCount", String.valueOf(nRows));
            eleInfo.AppendChild(rdDataLayersInfoXml.ImportNode(reader.get_Schema().get_Schema().get_DocumentElement(), true));
            _nRowCount += nRows;
            return (Stream) counted.getValue();
        } finally {
            IEnumerator keys = writers.GetEnumerator();
            while (keys.MoveNext()) {
                XmlWriter writer = (XmlWriter) ((system.Collections.Generic.KeyValuePair_2) keys.get_Current()).get_Value();
                writer.WriteEndElement();
                writer.Close();
            }
            path.Dispose();
        }
    }

    /**
     * Reads the rows, hands each to the row filters of the stage (if any) and writes those kept. A
     * row is written when the next one has been through the filters, as LabelGroups marks the end
     * of a group on the row before the one that starts the next group.
     */
    private Stream WriteRows(rdReaderParent reader, Dictionary_2 stage) {
        XmlElement prev = null;
        MemoryStream output = new MemoryStream();
        XmlWriter writer = XmlWriter.Create(output, writerSettings());
        writer.WriteStartElement("rdData");
        while (!reader.EOF()) {
            if (reader.NodeType() != 1 || reader.Depth() != 1) {
                reader.Read();
                continue;
            }
            ObjectRefWrapper row = Boxer.Box((Object) reader.GetXmlElement());
            for (int j = 0; stage != null && j < stage.get_Count() && row.getValue() != null; j++) {
                rdFilterBase filter = rdExecutionPath.filter(stage, j);
                if (filter instanceof LabelGroups) {
                    ((LabelGroups) filter).ProcessDataElement(row, Boxer.Box((Object) prev));
                } else {
                    filter.ProcessDataElement(row);
                }
            }
            if (row.getValue() != null) {
                if (prev != null) {
                    writer.WriteRaw(prev.get_OuterXml());
                }
                prev = (XmlElement) row.getValue();
            }
        }
        // After the last row, LabelGroups names the end marker of the last group.
        for (int j = 0; stage != null && j < stage.get_Count(); j++) {
            if (rdExecutionPath.filter(stage, j) instanceof LabelGroups && prev != null) {
                String sEndRow = ((LabelGroups) rdExecutionPath.filter(stage, j)).ProcessDataElement(Boxer.Box((Object) null), Boxer.Box((Object) prev));
                if (sEndRow != null) {
                    prev.SetAttribute(sEndRow, "True");
                }
            }
        }
        if (prev != null) {
            writer.WriteRaw(prev.get_OuterXml());
        }
        writer.WriteEndElement();
        writer.Close();
        output.set_Position(0);
        return output;
    }

    /** Closes a reader of a row stream; a stream of a file (a filter's work file in the data cache) has its file removed. */
    private static void CloseRows(rdReaderParent reader) {
        reader.Close();
        if (reader._sInputFileName != null) {
            new java.io.File(reader._sInputFileName).delete();
        }
    }

    /** The rows with the table-level value of the filter (an aggregate over all of them) under its ID. */
    private static Stream WriteTableLevelValue(Stream rows, rdFilterBase filter) {
        XmlDocument xml = new XmlDocument();
        xml.Load(rows);
        String sValue = filter.GetResult();
        for (XmlNode row = xml.get_DocumentElement().get_FirstChild(); row != null; row = row.get_NextSibling()) {
            if (row instanceof XmlElement) {
                ((XmlElement) row).SetAttribute(filter._sID, sValue);
            }
        }
        MemoryStream output = new MemoryStream();
        xml.Save(output);
        output.set_Position(0);
        return output;
    }

    private static XmlWriterSettings writerSettings() {
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.set_CheckCharacters(false);
        settings.set_OmitXmlDeclaration(true);
        settings.set_CloseOutput(false);
        return settings;
    }

}
