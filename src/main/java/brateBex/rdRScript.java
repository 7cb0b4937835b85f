package brateBex;

import clr.compiler.ITypeable;
import system.Collections.Generic.List_1;
import system.Guid;
import system.IO.Path;
import system.ObjectRefWrapper;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * An R run of a prediction algorithm for a Procedure element. Its parameters go to R in an XML file
 * whose root is the results document: InputParams holds the Procedure's and its InputParams'
 * attributes, the values its class adds and the lists (List Name=.../Item Name=...). The
 * algorithm's script adds OutputParams to that document and saves it as the results file. The
 * ReturnValues element gets the success flag and, when the run failed, the error.
 */
public abstract class rdRScript extends system.Object {
    protected XmlElement _eleProcedure;
    protected rdState _st;
    protected rdDebug _dbug;
    protected String sAlgorithmName;
    protected String sAlgorithmScript;
    protected String sPredictModelFile;
    private XmlElement _eleInputParams;

    public rdRScript(XmlElement eleProcedure, rdState st, rdDebug dbug) {
        _eleProcedure = eleProcedure;
        _st = st;
        _dbug = dbug;
        sAlgorithmName = eleProcedure.GetAttribute("AlgorithmName");
        sPredictModelFile = eleProcedure.GetAttribute("PredictionModelFile");
    }

    public rdRScript(ITypeable typeable) {
        super(typeable);
    }

    /** The attribute of the algorithm list that names the script this class runs. */
    protected abstract String get_sFilenameAttribute();

    protected abstract String get_sSuccessAttribute();

    protected abstract String get_sErrorMessageAttribute();

    protected abstract String get_sResultsFile();

    protected abstract String get_sResultsDocumentElementName();

    protected abstract boolean get_RequiresPredictableColumn();

    protected abstract String get_RunID();

    /** The Procedure's attributes, then its InputParams' attributes and lists. */
    protected void PrepareInputParameters(XmlElement eleProcedure) {
        XmlElement eleInput = (XmlElement) eleProcedure.SelectSingleNode("InputParams");
        for (XmlElement ele : eleInput == null ? new XmlElement[] {eleProcedure} : new XmlElement[] {eleProcedure, eleInput}) {
            for (int i = 0; i < ele.get_Attributes().get_Count(); i++) {
                XmlAttribute attr = (XmlAttribute) ele.get_Attributes().get_ItemOf(i);
                SetInputParam(attr.get_Name(), attr.get_Value());
            }
        }
        XmlNodeList lists = eleProcedure.SelectNodes("InputParams/List");
        for (int i = 0; i < lists.get_Count(); i++) {
            SetInputList((XmlElement) lists.get_ItemOf(i));
        }
    }

    /**
     * The run's source or target (sPrefix "Source" or "Target"): its type, CSVFile unless the
     * Procedure names another, and its connection: the CSV file, or for ODBC the connection string
     * of the _Settings Connection whose ID it holds (the table is the SourceTable or TargetTable).
     */
    protected void PrepareOdbcInputParams(String sPrefix) {
        String sType = _st.sGetAttribute(_eleProcedure, sPrefix + "Type", "CSVFile");
        XmlNode eleInput = _eleProcedure.SelectSingleNode("InputParams[@" + sPrefix + "Connection]");
        String sConnection = ((XmlElement) (eleInput != null ? eleInput : _eleProcedure)).GetAttribute(sPrefix + "Connection");
        SetInputParam(sPrefix + "Type", sType);
        SetInputParam(sPrefix + "Connection", sType.equals("ODBC") ? rdSqlReader.OdbcConnectionString(sConnection, _st) : rdR.ToRPath(sConnection));
    }

    protected void SetInputParam(String sName, String sValue) {
        _eleInputParams.SetAttribute(sName, sValue);
    }

    protected void SetInputParam(String sName, int nValue) {
        SetInputParam(sName, String.valueOf(nValue));
    }

    /** A list of values: List Name=sName with one Item Name=value each. */
    protected void SetInputParam$V$rdRScript$LSystem_String$$TLSystem_Collections_Generic_IEnumerable_1$$$LSystem_String$$$T$(String sName, String[] aValues) {
        XmlElement eleList = _eleInputParams.get_OwnerDocument().CreateElement("List");
        eleList.SetAttribute("Name", sName);
        for (String sValue : aValues) {
            ((XmlElement) eleList.AppendChild(_eleInputParams.get_OwnerDocument().CreateElement("Item"))).SetAttribute("Name", sValue);
        }
        SetInputList(eleList);
    }

    /** Adds a copy of a List to the parameters, in place of the one of its name. */
    protected void SetInputList(XmlElement eleList) {
        XmlNode old = _eleInputParams.SelectSingleNode("List[@Name='" + eleList.GetAttribute("Name") + "']");
        if (old != null) {
            _eleInputParams.RemoveChild(old);
        }
        _eleInputParams.AppendChild(_eleInputParams.get_OwnerDocument().ImportNode(eleList, true));
    }

    public void Run(XmlElement eleReturnValues) {
        try {
            XmlDocument xmlParams = new XmlDocument();
            xmlParams.AppendChild(xmlParams.CreateElement(get_sResultsDocumentElementName()));
            _eleInputParams = (XmlElement) xmlParams.get_DocumentElement().AppendChild(xmlParams.CreateElement("InputParams"));
            PrepareInputParameters(_eleProcedure);
            if (get_RequiresPredictableColumn() && _eleInputParams.GetAttribute("PredictableColumn").length() == 0) {
                throw new RuntimeException("The algorithm " + sAlgorithmName + " needs a PredictableColumn.");
            }
            if (sAlgorithmScript.length() == 0) {
                throw new RuntimeException("The algorithm " + sAlgorithmName + " has no " + get_sFilenameAttribute() + ".");
            }
            SetInputParam("ResultsFile", rdR.ToRPath(get_sResultsFile()));
            SetInputParam("RunID", get_RunID());
            String sParamsFile = Path.Combine(_st.DataCacheLocation(null), Guid.NewGuid() + "_RParams.xml");
            xmlParams.Save(sParamsFile);
            List_1 inputStrings = new List_1((system.Type) null);
            inputStrings.Add$V$List_1$LSystem_Object$$$T$$("rdParamsFile <- " + RString(sParamsFile));
            inputStrings.Add$V$List_1$LSystem_Object$$$T$$("source(" + RString(AlgorithmListHolder.get_Instance().get_ScriptFolder() + "/rdPredictive.R") + ")");
            inputStrings.Add$V$List_1$LSystem_Object$$$T$$("source(" + RString(sAlgorithmScript) + ")");
            ObjectRefWrapper dbug = new ObjectRefWrapper(_dbug);
            ObjectRefWrapper st = new ObjectRefWrapper(_st);
            rdShellCommand shell = rdR.UseRTerm(_st) ? new rdRTermBridge(dbug, st) : new rdShellCommand(dbug, st);
            shell.Execute(new ObjectRefWrapper(_eleProcedure.CloneNode(true)), new ObjectRefWrapper(eleReturnValues), inputStrings);
            eleReturnValues.SetAttribute(get_sSuccessAttribute(), "True");
        } catch (RuntimeException e) {
            eleReturnValues.SetAttribute(get_sSuccessAttribute(), "False");
            eleReturnValues.SetAttribute(get_sErrorMessageAttribute(), e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private static String RString(String s) {
        return "'" + rdR.ToRPath(s).replace("'", "\\'") + "'";
    }

    /**
     * The columns (rdColumnInfo) of a List Name=ColumnMap element (columnMap; none when it is
     * null): each Item's Name is the Key, and its DataColumn, TargetColumnName and Caption default
     * to it. Without bIncludeProbabilityColumns, the probability columns go to extraColumns' list.
     */
    public static List_1 BuildColumnMap(ObjectRefWrapper columnMap, boolean bIncludeProbabilityColumns, ObjectRefWrapper extraColumns) {
        List_1 columns = new List_1((system.Type) null);
        List_1 extra = new List_1((system.Type) null);
        XmlNodeList items = columnMap.getValue() == null ? null : ((XmlElement) columnMap.getValue()).SelectNodes("Item");
        for (int i = 0; items != null && i < items.get_Count(); i++) {
            XmlElement eleItem = (XmlElement) items.get_ItemOf(i);
            rdColumnInfo c = new rdColumnInfo();
            c.Key = c.OriginalID = c.SqlAlias = eleItem.GetAttribute("Name");
            c.DataColumn = Attribute(eleItem, "DataColumn", c.Key);
            c.TargetColumnName = Attribute(eleItem, "TargetColumnName", c.Key);
            c.Caption = Attribute(eleItem, "Caption", c.Key);
            c.DataType = eleItem.GetAttribute("DataType");
            c.set_Categorical(eleItem.GetAttribute("Categorical").equals("True"));
            c.ProbabilityColumn = eleItem.GetAttribute("ProbabilityColumn").equals("True");
            c.InnerXml = eleItem.get_InnerXml();
            (c.ProbabilityColumn && !bIncludeProbabilityColumns ? extra : columns).Add$V$List_1$LSystem_Object$$$T$$(c);
        }
        extraColumns.setValue(extra);
        return columns;
    }

    private static String Attribute(XmlElement ele, String sName, String sDefault) {
        String s = ele.GetAttribute(sName);
        return s.length() == 0 ? sDefault : s;
    }

    /** The List Name=ColumnMap element of the columns (rdColumnInfo), in the form BuildColumnMap reads. */
    public static XmlElement BuildColumnMapElement(ObjectRefWrapper columns, ObjectRefWrapper ownerDocument) {
        XmlDocument doc = (XmlDocument) ownerDocument.getValue();
        XmlElement eleList = doc.CreateElement("List");
        eleList.SetAttribute("Name", "ColumnMap");
        for (Object o : ((List_1) columns.getValue()).ToArray()) {
            rdColumnInfo c = (rdColumnInfo) o;
            XmlElement eleItem = (XmlElement) eleList.AppendChild(doc.CreateElement("Item"));
            eleItem.SetAttribute("Name", c.Key);
            eleItem.SetAttribute("DataColumn", c.DataColumn);
            eleItem.SetAttribute("TargetColumnName", c.TargetColumnName);
            eleItem.SetAttribute("Caption", c.Caption);
            eleItem.SetAttribute("DataType", c.DataType);
            eleItem.SetAttribute("Categorical", c.get_Categorical() ? "True" : "False");
            eleItem.SetAttribute("ProbabilityColumn", c.ProbabilityColumn ? "True" : "False");
            eleItem.set_InnerXml(c.InnerXml == null ? "" : c.InnerXml);
        }
        return eleList;
    }
}
