package brateBex;

import clr.compiler.Boxer;
import java.util.HashMap;
import java.util.Map;
import system.Collections.Generic.Dictionary_2;
import system.IDisposable;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlWriter;
import system.Xml.XmlWriterSettings;

/**
 * The plan of a data layer: its reader, by the DataLayer's Type, and its filters, built from the
 * DataLayer's child elements in document order, by element name. The plan is a Dictionary of
 * stages keyed 0, 1, ...; each stage is a Dictionary of filters keyed 0, 1, ...: consecutive row
 * filters share a stage, and a table-level filter has a stage of its own; a row filter with a
 * table-level value (an aggregate over all rows) ends its stage. Child elements that are
 * not in the map (SqlParameter, StaticDataRow, ...) are not filters.
 */
public class rdExecutionPath extends system.Object implements IDisposable {
    /** What a filter or reader is built from. */
    public static final class Args {
        public ObjectRefWrapper eleFilter;
        public ObjectRefWrapper aExceptionDataWriter;
        public ObjectRefWrapper dbug;
        public ObjectRefWrapper xmlSettings;
        public rdDebug oDebug;
        public rdState st;
        public boolean bGenerateSchema;
        public boolean bSchemaOnly;
        public int nMemoryStreamLimit;
    }

    public interface FilterFactory {
        rdFilterBase Create(Args a);
    }

    public interface ReaderFactory {
        rdReaderParent Create(Args a);
    }

    /** The element-name map: a DataLayer child's element name to the class that runs it. */
    public static final Map<String, FilterFactory> FILTERS = new HashMap<>();

    /** The reader map: a DataLayer Type to its reader (eleFilter holds the DataLayer). */
    public static final Map<String, ReaderFactory> READERS = new HashMap<>();

    static {
        FILTERS.put("ConditionFilter", a -> new ConditionFilter(a.eleFilter, a.aExceptionDataWriter, a.dbug, a.st));
        FILTERS.put("SortFilter", a -> new rdSortFilter(a.eleFilter, a.dbug, a.st));
        FILTERS.put("SequenceColumn", a -> new rdSequenceColumn(a.eleFilter, a.dbug, a.st));
        FILTERS.put("RemoveColumns", a -> new rdRemoveColumns(a.eleFilter, a.dbug, a.st));
        FILTERS.put("RenameColumns", a -> new rdRenameColumns(a.eleFilter, a.dbug, a.st));
        FILTERS.put("TrimString", a -> new rdTrimString(a.eleFilter, a.dbug, a.st));
        FILTERS.put("EndsWithFilter", a -> new rdEndsWithFilter(a.eleFilter, a.aExceptionDataWriter, a.oDebug, a.st));
        FILTERS.put("ReplaceValue", a -> new rdReplaceValue(a.eleFilter, a.dbug, a.st));
        FILTERS.put("SwitchColumn", a -> new rdReplaceValue(a.eleFilter, a.dbug, a.st));
        FILTERS.put("AggregateColumn", a -> new rdAggregateColumn(a.eleFilter, a.dbug, a.st));
        FILTERS.put("MovingAverageColumn", a -> new rdMovingAverageColumn(a.eleFilter, a.dbug, a.st));
        FILTERS.put("ColorRangeColumn", a -> new rdColorRangeColumn(a.eleFilter, a.bSchemaOnly, a.dbug, a.st));
        FILTERS.put("TimePeriodColumn", a -> new rdTimePeriodColumn(a.eleFilter, a.dbug, a.st));
        FILTERS.put("RelevanceFilter", a -> new rdRelevanceFilter(a.eleFilter, a.aExceptionDataWriter, a.dbug, a.st));
        FILTERS.put("Lookup", a -> new rdLookupElement(a.eleFilter, a.aExceptionDataWriter, a.xmlSettings, a.dbug, a.st));
        // The crosstab finds its value columns (itself and its ExtraCrosstabValueColumn children) by rdProcessFilter.
        FILTERS.put("CrosstabFilter", a -> {
            XmlElement ele = (XmlElement) a.eleFilter.getValue();
            ele.SetAttribute("rdProcessFilter", "True");
            return new rdCrosstabFilter(a.eleFilter, a.dbug, (XmlElement) ele.get_ParentNode(), a.st);
        });
        // The rows of a grouped layer come in group order; LabelGroups marks where each group starts and ends.
        FILTERS.put("SqlGroup", a -> new LabelGroups(a.eleFilter, a.dbug, a.st));
        // A GroupFilter (one row per group, with its GroupAggregateColumn values) and a CalculatedColumn run on all the rows, by rdDb.
        FILTERS.put("GroupFilter", a -> new StreamFilter(a, rdDb::DataLayerFilter_Group));
        FILTERS.put("CalculatedColumn", a -> new StreamFilter(a, rdDb::DataLayerFilter_CalculatedColumn));

        READERS.put("XML", a -> new rdXmlFileReader(a.eleFilter, a.xmlSettings, Boxer.Box((Object) null), a.bGenerateSchema, a.bSchemaOnly, a.nMemoryStreamLimit, a.oDebug, a.st));
        READERS.put("CSV", a -> new rdCsvReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st));
        READERS.put("Static", a -> new rdStaticReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st));
        READERS.put("SQL", a -> new rdSqlReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st));
        READERS.put("EmptyDataLayer", a -> new rdReaderParent(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st));
        READERS.put("Directory", a -> new rdDirectoryReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st));
        // A Plugin layer calls its plugin (as a DataLayerPluginCall does), which saves its rows to the file of ReturnedDataFile (in
        // the data cache) or names its own file in the element's SavedTo; the reader reads that file and removes it.
        READERS.put("Plugin", a -> {
            ObjectRefWrapper sSavedTo = Boxer.Box((Object) EngineUtilities.TempXmlFileName(a.st.DataCacheLocation((XmlDocument) a.xmlSettings.getValue()), "P34_"));
            new rdPlugin_2(a.oDebug, Boxer.Box((Object) null), Boxer.Box((Object) null)).CallPlugin_DataLayer(a.eleFilter, "", sSavedTo);
            if (new java.io.File((String) sSavedTo.getValue()).isFile()) {
                ((XmlElement) a.eleFilter.getValue()).SetAttribute("SavedTo", (String) sSavedTo.getValue());
            }
            return new rdPluginReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st);
        });
        READERS.put("WebService", a -> new rdWebServiceReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.nMemoryStreamLimit, a.oDebug, a.st));
        // A linked DataLayer rereads the rows that the DataLayerLink (or exception data layer) of its LinkedDataLayerID saved.
        READERS.put("Linked", a -> new rdXmlFileReader(a.eleFilter, a.xmlSettings, Boxer.Box((Object) rdDataLayerLink.GetLinkedDataLayerXmlFileName(a.xmlSettings, Boxer.Box((Object) a.st),
                a.st.sGetAttribute((XmlElement) a.eleFilter.getValue(), "LinkedDataLayerID", ""), true)), a.bGenerateSchema, a.bSchemaOnly, a.nMemoryStreamLimit, a.oDebug, a.st));
        FILTERS.put("DataLayerLink", a -> new rdDataLayerLink(a.eleFilter, a.xmlSettings, a.dbug, a.st));
        FILTERS.put("DataLayerPluginCall", a -> new rdDataLayerPlugInCall(a.eleFilter, a.dbug, a.st));
        // The coordinates of each row's address, or the address of its coordinates, from the connection's geocoder.
        FILTERS.put("GeocodeColumns", a -> new rdGeocodeColumn(a.eleFilter, a.xmlSettings, a.dbug, a.st));
        FILTERS.put("ReverseGeocodeColumns", a -> new rdGeocodeColumn(a.eleFilter, a.xmlSettings, a.dbug, a.st));
        FILTERS.put("PredictedColumn", a -> new rdColumnPredictionFilter(a.eleFilter, a.xmlSettings, a.dbug, Boxer.Box((Object) a.st)));
    }

    /** A filter of all the rows at once that a DataLayerFilter_ method of rdDb runs (the new rows given back in the stream's box). */
    static final class StreamFilter extends rdFilterBase {
        interface Run {
            void Run(XmlElement eleFilter, ObjectRefWrapper stream, XmlElement eleParent, rdDebug dbug, rdState st);
        }

        private final Run _run;

        StreamFilter(Args a, Run run) {
            super(a.eleFilter, a.oDebug, a.st);
            _run = run;
            _bIsTableLevelFilter = true;
        }

        public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput) {
            ObjectRefWrapper input = Boxer.Box(streamXmlInput.getValue());
            _run.Run(_eleFilter, streamXmlInput, (XmlElement) _eleFilter.get_ParentNode(), _Debug, _State);
            DeleteInputFile(input);
            return (Stream) streamXmlInput.getValue();
        }
    }

    private final ObjectRefWrapper _xmlSettings;
    private final rdDebug _Debug;
    private final rdState _State;
    private long _nMemoryStreamLimit;
    private boolean _bGenerateSchema;
    private boolean _bSchemaOnly;
    private Dictionary_2 _plan;

    /** bNested: the callers pass false; the plan does not depend on it. */
    public rdExecutionPath(ObjectRefWrapper xmlSettings, boolean bNested, rdDebug dbug) {
        this(xmlSettings, dbug, new rdState(dbug));
    }

    rdExecutionPath(ObjectRefWrapper xmlSettings, rdDebug dbug, rdState st) {
        _xmlSettings = xmlSettings;
        _Debug = dbug;
        _State = st;
    }

    public void set_MemoryStreamLimit(long n) {
        _nMemoryStreamLimit = n;
    }

    public void set_GenerateSchema(boolean b) {
        _bGenerateSchema = b;
    }

    public void set_SchemaOnly(boolean b) {
        _bSchemaOnly = b;
    }

    /** The reader of the data layer, by its Type. */
    public rdReaderParent CreateReader(XmlElement eleDataLayer) {
        String sType = _State.sGetAttribute(eleDataLayer, "Type", "");
        ReaderFactory factory = READERS.get(sType);
        if (factory == null) {
            throw new RuntimeException("Unknown DataLayer Type \"" + sType + "\".");
        }
        Args a = args(eleDataLayer, null);
        return factory.Create(a);
    }

    /**
     * The plan of the data layer's filters. A filter with an ExceptionDataLayerID gets the writer
     * of that exception data layer from writers (a Dictionary of XmlWriter by ID), which is opened
     * here when it is not there yet.
     */
    public Dictionary_2 DetermineExecutionPath(XmlElement eleDataLayer, Dictionary_2 writers) {
        _plan = new Dictionary_2(null);
        Dictionary_2 stage = new Dictionary_2(null);
        for (XmlNode node = eleDataLayer.get_FirstChild(); node != null; node = node.get_NextSibling()) {
            FilterFactory factory = node instanceof XmlElement ? FILTERS.get(node.get_Name()) : null;
            if (factory == null) {
                continue;
            }
            String sExceptionID = ((XmlElement) node).GetAttribute(rdFilterBase.EXCEPTION_DATA_LAYER_ID);
            if (sExceptionID.length() > 0 && !writers.ContainsKey(sExceptionID)) {
                writers.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sExceptionID, OpenExceptionWriter(sExceptionID));
            }
            rdFilterBase filter = factory.Create(args((XmlElement) node, writers));
            filter._bGenerateSchema = _bGenerateSchema;
            if (_nMemoryStreamLimit > 0) {
                filter._nMemoryStreamLimitBytes = _nMemoryStreamLimit;
            }
            if (filter._bIsTableLevelFilter && stage.get_Count() > 0) {
                add(_plan, stage);
                stage = new Dictionary_2(null);
            }
            add(stage, filter);
            if (filter._bIsTableLevelFilter || filter._bHasTableLevelValue) {
                add(_plan, stage);
                stage = new Dictionary_2(null);
            }
        }
        if (stage.get_Count() > 0) {
            add(_plan, stage);
        }
        return _plan;
    }

    private static void add(Dictionary_2 d, Object value) {
        d.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(d.get_Count()), value);
    }

    private Args args(XmlElement ele, Dictionary_2 writers) {
        Args a = new Args();
        a.eleFilter = Boxer.Box((Object) ele);
        a.aExceptionDataWriter = Boxer.Box((Object) writers);
        a.dbug = Boxer.Box((Object) _Debug);
        a.xmlSettings = _xmlSettings;
        a.oDebug = _Debug;
        a.st = _State;
        a.bGenerateSchema = _bGenerateSchema;
        a.bSchemaOnly = _bSchemaOnly;
        a.nMemoryStreamLimit = (int) Math.min(_nMemoryStreamLimit, Integer.MAX_VALUE);
        return a;
    }

    /**
     * The file of an exception data layer: saved as the linked data layer of that ID in this session
     * (rdLinked_&lt;ID&gt;_&lt;session GUID&gt;.xml in the data cache), which a linked DataLayer reads.
     */
    public String ExceptionDataLayerFileName(String sExceptionID) {
        return rdDataLayerLink.GetLinkedDataLayerXmlFileName(_xmlSettings, Boxer.Box((Object) _State), sExceptionID, false);
    }

    private XmlWriter OpenExceptionWriter(String sExceptionID) {
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.set_CheckCharacters(false);
        settings.set_OmitXmlDeclaration(true);
        settings.set_Encoding(new system.Text.UTF8Encoding(false));
        XmlWriter writer = XmlWriter.Create(ExceptionDataLayerFileName(sExceptionID), settings);
        writer.WriteStartElement("rdData");
        return writer;
    }

    /** Writes the plan (each stage's filters described) to the file and returns its name. */
    public String SaveOperationPlan(String sFileName) {
        system.Text.StringBuilder sb = new system.Text.StringBuilder();
        for (int i = 0; i < _plan.get_Count(); i++) {
            Dictionary_2 stage = stage(_plan, i);
            sb.AppendLine("Stage " + (i + 1) + ":");
            for (int j = 0; j < stage.get_Count(); j++) {
                filter(stage, j).DebugDescription(Boxer.Box((Object) sb));
            }
        }
        try {
            java.nio.file.Files.write(java.nio.file.Paths.get(sFileName), sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
        return sFileName;
    }

    static Dictionary_2 stage(Dictionary_2 plan, int i) {
        return (Dictionary_2) plan.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(i));
    }

    static rdFilterBase filter(Dictionary_2 stage, int j) {
        return (rdFilterBase) stage.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(j));
    }

    public void Dispose() {
        if (_plan != null) {
            for (int i = 0; i < _plan.get_Count(); i++) {
                for (int j = 0; j < stage(_plan, i).get_Count(); j++) {
                    filter(stage(_plan, i), j).Dispose();
                }
            }
        }
    }

    // ---- report pages ----

    static {
        READERS.put("ActiveSQL", a -> new rdActiveSqlReader(a.eleFilter, a.xmlSettings, a.bGenerateSchema, a.bSchemaOnly, a.oDebug, a.st));
    }
}
