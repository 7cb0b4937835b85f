/*
 * Converts an incoming XML row stream into a temporary CSV file, runs a saved prediction model
 * over it through a generated Procedure element, and reads the resulting CSV back as an XML data
 * stream. ProcessDataStream calls the private helpers in a fixed order. FlushXmlStreamToCsvFile
 * writes the input and fills _colNames and _parentElementId. PrepareModelParams loads the saved
 * training results, builds the procedure and sets _trainingColumnMap. GenerateColumnMap matches
 * the two column sets into a column map, RunPrediction executes the procedure, and
 * GetXmlOutputStreamFromCsvFile reads the output. If the run does not report success, the input
 * rows are rewritten with an error value in the target column.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.Collections.IEnumerator;
import system.Guid;
import system.IDisposable;
import system.IO.FileStream;
import system.IO.Path;
import system.IO.Stream;
import system.IO.StreamWriter;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.Encoding;
import system.Type;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.Xml.XmlTextReader;

/**
 * Table-level filter that adds one predicted column, named by the filter's ID attribute, to every
 * row of its input.
 */
public  class rdColumnPredictionFilter extends   rdFilterBase implements ITypeableImplementable, Cloneable
{
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  @Override
  public Type _GetType() throws ClassNotFoundException
  {
     // thisClass is a static cache shared with writeObject, so the class lookup by name happens at
     // most once per load.
     if (thisClass == null) {
       thisClass = Class.forName("brateBex.rdColumnPredictionFilter");
     }
     // Instances of a subclass get null here; only an exact rdColumnPredictionFilter gets this
     // class's reflection metadata.
     return thisClass != getClass() ? null : rdColumnPredictionFilter.__Attrib._INSTANCE;
  }

  protected   boolean _bSortLeftSide;
  protected   boolean _bSortRightSide;
  protected   XmlDocument _xmlSettings = null;
  protected   String _sJoinType;
  protected   String _sSchemaDataLayerName;
  protected   rdSchema _oSchemaManager;
  protected   system.Text.StringBuilder _sbXPath;
  /**
   * Text placed in the target column of every row when prediction fails; it defaults to "???" when
   * the ErrorResult attribute is absent.
   */
  protected   String _sErrorResult;

  /**
   * Holds the filter's ID attribute; it also serves as the filter ID and as the name of the output
   * column the model fills.
   */
  protected   String _targetColumnName = null;
  /**
   * Path of the saved training results XML; it is read for the algorithm, column map and
   * predictable column.
   */
  protected   String _trainingResultsFileName;

  // Column names read from the incoming data stream
  private   List_1 _colNames;

  /**
   * Name of the first row element seen in the input stream; GetXmlOutputStreamFromCsvFile uses it
   * to find an ancestor with that ID.
   */
  protected   String _parentElementId = null;

  /**
   * The PredictableColumn attribute from the saved OutputParams, that is, the training column
   * whose prediction becomes the target column.
   */
  private   String _trainingPredictableColumn;
  private   AlgorithmHolder _algorithm;
  /**
   * When true, PrepareModelParams asks the algorithm for probability columns and adds them to the
   * training column map.
   */
  private   boolean _createProbabilityColumns;

  /**
   * The constructor takes every argument through a reference wrapper and unwraps it with getValue;
   * the settings reference is kept and later reused for the temporary data cache location.
   */
  public   rdColumnPredictionFilter(ObjectRefWrapper eleFilterRef,
                                    ObjectRefWrapper xmlSettingsRef,
                                    ObjectRefWrapper dbugRef,
                                    ObjectRefWrapper stateRef)
  {
    super(eleFilterRef,
          (rdDebug)dbugRef.getValue(),
          (rdState)stateRef.getValue());

    _bSortLeftSide = false;
    _bSortRightSide = false;
    _xmlSettings = null;

  _sJoinType = null;
  _sSchemaDataLayerName = null;
  _oSchemaManager = null;
  _sbXPath = null;
  _sErrorResult = null;
  _targetColumnName = null;
  _trainingResultsFileName = null;
    _colNames = null;
    _parentElementId = null;
    _trainingPredictableColumn = null;
    _trainingColumnMap = null;
    _algorithm = null;
    _createProbabilityColumns = false;

    // The sort flags are reset to false above and then set to true here, so after construction
    // both are true.
    _bSortLeftSide = true;
    _bSortRightSide = true;
    _sbXPath = null;

  _targetColumnName = null;

    // The list must exist before the first FlushXmlStreamToCsvFile call, which clears it and
    // refills it from the header row.
    _colNames = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]",
                                                           __Attrib._INSTANCE, 0));
    _bIsTableLevelFilter = true;
    _eleFilter = (XmlElement)eleFilterRef.getValue();
    _xmlSettings = (XmlDocument)xmlSettingsRef.getValue();
    // Construction fails with an exception if ID or PredictionModelFile is missing or empty,
    // because CheckGetRequired throws in both cases.
    _targetColumnName = CheckGetRequired((XmlElement)eleFilterRef.getValue(),
                                           "ID");
    _sID = _targetColumnName;
    _trainingResultsFileName =
        CheckGetRequired((XmlElement)eleFilterRef.getValue(), "PredictionModelFile");
    // Only the exact text "True" turns probability columns on; because equals is case-sensitive,
    // "true" or "TRUE" leaves them off.
    _createProbabilityColumns = ((rdState)stateRef.getValue())
        .sGetAttribute((XmlElement)eleFilterRef.getValue(), "CreateProbabilityColumns", "False").equals("True");

    _sErrorResult = ((rdState)stateRef.getValue()).sGetAttribute(
                                             (XmlElement)eleFilterRef.getValue(),
                                             "ErrorResult", "???");
  }

  /**
   * Reads an attribute with an empty default, so a missing attribute and an empty one are both
   * rejected. For example, a Filter element without PredictionModelFile gives "Element Filter is
   * missing required PredictionModelFile attribute."
   */
  private final String CheckGetRequired(XmlElement element, String attrName)
  {
    try {
      String functionReturnValue = super._State.sGetAttribute(element, attrName,
                                                        "");
      if (StringStaticWrapper.IsNullOrEmpty(functionReturnValue)) {
        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format(
                                                "Element {0} is missing required {1} attribute.",
                                                element.get_Name(), attrName)));
      }

      return functionReturnValue;
    }
    catch (Throwable ex) {
      // The original exception is rethrown unchanged instead of being wrapped, so callers see the
      // same exception type.
      throw sneakyThrow(ex);
    }
  }

    /**
     * Custom serialization hook: it writes the default fields, then raises the
     * end-of-serialization event with the cached class object, filling the cache first if it is
     * empty.
     */
    private void writeObject(ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, thisClass = thisClass == null ?
                    Class.forName("brateBex.rdColumnPredictionFilter") : thisClass);
        }
        catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the given throwable as-is and lets
        // checked exceptions escape without a throws clause.
        throw (T) thrown;
    }

    /**
     * Returns a new stream for the output rows; the input stream is read once in full, and it is
     * read a second time only when prediction fails.
     */
    public   Stream ProcessDataStream(
                          ObjectRefWrapper inputRef)
  {
    XmlElement eleDummyProcedure = null;

    String sTempInputCSVFileName;

    String sTempOutputCSVFileName;

    Stream outputStream = null;

    _Debug.AddDebugMessage("Processing PredictedColumn", "Start", "", null, null, false);
    _Debug.AddDebugMessage("", "ID = ", _targetColumnName, null, null, false);

    String sGUID;
    // One GUID is shared by the input, results and output file names, so all three temporary files
    // of a run have the same prefix, for example "<guid>_PC_input.csv".
    sGUID = ObjectStaticWrapper.toString(Guid.NewGuid());
    sTempInputCSVFileName = Path.Combine(_State.DataCacheLocation(_xmlSettings),
                                         StringStaticWrapper.Format("{0}_PC_input.csv",
                                                                sGUID));

    // This must run before GenerateColumnMap, because it fills _colNames, and before
    // GetXmlOutputStreamFromCsvFile, because it sets _parentElementId.
    FlushXmlStreamToCsvFile((Stream)inputRef.getValue(), sTempInputCSVFileName);

    String sTempResultsXMLFileName;

    sTempResultsXMLFileName = Path.Combine(_State.DataCacheLocation(_xmlSettings),
                                           StringStaticWrapper.Format("{0}_PC_results.xml",
                                                                  sGUID));

    sTempOutputCSVFileName = Path.Combine(_State.DataCacheLocation(_xmlSettings),
                                          StringStaticWrapper.Format("{0}_PC_output.csv",
                                                                 sGUID));

    // PrepareModelParams must come before GenerateColumnMap, which reads the _trainingColumnMap
    // and _trainingPredictableColumn it sets and appends the column map into the procedure's
    // InputParams.
    eleDummyProcedure = PrepareModelParams(_trainingResultsFileName,
                                           sTempOutputCSVFileName,
                                           sTempInputCSVFileName,
                                           sTempResultsXMLFileName,
                                           _targetColumnName);

    GenerateColumnMap(eleDummyProcedure);
    RunPrediction(eleDummyProcedure);

    XmlElement eleReturnValues = (XmlElement)((XmlNode)eleDummyProcedure)
                                             .SelectSingleNode(".//ReturnValues");
    // Failure is either a missing ReturnValues element or a PredictionSuccess value other than
    // "true" in any letter case, so "True" and "TRUE" both count as success.
    if ((eleReturnValues == null) ||
        !(StringStaticWrapper.ToUpperInvariant(
                eleReturnValues.GetAttribute("PredictionSuccess"))
          .equals("TRUE"))) {
      // Prediction failed: write the input rows with the error result as the target column
      ((Stream)inputRef.getValue()).set_Position(0);
      // In error mode the output file holds the input columns plus one extra column filled with
      // _sErrorResult.
      FlushXmlStreamToCsvFile((Stream)inputRef.getValue(), sTempOutputCSVFileName, true);

    }
    outputStream = GetXmlOutputStreamFromCsvFile(sTempOutputCSVFileName);
    _Debug.AddDebugMessage("Processing PredictedColumn", "Finish", "", null, null, false);
    return outputStream;

  }

  /**
   * Builds the column map the model needs from three sources: the incoming column names, the
   * training column map and any explicit PredictingColumn elements. It then appends the map to the
   * procedure's InputParams.
   */
  private final void GenerateColumnMap(XmlElement eleDummyProcedure)
  {
    String name = null;
    rdColumnInfo c = null;
    List_1 colInfoCollection = null;
    List_1 columnInfo = null;
    ObjectRefWrapper columnInfoRef = Boxer.Box((Object)null);
    ObjectRefWrapper ownerDocRef = Boxer.Box((Object)null);
    XmlElement eleColumnItem = null;
    // These are child elements of the filter itself; when there are none, columns are matched by
    // name instead.
    XmlNodeList nlPredictingColumns = ((XmlNode)super._eleFilter).SelectNodes("PredictingColumn");
    IEnumerator iEnum = null;

    rdColumnInfo targetColumn = null;
    // The initial capacity is the size of the training map, which suits the usual case of one
    // entry per training column.
    colInfoCollection = new List_1(_trainingColumnMap.get_Count(),
        GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.rdColumnInfo]",
                                        __Attrib._INSTANCE, 3));
    if (nlPredictingColumns.get_Count() == 0) {
      // Match the incoming columns to the training columns by key or caption
      List_1$Enumerator iter = _colNames.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
      try {
        while (iter.MoveNext()) {
          String sColName = StringStaticWrapper.StringCastClass(iter.get_Current$LSystem_Object$$$T$$Enumerator$$());
          // Both the incoming name and the training key or caption are trimmed before comparing,
          // so " Age " matches a key "Age". The untrimmed incoming name is passed on as the data
          // column.
          String sShortColName = StringStaticWrapper.Trim(sColName);
          List_1$Enumerator iter2 = _trainingColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
          try {
            while (iter2.MoveNext()) {
              c = (rdColumnInfo)iter2.get_Current$LSystem_Object$$$T$$Enumerator$$();
              if (StringStaticWrapper.Equals(StringStaticWrapper.Trim(c.Key), sShortColName) ||
                  StringStaticWrapper.Equals(StringStaticWrapper.Trim(c.Caption), sShortColName)) {
                colInfoCollection.Add$V$List_1$LSystem_Object$$$T$$(rdColumnInfo.CreatePredictionColumn( c , sColName));
                // Only the first matching training column is used for each incoming column; any
                // later matches are ignored.
                break;
              }
            }
          }
          finally {
            ((IDisposable)iter2).Dispose();
          }
        }
      }
      finally {
        ((IDisposable)iter).Dispose();
      }
    }
    else {
      // Use the explicitly mapped PredictingColumn elements
      try {
        iEnum = nlPredictingColumns.GetEnumerator();
        while (iEnum.MoveNext()) {
          eleColumnItem = (XmlElement)iEnum.get_Current();
          // With explicit mapping, PredictingColumnName must equal a training key exactly, with no
          // trimming. The DataColumn attribute gives the incoming column to read, and an item that
          // matches no key is skipped silently.
          name = eleColumnItem.GetAttribute("PredictingColumnName");
          List_1$Enumerator iter = _trainingColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
          try {
            while (iter.MoveNext()) {
              c = (rdColumnInfo)iter.get_Current$LSystem_Object$$$T$$Enumerator$$();
              if (StringStaticWrapper.Equals(c.Key, name)) {
                colInfoCollection.Add$V$List_1$LSystem_Object$$$T$$(rdColumnInfo.CreatePredictionColumn( c , eleColumnItem.GetAttribute("DataColumn")));
                break;
              }
            }
          }
          finally {
            ((IDisposable)iter).Dispose();
          }
        }
      }
      finally {
        if (iEnum instanceof IDisposable)
          ((IDisposable)iEnum).Dispose();
      }
    }
    // The target column is added only when the saved results name a predictable column.
    if (!StringStaticWrapper.IsNullOrEmpty(_trainingPredictableColumn)) {
      int k = 0;
      List_1$Enumerator iter = _trainingColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
      try {
        while (iter.MoveNext()) {
          c = (rdColumnInfo)iter.get_Current$LSystem_Object$$$T$$Enumerator$$();
          // CompareString with false is a binary comparison, so keys that differ only in letter
          // case do not match.
          if (Operators.CompareString(c.Key, _trainingPredictableColumn, false) == 0
          ) {
            targetColumn = c;
            k = 1;
            break;
          }
        }
      }
      finally {
        ((IDisposable)iter).Dispose();
      }
      // k is a found flag; when no training column has the predictable key, the entry is taken
      // from the ColumnMap item in the saved results file instead.
      if (k != 0) {
        colInfoCollection.Add$V$List_1$LSystem_Object$$$T$$(rdColumnInfo.CreatePredictionColumn( targetColumn , _targetColumnName));
      }
      else {
        colInfoCollection.Add$V$List_1$LSystem_Object$$$T$$(rdColumnInfo.CreatePredictionColumn( getTargetColInfoItem(_trainingResultsFileName),
                                                                              _targetColumnName));
      }

    }

    // Probability columns whose key is not already an incoming column name are added as copies of
    // the training entries.
    List_1$Enumerator iter = _trainingColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
    try {
      while (iter.MoveNext()) {
        c = (rdColumnInfo)iter.get_Current$LSystem_Object$$$T$$Enumerator$$();
        if (c.ProbabilityColumn) {
          if (!_colNames.Contains$Z$List_1$LSystem_Object$$$T$$(c.Key)) {
            colInfoCollection.Add$V$List_1$LSystem_Object$$$T$$(new rdColumnInfo(c));
          }
        }
      }
    }
    finally {
      ((IDisposable)iter).Dispose();
    }
    // The final list is built in a second pass so that its order follows the incoming CSV columns
    // rather than the training map.
    columnInfo = new List_1(colInfoCollection.get_Count(),
        GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.rdColumnInfo]",
                                        __Attrib._INSTANCE, 3));
    columnInfoRef.setValue(columnInfo);

    // Order the column map like the incoming columns; unknown columns become text columns
    iter = _colNames.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
    try {
      while (iter.MoveNext()) {
        String sPredictingColumn = StringStaticWrapper.StringCastClass(iter.get_Current$LSystem_Object$$$T$$Enumerator$$());
        int k = 0;

        List_1$Enumerator iter2 = colInfoCollection.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
        try {
          while (iter2.MoveNext()) {
            rdColumnInfo item = (rdColumnInfo)iter2.get_Current$LSystem_Object$$$T$$Enumerator$$();
            // Matching here is by exact key, so each incoming name takes the first collected entry
            // with that key.
            if (StringStaticWrapper.Equals(item.Key, sPredictingColumn)) {
              columnInfo.Add$V$List_1$LSystem_Object$$$T$$(item);
              k = 1;
              break;
            }
          }
        }
        finally {
          ((IDisposable)iter2).Dispose();
        }
        // An incoming column with no collected entry is passed through as a categorical text
        // column, with every name field set to the incoming name, so the CSV columns and the map
        // stay aligned.
        if (k == 0) {
          c = new rdColumnInfo();
          c.DataColumn = sPredictingColumn;
          c.OriginalID = sPredictingColumn;
          c.SqlAlias = sPredictingColumn;
          c.TargetColumnName = sPredictingColumn;
          c.Caption = sPredictingColumn;
          c.DataType = "Text";
          c.set_Categorical(true);
          c.Key = sPredictingColumn;
          c.ProbabilityColumn = false;
          c.InnerXml = "";
          columnInfo.Add$V$List_1$LSystem_Object$$$T$$(c);
        }
      }
    }
    finally {
      ((IDisposable)iter).Dispose();
    }

    // Every probability column in the training map is appended after the incoming columns, in
    // training-map order.
    iter = _trainingColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
    try {
      while (iter.MoveNext()) {
        c = (rdColumnInfo)iter.get_Current$LSystem_Object$$$T$$Enumerator$$();
        if (c.ProbabilityColumn) {
          columnInfo.Add$V$List_1$LSystem_Object$$$T$$(c);
        }
      }
    }
    finally {
      ((IDisposable)iter).Dispose();
    }

    ownerDocRef.setValue(eleDummyProcedure.get_OwnerDocument());
    // The list and the owner document are passed through reference wrappers; the element is
    // created from that document and placed under InputParams.
    XmlElement eleColumnMap = rdRScript.BuildColumnMapElement(columnInfoRef,
                                                              ownerDocRef);

    ((XmlNode)eleDummyProcedure).SelectSingleNode("//InputParams")
                               .AppendChild(eleColumnMap);
  }

  private final XmlElement getTargetColInfoItem(String trainingResultsFileName)
  {
    XmlDocument xmlSavedResults = null;
    String sPredictableColumn = null;
    String xPath1 = null;
    xmlSavedResults = new XmlDocument();
    xmlSavedResults.Load(trainingResultsFileName);
    sPredictableColumn = ((XmlElement)((XmlNode)xmlSavedResults).SelectSingleNode(".//InputParams"))
                         .GetAttribute("PredictableColumn");
    xPath1 = StringStaticWrapper.Format(".//OutputParams/List[@Name='ColumnMap']/Item[@Name='{0}']",
                              sPredictableColumn);
    return (XmlElement)((XmlNode)xmlSavedResults).SelectSingleNode(xPath1);
  }

  private final void RunPrediction(XmlElement eleDummyProcedure)
  {
    rdRScript r = null;
    // The factory builds the runner from the procedure element, so the Type, Source and Target
    // attributes set by PrepareModelParams choose how it runs.
    r = rdRScriptFactory.Create(eleDummyProcedure, _State, _Debug);
    _Debug.AddDebugMessage("", "Resolved Procedure element", "", eleDummyProcedure, null, false);
    // The ReturnValues child is passed to Run; ProcessDataStream later reads PredictionSuccess
    // from this same element.
    r.Run((XmlElement)((XmlNode)eleDummyProcedure).SelectSingleNode("ReturnValues"));
  }

  /**
   * Reads the prediction output CSV through the normal data layer path. It inserts a temporary CSV
   * DataLayer, blanks the filter's parent layer during the read, then restores the parent's Type
   * and removes the temporary layer.
   */
  private final Stream GetXmlOutputStreamFromCsvFile(String sTempOutputCSVFileName)
  {
    rdDb db = null;
    XmlElement dataLayer = null;
    XmlNode operationTarget = null;
    XmlElement parentSource = null;
    String sBackupType = null;
    Stream outputStream = null;
    ObjectRefWrapper eleSourceRef = null;
    ObjectRefWrapper sourceRef = null;
    dataLayer = super._eleFilter.get_OwnerDocument().CreateElement("DataLayer");
    dataLayer.SetAttribute("Type", "CSV");
    dataLayer.SetAttribute("CsvFile", sTempOutputCSVFileName);
    dataLayer.SetAttribute("ColumnNamesInFirstRow", "True");

    // The ID includes the target column name, for example TempDL_PC_Score for a filter with ID
    // Score.
    dataLayer.SetAttribute("ID",
                           StringStaticWrapper.Format("TempDL_PC_{0}",
                                            _targetColumnName));

    // The first choice of host is an ancestor whose ID equals the first row element's name; if
    // there is none, any ancestor that is not a DataLayer is used.
    operationTarget = (XmlElement)((XmlNode)super._eleFilter)
                      .SelectSingleNode(StringStaticWrapper.Format("ancestor::*[@ID='{0}']",
                                                         _parentElementId));
    if (Information.IsNothing(operationTarget)) {
      operationTarget = ((XmlNode)super._eleFilter).SelectSingleNode("ancestor::*[not(self::DataLayer)]");
    }

    // PrependChild makes the temporary layer the host's first child.
    operationTarget.PrependChild(dataLayer);

    // Temporarily empty the parent data layer so only the CSV output is read
    parentSource = (XmlElement)super._eleFilter.get_ParentNode();
    // The parent's original Type is saved so it can be put back after the read; while the read
    // runs, the parent is set to EmptyDataLayer.
    sBackupType = parentSource.GetAttribute("Type");
    parentSource.SetAttribute("Type", "EmptyDataLayer");

      // XmlSettingsRef gives rdDb live access to this filter's _xmlSettings field instead of a
      // snapshot.
      db = new rdDb(XmlSettingsRef.of(this),
                    _Debug, Boxer.Box((Object)null));

    eleSourceRef = Boxer.Box((Object)(XmlElement)super._eleFilter.get_ParentNode().get_ParentNode());
    // The query selects a CSV-typed DataLayer under the filter's grandparent element, which is
    // where the data is read from.
    sourceRef = Boxer.Box((Object)"DataLayer[@Type='CSV']");

      outputStream = db.xmlGetData( eleSourceRef ,
                                    sourceRef, false);

      parentSource.SetAttribute("Type", sBackupType);
      dataLayer.get_ParentNode().RemoveChild(dataLayer);

    // The row count from this read becomes the filter's reported row count.
    _nRowCount = db.get_RowCount();
    return outputStream;
  }

  /**
   * The training column map stays null until PrepareModelParams runs; after that it also holds the
   * probability columns when they are enabled.
   */
  private List_1 _trainingColumnMap = null;

  /**
   * Builds a detached Procedure element in the filter's document that tells the prediction runner
   * the model file, the algorithm, the CSV input and output paths, the results file and the target
   * column. It also sets _algorithm, _trainingPredictableColumn and _trainingColumnMap as side
   * effects.
   */
  private final XmlElement PrepareModelParams(String trainingResultsFileName,
                                        String sTempOutputCSVFileName,
                                        String sTempInputCSVFileName,
                                        String sPredictionResultsFileName,
                                        String sTargetColumnName)

  {
    XmlElement eleDummyProcedure = null;

    ObjectRefWrapper columnMapNode = null;

    ObjectRefWrapper extraColumns = null;
    XmlDocument xmlSavedResults = null;
    XmlElement eleResultsRoot = null;
    xmlSavedResults = new XmlDocument();
    xmlSavedResults.Load(trainingResultsFileName);
    // OutputParams is looked up directly under the root element of the saved results.
    eleResultsRoot = (XmlElement)((XmlNode)xmlSavedResults.get_DocumentElement()).SelectSingleNode("OutputParams");
    // The algorithm is found by the saved AlgorithmName in the shared algorithm dictionary; an
    // unknown name fails at this lookup.
    _algorithm = (AlgorithmHolder)AlgorithmListHolder.get_Instance().get_AlgorithmList()
        .get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(eleResultsRoot.GetAttribute("AlgorithmName"));
    columnMapNode = Boxer.Box((Object)null);
    columnMapNode.setValue((XmlElement)((XmlNode)eleResultsRoot).SelectSingleNode("List[@Name='ColumnMap']"));
    _trainingPredictableColumn = eleResultsRoot.GetAttribute("PredictableColumn");

    extraColumns = Boxer.Box((Object)null);
    _trainingColumnMap = rdRScript.BuildColumnMap(columnMapNode
                                                        ,true
                                                        ,extraColumns);

    eleDummyProcedure = super._eleFilter.get_OwnerDocument().CreateElement("Procedure");
    XmlElement eleInputParams = super._eleFilter.get_OwnerDocument().
        CreateElement("InputParams");
    ((XmlNode)eleDummyProcedure).AppendChild(eleInputParams);
    eleDummyProcedure.SetAttribute("Type", "PredictToSql");

    eleDummyProcedure.SetAttribute("TargetWriteMode", "Overwrite");
    // The model file path is written as given, while the results file and both CSV paths go
    // through rdR.ToRPath.
    eleDummyProcedure.SetAttribute("PredictionModelFile",
                                   trainingResultsFileName);
    eleDummyProcedure.SetAttribute("PredictionResultsFile",
                                   rdR.ToRPath(sPredictionResultsFileName));

    eleDummyProcedure.SetAttribute("TargetColumn", sTargetColumnName);
    eleDummyProcedure.SetAttribute("AlgorithmName", _algorithm.get_AlgorithmName());

    // The probability columns are added to the training map here, so GenerateColumnMap later
    // treats them like training columns.
    if (_createProbabilityColumns) {
      String sProbColName = AlgorithmHolder.GenerateProbabilityColumnName(sTargetColumnName);
      eleDummyProcedure.SetAttribute("ProbabilityColumn", sProbColName);
      List_1 probabilityColInfo = _algorithm.GenerateProbabilityColumns(eleResultsRoot,
                                                                            sProbColName,
                                                                            sTargetColumnName);
      _trainingColumnMap.AddRange(probabilityColInfo);
    }

    eleInputParams.SetAttribute("SourceConnection",
                                rdR.ToRPath(sTempInputCSVFileName));
    eleDummyProcedure.SetAttribute("SourceType", "CSVFile");
    eleDummyProcedure.SetAttribute("TargetType", "CSVFile");

    eleInputParams.SetAttribute("TargetConnection",
                                rdR.ToRPath(sTempOutputCSVFileName));

    ((XmlNode)eleDummyProcedure)
        .AppendChild(eleDummyProcedure.get_OwnerDocument().CreateElement("ReturnValues"));

    // A new GUID is made on each call for PlanRunID, separate from the GUID in the temporary file
    // names.
    eleDummyProcedure.SetAttribute("PlanRunID",
                                   ObjectStaticWrapper.toString(Guid.NewGuid()));
    eleDummyProcedure.SetAttribute("IsPredictedColumn", "True");
    return eleDummyProcedure;
  }

  /**
   * Normal mode: writes the input rows unchanged, with no error column.
   */
  private final void FlushXmlStreamToCsvFile(Stream streamXmlInput, String sTempInputCSVFileName)
  {
    FlushXmlStreamToCsvFile(streamXmlInput, sTempInputCSVFileName, false);
  }

  /**
   * Streams the XML rows to a CSV file. Every element other than xml and rdData becomes one row,
   * and each of its attributes becomes one cell. The header comes from the first row's attribute
   * names. With bError set, each row and the header gain a final column holding the error value
   * and the target column name.
   */
  private final void FlushXmlStreamToCsvFile(Stream streamXmlInput,
                                           String sTempInputCSVFileName,
                                           boolean bError)
  {
    String encodingName = "utf-8";
    String s = null;

    system.Text.StringBuilder sbData = null;
    system.Text.StringBuilder sbSchema = null;

    StreamWriter sw = null;

    XmlTextReader xmlTextReader = null;

    sbData = new system.Text.StringBuilder(1000);
    sbSchema = new system.Text.StringBuilder(1000);

      // FileMode.CreateNew, FileAccess.Write, FileShare.None
      sw = new StreamWriter(
          new FileStream(sTempInputCSVFileName, 1, 2, 0),
          Encoding.GetEncoding(encodingName));

      xmlTextReader = new XmlTextReader(streamXmlInput);

      boolean bSchemaWritten = false;
      String sErrorResult = "";
      // Quotes are doubled to follow the CSV convention, so an error text of N/A "x" is written as
      // N/A ""x"" inside the quotes.
      if (!StringStaticWrapper.IsNullOrEmpty(_sErrorResult)) {
        sErrorResult =
            StringStaticWrapper.Replace(_sErrorResult, "\"", "\"\"");
      }

      // The column list is rebuilt on every call, so after a rewrite it reflects the stream that
      // was just read.
      _colNames.Clear();
      while (xmlTextReader.Read()) {
        // Nodes with an empty name, such as text and whitespace, are skipped.
        if (StringStaticWrapper.IsNullOrEmpty(xmlTextReader.get_Name())) {
          continue;
        }
        if ((Operators.CompareString(xmlTextReader.get_Name(), "xml", false) == 0)) {
          continue;
        }
        if ((Operators.CompareString(xmlTextReader.get_Name(), "rdData", false) == 0)) {
          continue;
        }
        // Only the first row element name is kept, and it is kept across calls because the field
        // is not reset here.
        if (StringStaticWrapper.IsNullOrEmpty(_parentElementId)) {
          _parentElementId = xmlTextReader.get_Name();
        }

        // Each attribute of a row element is one CSV column
        while (xmlTextReader.MoveToNextAttribute()) {

          // Each cell is quoted and followed by a comma; a value He said "hi" becomes "He said
          // ""hi""",
          sbData.Append(StringStaticWrapper.Concat("\"",
                             StringStaticWrapper.Replace(xmlTextReader.get_Value(), "\"", "\"\""),
                             "\","));

          // The header is built only while reading the first row, so later rows must have the same
          // attributes in the same order for the columns to line up.
          if (!bSchemaWritten && xmlTextReader.get_NodeType() == 2) {
            // Attribute names are decoded from XML name encoding, so Order_x0020_Date becomes
            // Order Date in the header and in _colNames.
            s = XmlConvert.DecodeName(xmlTextReader.get_Name());

            sbSchema.Append("\"");
            sbSchema.Append(StringStaticWrapper.Replace(s, "\"", "\"\""));
            sbSchema.Append("\",");
            _colNames.Add$V$List_1$LSystem_Object$$$T$$(s);
          }
        }

        // In error mode the trailing comma is kept and the error cell follows it; otherwise the
        // last comma is cut off. For input cells 1 and 2 the rows are "1","2" and "1","2","???".
        if (bError) {
          sbData.Append(StringStaticWrapper.Concat("\"", sErrorResult, "\""));
        }
        else {
          sbData.set_Length(sbData.get_Length() - 1);
        }

        // The header is written once, after the first row's attributes have been collected, and
        // always before any data row.
        if (!bSchemaWritten) {
          if (bError) {
            sbSchema.Append(StringStaticWrapper.Concat("\"",
                        StringStaticWrapper.Replace(_targetColumnName, "\"", "\"\""),
                        "\""));
          }
          else {
            sbSchema.set_Length(sbSchema.get_Length() - 1);
          }

          sw.Write(sbSchema.toString());
          sw.WriteLine();
          bSchemaWritten = true;
        }

        sw.Write(sbData.toString());
        sw.WriteLine();
        // The buffer is cleared after each row so that cells do not carry over into the next line.
        sbData.set_Length(0);
      }

      // Flush and Close finish the file before the prediction runner or the CSV data layer opens
      // it.
      sw.Flush();
      sw.Close();

  }
  /**
   * This constructor passes the type descriptor to the base class and sets none of this class's
   * own fields.
   */
  public   rdColumnPredictionFilter(ITypeable __t)
  {
      super(__t);
  }
  /**
   * Reflection metadata for the class: its type and base type, its constructor parameters, its
   * fields and its method signatures, all looked up by name at runtime.
   */
  public static class __Attrib extends TypeInfo implements Cloneable
  {
    public static final long versionSignature = 1355918497L;

    /**
     * Single shared instance; _GetType returns it and the generic list types are resolved against
     * it.
     */
    public static final rdColumnPredictionFilter.__Attrib _INSTANCE = new rdColumnPredictionFilter.__Attrib();

    public void createTypeData()
    {
      super.addTypeData("brateBex.rdColumnPredictionFilter","brateBex",0,null,null,null);
      super.addBaseType("brateBex.rdFilterBase");
    }

    public void createConstructorData()
    {
      super.addConstructorData(".ctor",6150,0,null,null,new ParameterInfo[]{null,super.createParameterInfo("eleFilter","System.Xml.XmlElement",1,32768,null),super.createParameterInfo("xmlSettings","System.Xml.XmlDocument",2,32768,null),super.createParameterInfo("dbug","brateBex.rdDebug",3,32768,null),super.createParameterInfo("state","brateBex.rdState",4,32768,null)},null);
    }

    public void createFieldData()
    {
      super.addFieldData("_bSortLeftSide","_bSortLeftSide","System.Boolean",4,null);
      super.addFieldData("_bSortRightSide","_bSortRightSide","System.Boolean",4,null);
      super.addFieldData("_xmlSettings","_xmlSettings","System.Xml.XmlDocument",4,null);
      super.addFieldData("_sJoinType","_sJoinType","System.String",4,null);
      super.addFieldData("_sSchemaDataLayerName","_sSchemaDataLayerName","System.String",4,null);
      super.addFieldData("_oSchemaManager","_oSchemaManager","brateBex.rdSchema",4,null);
      super.addFieldData("_sbXPath","_sbXPath","System.Text.StringBuilder",4,null);
      super.addFieldData("_sErrorResult","_sErrorResult","System.String",4,null);
      super.addFieldData("_targetColumnName","_targetColumnName","System.String",4,null);
      super.addFieldData("_trainingResultsFileName","_trainingResultsFileName","System.String",4,null);
      super.addFieldData("_colNames","_colNames","System.Collections.Generic.List`1[System.String]",1,null);
      super.addFieldData("_parentElementId","_parentElementId","System.String",4,null);
      super.addFieldData("_trainingPredictableColumn","_trainingPredictableColumn","System.String",1,null);
      super.addFieldData("_trainingColumnMap","_trainingColumnMap","System.Collections.Generic.List`1[brateBex.rdColumnInfo]",1,null);
      super.addFieldData("_algorithm","_algorithm","brateBex.AlgorithmHolder",1,null);
      super.addFieldData("_createProbabilityColumns","_createProbabilityColumns","System.Boolean",1,null);
    }

    public void createReflectionCache()
    {
        InitReflectionCache(4, 0);
    }

    protected String[] GetPrivateMethodsNames()
    {
      return new String[]{"CheckGetRequired","GenerateColumnMap","getTargetColInfoItem","RunPrediction","GetXmlOutputStreamFromCsvFile","PrepareModelParams","FlushXmlStreamToCsvFile"};
    }

    protected String[] GetNonPrivateMethodsNames()
    {
      return new String[]{"ProcessDataStream"};
    }

    /**
     * Method names arrive lowercased; an unknown name returns null, and FlushXmlStreamToCsvFile is
     * the only name with two overloads.
     */
    protected MethodData[] createMethodData(String name)
    {
      if (name.equals("checkgetrequired"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        arr[0] = TypeInfo.CreateMethodData("CheckGetRequired","CheckGetRequired",1,0,null,null,"",new ParameterInfo[]{super.createParameterInfo(null,"System.String",0,0,null),super.createParameterInfo("eleFilter","System.Xml.XmlElement",1,0,null),super.createParameterInfo("attrName","System.String",2,0,null)},null,0,0,0);
        return arr;
      }
      if (name.equals("flushxmlstreamtocsvfile"))
      {
        MethodData[] arr = null;
        arr = new MethodData[2];
        arr[0] = TypeInfo.CreateMethodData("FlushXmlStreamToCsvFile","FlushXmlStreamToCsvFile",1,0,null,null,"",new ParameterInfo[]{null,super.createParameterInfo("streamXmlInput","System.IO.Stream",1,0,null),super.createParameterInfo("sTempInputCSVFileName","System.String",2,0,null)},null,0,0,7);
        arr[1] = TypeInfo.CreateMethodData("FlushXmlStreamToCsvFile","FlushXmlStreamToCsvFile",1,0,null,null,"",new ParameterInfo[]{null,super.createParameterInfo("streamXmlInput","System.IO.Stream",1,0,null),super.createParameterInfo("sTempInputCSVFileName","System.String",2,0,null),super.createParameterInfo("bError","System.Boolean",3,0,null)},null,0,0,8);
        return arr;
      }
      if (name.equals("generatecolumnmap"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        arr[0] = TypeInfo.CreateMethodData("GenerateColumnMap","GenerateColumnMap",1,0,null,null,"",new ParameterInfo[]{null,super.createParameterInfo("eleDummyProcedure","System.Xml.XmlElement",1,0,null)},null,0,0,2);
        return arr;
      }
      if (name.equals("gettargetcolinfoitem"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        arr[0] = TypeInfo.CreateMethodData("getTargetColInfoItem","getTargetColInfoItem",1,0,null,null,"",new ParameterInfo[]{super.createParameterInfo(null,"System.Xml.XmlElement",0,0,null),super.createParameterInfo("trainingResultsFileName","System.String",1,0,null)},null,0,0,3);
        return arr;
      }
      if (name.equals("getxmloutputstreamfromcsvfile"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        arr[0] = TypeInfo.CreateMethodData("GetXmlOutputStreamFromCsvFile","GetXmlOutputStreamFromCsvFile",1,0,null,null,"",new ParameterInfo[]{super.createParameterInfo(null,"System.IO.Stream",0,0,null),super.createParameterInfo("sTempOutputCSVFileName","System.String",1,0,null)},null,0,0,5);
        return arr;
      }
      if (name.equals("preparemodelparams"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        arr[0] = TypeInfo.CreateMethodData("PrepareModelParams","PrepareModelParams",1,0,null,null,"",new ParameterInfo[]{super.createParameterInfo(null,"System.Xml.XmlElement",0,0,null),super.createParameterInfo("trainingResultsFileName","System.String",1,0,null),super.createParameterInfo("sTempOutputCSVFileName","System.String",2,0,null),super.createParameterInfo("sTempInputCSVFileName","System.String",3,0,null),super.createParameterInfo("sPredictionResultsFileName","System.String",4,0,null),super.createParameterInfo("sTargetColumnName","System.String",5,0,null)},null,0,0,6);
        return arr;
      }
      if (name.equals("processdatastream"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        // In this metadata ProcessDataStream's parameter is named streamXmlInput, which is the
        // name reflection reports.
        arr[0] = TypeInfo.CreateMethodData("ProcessDataStream","ProcessDataStream",582,0,null,null,"",new ParameterInfo[]{super.createParameterInfo(null,"System.IO.Stream",0,0,null),super.createParameterInfo("streamXmlInput","System.IO.Stream",1,32768,null)},null,0,0,1);
        return arr;
      }
      if (name.equals("runprediction"))
      {
        MethodData[] arr = null;
        arr = new MethodData[1];
        arr[0] = TypeInfo.CreateMethodData("RunPrediction","RunPrediction",1,0,null,null,"",new ParameterInfo[]{null,super.createParameterInfo("eleDummyProcedure","System.Xml.XmlElement",1,0,null)},null,0,0,4);
        return arr;
      }
        return null;
    }

  }

  // Passes the owner's _xmlSettings field by reference
  public static class XmlSettingsRef extends ObjectRefWrapper implements Cloneable
  {
      /**
       * Owning filter whose _xmlSettings field this wrapper reads and writes.
       */
      private rdColumnPredictionFilter owner;

      public XmlSettingsRef(rdColumnPredictionFilter o)
      {
          owner=o;
      }
      public Object getValue()
      {
          // Reads the owner's field on every call, so a change made after the wrapper was created
          // is still seen.
          return owner._xmlSettings;
      }

      public void   setValue(Object v)
      {
          // Writes straight through to the owner's field; a value that is not an XmlDocument fails
          // the cast.
          owner._xmlSettings = (XmlDocument)v;
      }
      public static XmlSettingsRef of(rdColumnPredictionFilter owner) {
          return new XmlSettingsRef(owner);
      }

  }

  /**
   * Cached class object, set lazily by _GetType or writeObject, whichever runs first.
   */
  private static Class thisClass;

}
