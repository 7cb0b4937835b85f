package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlAttribute;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlReader;

/**
 * The base of a data layer's readers. The engine reads the rows through the reader protocol: while
 * not EOF(), a node with NodeType() 1 at Depth() 1 is a row, taken with GetXmlElement(); any other
 * node is passed with Read(); then Close(). A reader over XML sets _xr and the protocol follows it;
 * any other reader returns its rows one by one from ReadRow. Each row is an element named
 * _sElementName (the ID of the DataLayer's parent element); the reader puts the columns it reads
 * into the schema (_oSchemaManager) when _bGenerateSchema. A MaxRows attribute limits the rows.
 * The reader without rows is the one of Type="EmptyDataLayer".
 */
public class rdReaderParent extends system.Object {
    protected XmlReader _xr;
    protected XmlDocument _xDoc = new XmlDocument();
    protected String _sElementName = "rdDataRow";
    protected int _nRowCount;
    protected int _nMaxRows = -1;
    protected rdState _State;
    protected rdDebug _Debug;
    protected XmlElement _eleDataLayer;
    protected XmlDocument _xmlSettings;
    protected boolean _bGenerateSchema;
    protected boolean _bSchemaOnly;
    protected rdSchema _oSchemaManager = new rdSchema();
    protected String _sInputFileName;
    private String _sWorkFile = "";
    private XmlElement _eleNextRow;
    private boolean _bNextRowRead;

    public rdReaderParent(clr.compiler.ITypeable dummy) {
        super(dummy);
    }

    /** eleDataLayer and xmlSettings may be empty boxes (a reader over a stream the engine holds). */
    public rdReaderParent(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        _eleDataLayer = (XmlElement) eleDataLayer.getValue();
        _xmlSettings = (XmlDocument) xmlSettings.getValue();
        _bGenerateSchema = bGenerateSchema;
        _bSchemaOnly = bSchemaOnly;
        _Debug = dbug;
        _State = st;
        if (_eleDataLayer != null) {
            SetElementName(eleDataLayer);
            String sMaxRows = st.sGetAttribute(_eleDataLayer, "MaxRows", "").trim();
            if (sMaxRows.length() > 0) {
                _nMaxRows = Integer.parseInt(sMaxRows);
            }
        }
    }

    /** The row element name: the ID of the DataLayer's parent element, as an XML name. */
    protected void SetElementName(ObjectRefWrapper eleDataLayer) {
        XmlNode parent = ((XmlElement) eleDataLayer.getValue()).get_ParentNode();
        String sID = parent instanceof XmlElement ? ((XmlElement) parent).GetAttribute("ID") : "";
        _sElementName = sID.length() > 0 ? XmlConvert.EncodeName(sID) : "rdDataRow";
    }

    /** Remembers a work file of the reader; a blank name deletes the one remembered. */
    protected void ManageWorkFiles(String sFileName) {
        if (sFileName.length() == 0 && _sWorkFile.length() > 0) {
            new java.io.File(_sWorkFile).delete();
        }
        _sWorkFile = sFileName;
    }

    /** The schema of the rows read (of the columns the reader knows). */
    public rdSchema get_Schema() {
        return _oSchemaManager;
    }

    public int get_RowCount() {
        return _nRowCount;
    }

    /** The next row of a reader that is not over XML; null at the end. */
    protected XmlElement ReadRow() {
        return null;
    }

    public boolean EOF() {
        if (_bSchemaOnly || (_nMaxRows >= 0 && _nRowCount >= _nMaxRows)) {
            return true;
        }
        if (_xr != null) {
            return _xr.get_EOF();
        }
        return nextRow() == null;
    }

    public int NodeType() {
        return _xr != null ? _xr.get_NodeType() : 1;
    }

    public int Depth() {
        return _xr != null ? _xr.get_Depth() : 1;
    }

    public String Name() {
        return _xr != null ? _xr.get_Name() : _sElementName;
    }

    public boolean Read() {
        if (_xr != null) {
            return _xr.Read();
        }
        nextRow();
        _bNextRowRead = false;
        return nextRow() != null;
    }

    /** The row the reader is at, named _sElementName; the reader moves past it. */
    public XmlElement GetXmlElement() {
        XmlElement row;
        if (_xr != null) {
            row = (XmlElement) _xDoc.ReadNode(_xr);
            if (!row.get_Name().equals(_sElementName)) {
                XmlElement renamed = _xDoc.CreateElement(_sElementName);
                for (int i = 0; i < row.get_Attributes().get_Count(); i++) {
                    XmlAttribute att = (XmlAttribute) row.get_Attributes().get_ItemOf(i);
                    renamed.SetAttribute(att.get_Name(), att.get_Value());
                }
                renamed.set_InnerXml(row.get_InnerXml());
                row = renamed;
            }
        } else {
            row = nextRow();
            _bNextRowRead = false;
        }
        _nRowCount++;
        return row;
    }

    private XmlElement nextRow() {
        if (!_bNextRowRead) {
            _eleNextRow = ReadRow();
            _bNextRowRead = true;
        }
        return _eleNextRow;
    }

    public void Close() {
        if (_xr != null) {
            _xr.Close();
        }
        ManageWorkFiles("");
    }

    /** Adds each attribute of a row to the schema as a text column, when generating the schema. */
    protected void AddSchemaColumns(XmlElement row) {
        if (_bGenerateSchema) {
            for (int i = 0; i < row.get_Attributes().get_Count(); i++) {
                _oSchemaManager.AddFieldString(_sElementName, row.get_Attributes().get_ItemOf(i).get_Name(), 50);
            }
        }
    }

    /** A file name of the definition: a relative one is in the application folder. */
    protected static String PhysicalFileName(String sFileName) {
        return new java.io.File(sFileName).isAbsolute() ? sFileName : rdState.sGetPhysicalPath() + rdState.GetSlash() + sFileName;
    }
}
