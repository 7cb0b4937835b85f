package brateBex;

import system.Collections.Generic.Dictionary_2;
import system.IDisposable;
import system.IO.FileStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;
import system.Xml.XmlReader;
import system.Xml.XmlWriter;

/**
 * The base of a data layer's filters and calculated columns. The engine (rdDb9, through the plan of
 * rdExecutionPath) builds each one from its element, calls UpdateSchema once, and then either hands
 * it each row through ProcessDataElement (a row set to null is dropped) or, for a table-level
 * filter, the whole row stream once through ProcessDataStream.
 */
public class rdFilterBase extends system.Object implements IDisposable {
    /** The comparisons of CompareType. */
    public static final class eComparisonType {
        public static final int ElseThis = 0;
        public static final int Equal = 1;
        public static final int NotEqual = 2;
        public static final int LessThan = 3;
        public static final int GreaterThan = 4;
        public static final int LessThanOrEqual = 5;
        public static final int GreaterThanOrEqual = 6;
    }

    /** The filter attribute naming the exception data layer that takes the rows the filter rejects. */
    public static final String EXCEPTION_DATA_LAYER_ID = "ExceptionDataLayerID";

    protected rdState _State;
    protected rdDebug _Debug;
    protected XmlElement _eleFilter;
    protected String _sID;
    protected String _sFilterName;
    protected String _sDataLayerName;
    protected String[] _aColumnNames;
    protected String[] _aNewColumns;
    protected boolean _bNewField;
    protected boolean _bIgnoreCase;
    protected boolean _bIsTableLevelFilter;
    protected boolean _bHasTableLevelValue;
    protected boolean _bSchemaOnly;
    protected boolean _bGenerateSchema;
    protected boolean _bCalculationsIncludeNulls;
    protected int _nRowCount;
    protected int _nRowsDeleted;
    protected int _nSourceRowCount;
    protected int _nFieldSize;
    protected long _nMemoryStreamLimitBytes;
    protected XmlWriter _xwExceptionData;
    protected int _eComparison;
    protected String _sComparisonSymbol;

    public rdFilterBase(clr.compiler.ITypeable dummy) {
        super(dummy);
    }

    public rdFilterBase(ObjectRefWrapper eleFilter, rdDebug dbug, rdState st) {
        this(eleFilter, null, false, dbug, st);
    }

    public rdFilterBase(ObjectRefWrapper eleFilter, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        this(eleFilter, null, bSchemaOnly, dbug, st);
    }

    public rdFilterBase(ObjectRefWrapper eleFilter, ObjectRefWrapper aExceptionDataWriter, rdDebug dbug, rdState st) {
        this(eleFilter, aExceptionDataWriter, false, dbug, st);
    }

    /**
     * aExceptionDataWriter holds the engine's exception writers (a Dictionary of XmlWriter by
     * exception data layer ID); the filter writes its rejected rows to the one its
     * ExceptionDataLayerID attribute names.
     */
    public rdFilterBase(ObjectRefWrapper eleFilter, ObjectRefWrapper aExceptionDataWriter, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        _eleFilter = (XmlElement) eleFilter.getValue();
        _Debug = dbug != null ? dbug : new rdDebug();
        _State = st;
        _bSchemaOnly = bSchemaOnly;
        _sFilterName = _eleFilter.get_Name();
        _sID = _eleFilter.GetAttribute("ID");
        _eComparison = eComparisonType.Equal;
        Object limit = rdState.get_Application("rdMemoryStreamLimitBytes");
        _nMemoryStreamLimitBytes = limit == null ? 0 : Long.parseLong(limit.toString());
        String sExceptionID = _eleFilter.GetAttribute(EXCEPTION_DATA_LAYER_ID);
        if (aExceptionDataWriter != null && aExceptionDataWriter.getValue() != null && sExceptionID.length() > 0) {
            ObjectRefWrapper writer = new ObjectRefWrapper();
            ((Dictionary_2) aExceptionDataWriter.getValue()).TryGetValue(sExceptionID, writer);
            _xwExceptionData = (XmlWriter) writer.getValue();
        }
    }

    /** A row filter's work on one row; set the row to null to drop it. */
    public void ProcessDataElement(ObjectRefWrapper eleData) {
    }

    /** A table-level filter's work on the whole row stream; returns the new stream. */
    public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput) {
        return (Stream) streamXmlInput.getValue();
    }

    /** Changes the schema (an rdSchema) of the table sTableID as the filter changes the rows. */
    public void UpdateSchema(String sTableID, ObjectRefWrapper oSchema) {
    }

    /** The table-level value of a filter that computes one (_bHasTableLevelValue). */
    public String GetResult() {
        return null;
    }

    public void DebugDescription(ObjectRefWrapper sb) {
        ((system.Text.StringBuilder) sb.getValue()).AppendLine("Run " + _sFilterName + " (ID = " + _sID + ")");
    }

    public void DebugDescription() {
        _Debug.AddDebugMessage("", "Run " + _sFilterName, "ID = " + _sID, null, _eleFilter, false);
    }

    /**
     * Splits the comma lists of column names (each trimmed and encoded as a row attribute name).
     * _aNewColumns is aligned with _aColumnNames: a column without a new name keeps its own.
     */
    protected void SetupColumnNames(String sColumnNames, String sNewColumnNames) {
        _aColumnNames = splitColumns(sColumnNames);
        String[] aNew = splitColumns(sNewColumnNames);
        _bNewField = aNew.length > 0;
        _aNewColumns = _aColumnNames.clone();
        System.arraycopy(aNew, 0, _aNewColumns, 0, Math.min(aNew.length, _aNewColumns.length));
    }

    private static String[] splitColumns(String sList) {
        if (sList == null || sList.trim().length() == 0) {
            return new String[0];
        }
        String[] a = EngineUtilities.SplitString(sList);
        for (int i = 0; i < a.length; i++) {
            a[i] = rdUtility.EncodeDataColumnName(new ObjectRefWrapper(a[i]));
        }
        return a;
    }

    /** Writes a rejected row to the exception data layer. */
    protected void WriteToExceptionDataLayer(ObjectRefWrapper eleData) {
        _xwExceptionData.WriteRaw(((XmlElement) eleData.getValue()).get_OuterXml());
    }

    /** Closes the input stream of a table-level filter and deletes its file, if it has one. */
    protected void DeleteInputFile(ObjectRefWrapper stream) {
        Stream s = (Stream) stream.getValue();
        if (s == null) {
            return;
        }
        s.Close();
        if (s instanceof FileStream) {
            new java.io.File(((FileStream) s).get_Name()).delete();
        }
    }

    /** The value of a column (a boxed name) on the row the reader is at; null when the row has none. */
    protected String GetAttribute(ObjectRefWrapper xmlReader, ObjectRefWrapper sColumnName) {
        return ((XmlReader) xmlReader.getValue()).GetAttribute((String) sColumnName.getValue());
    }

    /**
     * The comparison a CompareType value names (a word such as LessThan, or a symbol such as
     * "&lt;"); sSymbol gets its symbol. A blank value gives nDefault and leaves sSymbol.
     */
    protected int CompareType(String sCompareType, int nDefault, ObjectRefWrapper sSymbol) {
        int n = CompareTypeOf(sCompareType);
        if (n < 0) {
            return nDefault;
        }
        sSymbol.setValue(SYMBOLS[n]);
        return n;
    }

    static final String[] SYMBOLS = {"ElseThis", "=", "<>", "<", ">", "<=", ">="};

    /** The comparison of a CompareType word or symbol, -1 when blank or unknown. */
    static int CompareTypeOf(String sCompareType) {
        switch (sCompareType == null ? "" : sCompareType.trim().toLowerCase()) {
            case "equal": case "=": case "==":
                return eComparisonType.Equal;
            case "notequal": case "<>": case "!=":
                return eComparisonType.NotEqual;
            case "lessthan": case "<":
                return eComparisonType.LessThan;
            case "greaterthan": case ">":
                return eComparisonType.GreaterThan;
            case "lessthanorequal": case "<=":
                return eComparisonType.LessThanOrEqual;
            case "greaterthanorequal": case ">=":
                return eComparisonType.GreaterThanOrEqual;
            default:
                return -1;
        }
    }

    /** Whether a DataType value means numbers ("Number", any case); a blank value gives bDefault. */
    protected boolean IsNumericValue(String sDataType, boolean bDefault) {
        return sDataType == null || sDataType.length() == 0 ? bDefault : sDataType.equalsIgnoreCase("Number");
    }

    public void Dispose() {
        Dispose(true);
    }

    protected void Dispose(boolean bDisposing) {
    }

    /** The converter's hooks for a filter's value-type fields: set up new ones, copy them after a clone. */
    protected void InitStructFields() {
    }

    protected void CloneStructFields() {
    }
}
