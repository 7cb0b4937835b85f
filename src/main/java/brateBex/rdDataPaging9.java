/*
 * Filters an XML data stream down to the rows of a requested page, writes the kept rows to a new
 * data cache file and returns a stream over that file. RemoveOffPageRowsWithoutSession takes the
 * first and last row numbers directly. RemoveOffPageRows computes a row range for each depth-1
 * element name through subGetPageRowNumbers, which reads session values through the rdState given
 * to the constructor. For ActiveSQL data layers, RemoveOffPageRows fetches the page's rows again
 * through rdDb and copies those in place of the input rows. The nested __Attrib class describes
 * the type, constructor, field and methods by name for runtime type lookup, and _GetType hands out
 * its single instance.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.ClrInt32;
import system.IClrByte;
import system.IClrInt;
import system.IDisposable;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.MemberInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Text.UTF8Encoding;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;
import system.Xml.XmlWriterSettings;

public class rdDataPaging9 extends system.Object implements ITypeableImplementable, Cloneable
{
  /**
   * Caches the Class object for this type. It is loaded on first use by _GetType and writeObject
   * and reused after that.
   */
  private static Class thisClass;
  /**
   * Caches the FileStream Type. Both Remove methods fill it on first use and reuse it when they
   * reopen the output file.
   */
  private static Type fileStreamType;
  /**
   * Set only by the rdState constructor. subGetPageRowNumbers reads the paging session values
   * through it; the ITypeable constructor leaves it null.
   */
  private rdState state;
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;
  /**
   * Runtime metadata for rdDataPaging9: its name, namespace, base type, constructor, field and
   * method signatures, all keyed by the names given here.
   */
  public static class __Attrib extends TypeInfo implements Cloneable{
    public static final long versionSignature = 1355918497L;
    public void createTypeData(){
      addTypeData("brateBex.rdDataPaging9",
                  "brateBex",
                  0, 
                  null,
                  null,
                  null);
      addBaseType("System.Object");
    }

    /**
     * Describes the one constructor parameter, st of type rdState, at position 1; position 0 is
     * null because a constructor has no return type.
     */
    public void createConstructorData(){
      addConstructorData(".ctor",
                         6150,
                         0, 
                         null,
                         null,
                         new ParameterInfo[] {null,
                                              createParameterInfo("st",
                                                                  "brateBex.rdState",
                                                                  1,
                                                                  0, 
                                                                  null)},
                         null);
    }

    /**
     * Describes the state field, of type rdState, under the two names given.
     */
    public void createFieldData(){
      addFieldData("st",
                   "state",
                   "brateBex.rdState",
                   1,
                   null);
    }

    /**
     * The single shared instance that _GetType returns.
     */
    public static final __Attrib _INSTANCE = new __Attrib();

    /**
     * Lists the private method names; each one has a matching lower-case branch in
     * createMethodData.
     */
    protected String[] GetPrivateMethodsNames() 
    { 
      return new String[] {
          "subGetPageRowNumbers"};
    }

    /**
     * Lists the non-private method names. Their lower-case forms are the keys that
     * createMethodData compares against.
     */
    protected String[] GetNonPrivateMethodsNames() 
    { 
      return new String[] {
          "RemoveOffPageRowsWithoutSession",
          "RemoveOffPageRows"};
    }

    /**
     * Compares with a case-sensitive equals against lower-case names, so callers must pass the
     * name already in lower case. For the two public methods, entry 0 of each parameter array
     * describes the Stream return value, and the entries after it describe the parameters in call
     * order.
     */
    protected MethodData[] createMethodData(String sMethodName) {
      if (sMethodName.equals("removeoffpagerows")){
        return new MethodData[]{
          TypeInfo.CreateMethodData("RemoveOffPageRows",
                                    "RemoveOffPageRows",
                                    3,
                                    0,
                                    null,
                                    null,
                                    "",
                                    new ParameterInfo[] {
                                        createParameterInfo(null,
                                                            "System.IO.Stream",
                                                            0,
                                                            0,
                                                            null),
                                        createParameterInfo("_Debug",
                                                            "brateBex.rdDebug",
                                                            1,
                                                            0,
                                                            null),
                                        createParameterInfo("streamIn",
                                                            "System.IO.Stream",
                                                            2,
                                                            32768,
                                                            null),
                                        createParameterInfo("xmlDefinition",
                                                            "System.Xml.XmlDocument",
                                                            3,
                                                            0,
                                                            null),
                                        createParameterInfo("sRequestedPage",
                                                            "System.String",
                                                            4,
                                                            0,
                                                            null),
                                        createParameterInfo("xmlSettings",
                                                            "System.Xml.XmlDocument",
                                                            5,
                                                            0,
                                                            null),
                                        createParameterInfo("bUseCachedDataLayers",
                                                            "System.Boolean",
                                                            6,
                                                            0,
                                                            null),
                                        createParameterInfo("bGotActiveSqlData",
                                                            "System.Boolean",
                                                            7,
                                                            36880,
                                                            null,
                                                            Boxer.Box(false)),
                                        createParameterInfo("xmlDataLayersInfo",
                                                            "System.Xml.XmlDocument",
                                                            8,
                                                            4112,
                                                            null,
                                                            null)},
                                    null,
                                    0,
                                    0,
                                    1)};
      }
      // Signature entry for the variant that takes explicit first and last row numbers instead of
      // session values.
      if (sMethodName.equals("removeoffpagerowswithoutsession")){
        return new MethodData[]{
          TypeInfo.CreateMethodData("RemoveOffPageRowsWithoutSession",
                                    "RemoveOffPageRowsWithoutSession",
                                    3,
                                    0,
                                    null,
                                    null,
                                    "",
                                    new ParameterInfo[] {
                                        createParameterInfo(null,
                                                            "System.IO.Stream",
                                                            0,
                                                            0,
                                                            null),
                                        createParameterInfo("dbug",
                                                            "brateBex.rdDebug",
                                                            1,
                                                            0,
                                                            null),
                                        createParameterInfo("streamIn",
                                                            "System.IO.Stream",
                                                            2,
                                                            32768,
                                                            null),
                                        createParameterInfo("nFirstRow",
                                                            "System.Int32",
                                                            3,
                                                            0,
                                                            null),
                                        createParameterInfo("nLastRow",
                                                            "System.Int32",
                                                            4,
                                                            0,
                                                            null),
                                        createParameterInfo("xmlSettings",
                                                            "System.Xml.XmlDocument",
                                                            5,
                                                            0,
                                                            null)},
                                    null,
                                    0,
                                    0,
                                    0)};
      }
      // Signature entry for the private row-range helper. Entry 0 is null because the method
      // returns void.
      if (sMethodName.equals("subgetpagerownumbers")){
        return new MethodData[]{
          TypeInfo.CreateMethodData("subGetPageRowNumbers",
                                    "subGetPageRowNumbers",
                                    1,
                                    0,
                                    null,
                                    null,
                                    "",
                                    new ParameterInfo[] {
                                        null,
                                        createParameterInfo("xmlDefinition",
                                                            "System.Xml.XmlDocument",
                                                            1,
                                                            32768,
                                                            null),
                                        createParameterInfo("sElementName",
                                                            "System.String",
                                                            2,
                                                            32768,
                                                            null),
                                        createParameterInfo("nFirstRow",
                                                            "System.Int32",
                                                            3,
                                                            32768,
                                                            null),
                                        createParameterInfo("nLastRow",
                                                            "System.Int32",
                                                            4,
                                                            32768,
                                                            null)},
                                    null,
                                    0,
                                    0,
                                    2)};
      }
      // Any name without a branch above gets no method data.
      return null;
    }
  }

  /**
   * Returns the metadata instance only when the runtime class is exactly rdDataPaging9; a subclass
   * instance gets null. Throws ClassNotFoundException if the class cannot be loaded by name.
   */
  public Type _GetType()
    throws ClassNotFoundException{
    return ((thisClass == null ? 
           (thisClass = Class.forName("brateBex.rdDataPaging9")) :
           (thisClass)) == getClass() ? __Attrib._INSTANCE : null);
  }

  /**
   * The rdState given here is the only source of the session values that RemoveOffPageRows uses
   * when it computes page ranges.
   */
  public rdDataPaging9 (rdState st){
  super ();
    state = st;
    return;
  }

 
  /**
   * Copies only the depth-1 rows numbered nFirstRow to nLastRow, counting from 1 and both ends
   * included. The input stream is closed once it has been read, and the caller gets a readable
   * stream positioned at the start of the new file.
   */
  public final Stream RemoveOffPageRowsWithoutSession (rdDebug _Debug, ObjectRefWrapper streamIn, int nFirstRow, int nLastRow, XmlDocument xmlSettings){ //Return a stream with the XML you want to show the user
    Object xmlStream;
    xmlStream = null;
    ObjectRefWrapper tmpFile;
    tmpFile = Boxer.Box(null);
    XmlReaderSettings xmlSettingsRead;
    XmlWriterSettings xmlSettingsWrite;
    rdXmlReader9 xmlDocIn;
    rdXmlWriter9 xmlDocOut;
    String tmpFileInfo;

    // Logs the start entry that the Finish message at the end of the method pairs with.
    _Debug.AddDebugMessage("Interactive Paging", 
                               "Start", 
                               "", 
                               null, 
                               null,
                               false);
            

    // An empty input comes back as the same object and is neither closed nor copied, so no cache
    // file is created.
    if (rdDb9.StreamLength(((Stream)streamIn.getValue())) == 0){
      return ((Stream)streamIn.getValue());
    }
    //Return the stream as is

    tmpFileInfo = "";
    // For a FileStream input, the last four characters of its name are replaced, so a name such as
    // data.xml becomes data_info.xml.
    if (Microsoft.VisualBasic.CompilerServices.Operators.CompareString(((MemberInfo)ObjectStaticWrapper.GetType(((Stream)streamIn.getValue()))).get_Name(), "FileStream", false) == 0){
      tmpFileInfo = ((FileStream)((Stream)streamIn.getValue())).get_Name();
      tmpFileInfo = 
        StringStaticWrapper.Concat(StringStaticWrapper.Substring(tmpFileInfo, 
                                                                 0, 
                                                                 OverflowArithmetics.sub(StringStaticWrapper.get_Length(tmpFileInfo),
                                                                 4)), 
                                                     "_info.xml");
    }
  
    //Manually strip the requested rows from the rows that will be written
    xmlSettingsRead = new XmlReaderSettings();
    // Character checking is off on both reader and writer, so characters that XML does not allow
    // pass through instead of stopping the copy.
    xmlSettingsRead.set_CheckCharacters(false);
    xmlSettingsRead.set_ValidationFlags(0);
    xmlSettingsWrite = new XmlWriterSettings();
    xmlSettingsWrite.set_CheckCharacters(false);
    // The underlying stream stays open when the writer is closed. The code after the loop still
    // copes with a stream that comes back unreadable.
    xmlSettingsWrite.set_CloseOutput(false);
    xmlSettingsWrite.set_Indent(true);
    // UTF-8 is written without a byte order mark.
    xmlSettingsWrite.set_Encoding(new UTF8Encoding(false));

    // One limit, read from the application setting rdMemoryStreamLimitBytes, is given to both the
    // reader and the writer.
    int nMemStreamMaxBlockSize = Conversions.ToInteger(rdState.get_Application("rdMemoryStreamLimitBytes"));

    xmlDocIn = new rdXmlReader9(((Stream)streamIn.getValue()), 
                                    xmlSettingsRead, 
                                    nMemStreamMaxBlockSize);
    xmlDocIn.set_ReadToElementsOnly(true);
    // tmpFile is reset before it is passed by reference to the cache filename call. The returned
    // sFileName is both the output target and the file reopened for reading afterwards.
    tmpFile.setValue("");
    String sFileName = rdState.GetNewDataCacheFilename("xml", tmpFile);
    // The writer gets the reader so that WriteRoot can copy the root element of the input.
    xmlDocOut = new rdXmlWriter9(sFileName, 
                                     xmlSettingsWrite, 
                                     xmlDocIn, 
                                     nMemStreamMaxBlockSize);
    try { 
      // Row numbers start at 1, matching the 1-based range held in nFirstRow and nLastRow.
      int nThisRow = 1;
      int nSkipRow = 0;
      xmlDocOut.WriteRoot(xmlDocIn);

      // Every branch must move the reader forward, either by Read or by WriteNode, which leaves
      // the reader after the copied element; otherwise the loop would never reach EOF.
      while (!xmlDocIn.get_Reader().get_EOF()){
        //node type 1 = element; depth 1 = a data row
        if ((xmlDocIn.get_NodeType() == 1) && (xmlDocIn.get_Reader().get_Depth() == 1)){
          // With nFirstRow 11 and nLastRow 20, rows 1 to 10 and 21 onward are stepped over. Read
          // only moves into the row's first child, and the row's children then fall to the depth
          // check's else branch.
          if ((nThisRow < nFirstRow) || (nThisRow > nLastRow) || (nSkipRow == 1)){
            xmlDocIn.get_Reader().Read();
          }
          else{
            // Copies the whole row element with its subtree and default attributes.
            xmlDocOut.get_Writer().WriteNode(xmlDocIn.get_Reader(), true);
          }
          // The counter goes up for skipped and copied rows alike, so row numbers follow the
          // position of each row in the input.
          nThisRow = OverflowArithmetics.add(nThisRow, 1);
        }
        else{  
          xmlDocIn.get_Reader().Read();
        }
      }
      // Closes the root element that WriteRoot opened.
      xmlDocOut.WriteEndElement();
    }
    finally{
      // Both the reader and the writer are closed even when copying throws, and before the output
      // stream is fetched from the writer.
      xmlDocIn.Close();
      xmlDocOut.Close();
    }

    // MoreInfo is gathered and logged only when debugging is on.
    if (_Debug.DebuggingEnabled()){
      _Debug.AddDebugMessage("", 
                                 "Finish", 
                                 "View Data", 
                                 xmlDocOut.MoreInfo(), 
                                 null,
                                 true);  
     }

    ((Stream)streamIn.getValue()).Close();

    // The stream the writer produced. It may be a closed FileStream or some other stream, and the
    // two cases are handled differently below.
    xmlStream = xmlDocOut.get_XmlStream();

    //a closed file stream is reopened for reading
    if (Microsoft.VisualBasic.CompilerServices.Operators.CompareString(((MemberInfo)ObjectStaticWrapper.GetType(xmlStream)).get_Name(), "FileStream", false) == 0 && !((Stream)xmlStream).get_CanRead()){
      // When proxy activation is enabled for FileStream, the file is reopened through a
      // transparent proxy built from the (String, FileMode, FileAccess) constructor. Otherwise a
      // plain FileStream is opened. Both use sFileName and the same mode and access values.
      if (RemotingHelper.IsProxyActivationEnabled(((fileStreamType == null) ? (fileStreamType = Type.GetType("System.IO.FileStream",true)) : (fileStreamType)))){
        Type tFileStream;
        tFileStream = (fileStreamType == null) ? (fileStreamType = Type.GetType("System.IO.FileStream",true)) : (fileStreamType);
        xmlStream = ((FileStream)(RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;System.IO.FileMode;System.IO.FileAccess;)", tFileStream), new Object[] {
            (Object) sFileName,
            FileMode.Box(3),
            FileAccess.Box(1) })));
      }
      else{
        xmlStream = new FileStream(sFileName, 
                                  3, 
                                  1);
      }
    }
    else if (xmlStream != null){
      ((Stream)xmlStream).set_Position(0);
    }

    // A null from get_XmlStream is returned as null. Any other stream is positioned at its start
    // or freshly opened.
    return ((Stream)xmlStream);
  
  }


  

 
  /**
   * Works like the explicit-range variant, except that each depth-1 element name is treated as a
   * page with its own range and row count, both taken from session paging state. When a page has
   * an ActiveSQL data layer, its rows are fetched again and post-processed, and gotActiveSqlData
   * and xmlDataLayersInfo are updated for the caller.
   */
  public final Stream RemoveOffPageRows (rdDebug _Debug, ObjectRefWrapper streamIn, XmlDocument xmlDefinition, String sRequestedPage, XmlDocument xmlSettings, boolean bUseCachedDataLayers, ClrBoolean gotActiveSqlData, XmlDocument xmlDataLayersInfo){ //Return a stream with the XML you want to show the user
    Object xmlStream;
    int nMemStreamMaxBlockSize;
    XmlElement peEmptyDataLayer;
    rdDb df;
    xmlStream = null;
    nMemStreamMaxBlockSize = 0;
    peEmptyDataLayer = null;
    df = null;
    ObjectRefWrapper tmpFile;
    tmpFile = Boxer.Box(null);
    ObjectRefWrapper tmpXmlDefinition;
    // The definition is boxed so that subGetPageRowNumbers and the rdDb methods can take it by
    // reference.
    tmpXmlDefinition = Boxer.Box(xmlDefinition);
    ObjectRefWrapper sPageName;
    sPageName = Boxer.Box(null);
    ClrInt32 nFirstRow;
    // nFirstRow and nLastRow are boxed so that subGetPageRowNumbers can write each page's range
    // into them.
    nFirstRow = Boxer.Box(0);
    ClrInt32 nLastRow;
    nLastRow = Boxer.Box(0);
    ObjectRefWrapper xmlSettingsRef;
    xmlSettingsRef = Boxer.Box(xmlSettings);
    ObjectRefWrapper dataSourceInfoXmlRef;
    dataSourceInfoXmlRef = Boxer.Box(null);
    ClrInt32 nRowCount;
    nRowCount = Boxer.Box(0);
    ObjectRefWrapper peDataLayerActiveSql;
    peDataLayerActiveSql = Boxer.Box(null);
    ObjectRefWrapper xmlDataSrc;
    xmlDataSrc = Boxer.Box(null);
    ClrBoolean activeSqlFlag;
    // activeSqlFlag is set only on the ActiveSQL path and is then passed to the duplicate and
    // group post-processing calls.
    activeSqlFlag = Boxer.Box(false);
    XmlReaderSettings xmlSettingsRead;
    XmlWriterSettings xmlSettingsWrite;
    rdXmlReader9 xmlDocIn;
    rdXmlWriter9 xmlDocOut;
    boolean fullResultsetRandomSorted;
    String tmpFileInfo;
    // Logs the start entry that the Finish message at the end of the method pairs with.
    _Debug.AddDebugMessage("Interactive Paging", 
                               "Start", 
                               "", 
                               null, 
                               null,
                               false);
            

    // An empty input comes back as the same object, so no cache file is made and gotActiveSqlData
    // is left untouched.
    if (rdDb9.StreamLength(((Stream)streamIn.getValue())) == 0){
      return ((Stream)streamIn.getValue());
    }
    //Return the stream as is

    tmpFileInfo = "";
    // Only a FileStream input yields an info filename. Otherwise tmpFileInfo stays empty, and that
    // empty value is what the ActiveSQL layer receives as InfoFilename.
    if (Microsoft.VisualBasic.CompilerServices.Operators.CompareString(((MemberInfo)ObjectStaticWrapper.GetType(((Stream)streamIn.getValue()))).get_Name(), "FileStream", false) == 0){
      tmpFileInfo = ((FileStream)((Stream)streamIn.getValue())).get_Name();
      tmpFileInfo = 
        StringStaticWrapper.Concat(StringStaticWrapper.Substring(tmpFileInfo, 
                                                                 0, 
                                                                 OverflowArithmetics.sub(StringStaticWrapper.get_Length(tmpFileInfo),
                                                                 4)), 
                                                     "_info.xml");
    }
  
    //Manually strip the requested rows from the rows that will be written
    xmlSettingsRead = new XmlReaderSettings();
    xmlSettingsRead.set_CheckCharacters(false);
    xmlSettingsRead.set_ValidationFlags(0);
    xmlSettingsWrite = new XmlWriterSettings();
    xmlSettingsWrite.set_CheckCharacters(false);
    xmlSettingsWrite.set_CloseOutput(false);
    xmlSettingsWrite.set_Indent(true);
    xmlSettingsWrite.set_Encoding(new UTF8Encoding(false));

    // One limit, read from the application setting rdMemoryStreamLimitBytes, is given to both the
    // reader and the writer.
    nMemStreamMaxBlockSize = Conversions.ToInteger(rdState.get_Application("rdMemoryStreamLimitBytes"));

    xmlDocIn = new rdXmlReader9(((Stream)streamIn.getValue()), 
                                    xmlSettingsRead, 
                                    nMemStreamMaxBlockSize);
    xmlDocIn.set_ReadToElementsOnly(true);
    tmpFile.setValue("");
    // The returned name is both the output file and the file reopened for reading at the end.
    String sFileName = rdState.GetNewDataCacheFilename("xml", tmpFile);

    xmlDocOut = new rdXmlWriter9(sFileName, 
                                     xmlSettingsWrite, 
                                     xmlDocIn, 
                                     nMemStreamMaxBlockSize);
    try { 
      // Starting from an empty page name ensures that the first row element always starts a page
      // and gets its range computed.
      sPageName.setValue("");
      int nThisRow = 1;
      int nSkipRow = 0;
      xmlDocOut.WriteRoot(xmlDocIn);
      while (!xmlDocIn.get_Reader().get_EOF()){
        //node type 1 = element; depth 1 = a data row
        if ((xmlDocIn.get_NodeType() == 1) && (xmlDocIn.get_Reader().get_Depth() == 1)){
          // A change of element name at depth 1 marks the start of a new page's rows. The page's
          // row range and counters are then reset, so each page is numbered from 1 on its own.
          // The rows are named by their element's ID as an XML name: the page is that ID.
          if (Microsoft.VisualBasic.CompilerServices.Operators.CompareString(XmlConvert.DecodeName(xmlDocIn.get_Name()), (String)sPageName.getValue(), false) != 0){
            // The decoded element name is kept so that later rows with the same name stay on this
            // page.
            sPageName.setValue(XmlConvert.DecodeName(xmlDocIn.get_Name()));
            // Resets the range to 1 and Int32 max before any session lookup, so a page without
            // paging settings keeps every one of its rows.
            subGetPageRowNumbers(tmpXmlDefinition, sPageName, nFirstRow, nLastRow);
            nThisRow = 1;
            nSkipRow = 0;
            // The ActiveSQL path is taken only when cached data layers are used or the current
            // request carries an rdActiveSqlExport item. If bUseCachedDataLayers is true, the
            // request item is not checked here.
            if (bUseCachedDataLayers || !Information.IsNothing(HttpContext.get_Current().get_Items().get_Item("rdActiveSqlExport"))){
              // Looks for a DataLayer of Type ActiveSQL directly under the element whose ID is the
              // page name.
              peDataLayerActiveSql.setValue((XmlElement)((XmlDocument)tmpXmlDefinition.getValue()).SelectSingleNode(StringStaticWrapper.Concat("//*[@ID='", StringStaticWrapper.Concat((String)sPageName.getValue(), "']/DataLayer[@Type='ActiveSQL']"))));
              if (!Information.IsNothing((XmlElement)peDataLayerActiveSql.getValue())){
                ((IClrByte)gotActiveSqlData).setValue((byte)1);
                // nSkipRow 1 makes the range check below step over every input row of this page,
                // because the rows copied from the re-query replace them.
                nSkipRow = 1;
                // Starts as true and is cleared only when FirstRow and RowCount are set on the
                // data layer.
                fullResultsetRandomSorted = true;
                ((IClrByte)activeSqlFlag).setValue((byte)1);
                dataSourceInfoXmlRef.setValue(null);
                // A fresh rdDb is built for each ActiveSQL page, with its info reference reset to
                // null first.
                df = new rdDb(xmlSettingsRef, _Debug, dataSourceInfoXmlRef);
                // A MaxRows on a nested EmptyDataLayer is copied up only when the ActiveSQL layer
                // has none of its own, so an existing value is kept.
                peEmptyDataLayer = (XmlElement)((XmlElement)peDataLayerActiveSql.getValue()).SelectSingleNode("DataLayer[@Type='EmptyDataLayer']");
                if (!Information.IsNothing((peEmptyDataLayer))){
                  if (peEmptyDataLayer.HasAttribute("MaxRows")){
                    if (!((XmlElement)peDataLayerActiveSql.getValue()).HasAttribute("MaxRows")){
                      ((XmlElement)peDataLayerActiveSql.getValue()).SetAttribute("MaxRows", peEmptyDataLayer.GetAttribute("MaxRows"));
                    }
              
                  }
            
                }
          
                // When not exporting, the layer is limited to this page. For nFirstRow 21 and
                // nLastRow 30, FirstRow becomes 21 and RowCount becomes 30 - 21 + 1 = 10. An
                // export leaves these attributes unset, so the whole result set is requested.
                if (Information.IsNothing(HttpContext.get_Current().get_Items().get_Item("rdActiveSqlExport"))){
                  ((XmlElement)peDataLayerActiveSql.getValue()).SetAttribute("FirstRow", nFirstRow.toString());
                  ((IClrInt)nRowCount).setValue(OverflowArithmetics.add(OverflowArithmetics.sub(((IClrInt)nLastRow).getValue(), ((IClrInt)nFirstRow).getValue()), 1));
                  ((XmlElement)peDataLayerActiveSql.getValue()).SetAttribute("RowCount", nRowCount.toString());
                  ((XmlElement)peDataLayerActiveSql.getValue()).SetAttribute("InfoFilename", tmpFileInfo);
                  fullResultsetRandomSorted = false;
                }
          
                // rdRowCountKnown is read before and after the fetch, so the code can tell whether
                // xmlGetData set it to True during this call.
                String rdRowCountKnownBefore = ((XmlElement)peDataLayerActiveSql.getValue()).GetAttribute("rdRowCountKnown");
                tmpFile.setValue(".");
                // The layer element is passed by reference, so xmlGetData can change its
                // attributes, including rdRowCountKnown and FullResultsetRowCount.
                xmlDataSrc.setValue(df.xmlGetData(peDataLayerActiveSql, tmpFile, false));
                String rdRowCountKnownAfter = ((XmlElement)peDataLayerActiveSql.getValue()).GetAttribute("rdRowCountKnown");
                // The total row count is recorded only when the caller supplied an info document
                // and the count became known during this fetch. It is stored as rdRowCount_<page>
                // and rdRowCountKnown_<page> on the first child of the document element.
                if (!(Information.IsNothing(xmlDataLayersInfo)) && (StringStaticWrapper.Equals(rdRowCountKnownAfter, "True") && !StringStaticWrapper.Equals(rdRowCountKnownAfter, rdRowCountKnownBefore))){
                  // An info document that has no content yet is first loaded from the rdDb's own
                  // data layers info, so that the first child below exists.
                  if (xmlDataLayersInfo.get_FirstChild() == null){
                    xmlDataLayersInfo.LoadXml(df.rdDataLayersInfoXml.get_OuterXml());
                  }
                  
                  ((XmlElement)xmlDataLayersInfo.get_DocumentElement().get_FirstChild()).SetAttribute(StringStaticWrapper.Format("rdRowCount_{0}", (String)sPageName.getValue()), ((XmlElement)peDataLayerActiveSql.getValue()).GetAttribute("FullResultsetRowCount"));
                  ((XmlElement)xmlDataLayersInfo.get_DocumentElement().get_FirstChild()).SetAttribute(StringStaticWrapper.Format("rdRowCountKnown_{0}", (String)sPageName.getValue()), "True");
                }
                // Duplicates, group headers and group summaries are processed in that order on the
                // fetched data, with each call taking xmlDataSrc by reference.
                df.subDataFindDuplicates(tmpXmlDefinition, xmlDataSrc, activeSqlFlag, fullResultsetRandomSorted, true);
                //Insert group headers, group summaries, etc.
                df.subDataFindGroupHeaderRows(tmpXmlDefinition, xmlDataSrc, activeSqlFlag, fullResultsetRandomSorted, true);
                df.subDataFindGroupSummaryRows(tmpXmlDefinition, xmlDataSrc, activeSqlFlag, fullResultsetRandomSorted, true);        
                XmlReader reader;
                // The reader over the processed data is disposed in the finally block even when
                // copying fails.
                reader = EngineUtilities.OpenInputXmlStream(xmlDataSrc, true);
                try { 
                  // As in the outer loop, every branch moves this reader forward: Read steps into
                  // or past a node, and WriteNode leaves it after the copied row.
                  while (!reader.get_EOF()){
                    if ((reader.get_NodeType() == 1) && (reader.get_Depth() == 1)){
                      
                      //peek rows are skipped, all other rows are copied
                      String lgxPeekNextRow = reader.GetAttribute("lgxPeekNextRow");
                      // Rows marked exactly "True" as peek-next or peek-previous are stepped over.
                      // The comparison is case-sensitive, and a missing attribute counts as not
                      // marked.
                      if ((!(lgxPeekNextRow == null) && StringStaticWrapper.Equals(lgxPeekNextRow, "True"))){
                        reader.Read();
                      }
                      else{
                        String lgxPeekPrevRow = reader.GetAttribute("lgxPeekPrevRow");
                        if ((!(lgxPeekPrevRow == null) && StringStaticWrapper.Equals(lgxPeekPrevRow, "True"))){
                          reader.Read();
                        }
                        else{
                          // Copies the row and its subtree without default attributes, directly
                          // into the output ahead of the input row currently being handled.
                          xmlDocOut.get_Writer().WriteNode(reader, false);
                        }
                      }
                      
                    }
                    else{
                      reader.Read();
                    }
                  }
                }
                finally{
                  if (reader != null) {
                    ((IDisposable)reader).Dispose();
                  }
                }
          
              }
        
            }
      
          }
      
          // The range is inclusive at both ends. While nSkipRow is 1, no input row of the current
          // page is copied, whatever its number.
          if (nThisRow >= ((IClrInt)nFirstRow).getValue() && nThisRow <= ((IClrInt)nLastRow).getValue() && nSkipRow == 0){
            xmlDocOut.get_Writer().WriteNode(xmlDocIn.get_Reader(), true);
              }
          else{
            xmlDocIn.get_Reader().Read();
          }
        
          // Counted even for skipped rows, so each page's numbering follows its input rows from 1.
          nThisRow = OverflowArithmetics.add(nThisRow, 1);
            }
        else{  
          xmlDocIn.get_Reader().Read();
        }
          }
      // Closes the root element that WriteRoot opened.
      xmlDocOut.WriteEndElement();
    }
    finally{
      // Both the reader and the writer are closed even when copying throws, and before the output
      // stream is fetched.
      xmlDocIn.Close();
      xmlDocOut.Close();
    }
    
    // MoreInfo is gathered and logged only when debugging is on.
    if (_Debug.DebuggingEnabled()){
      _Debug.AddDebugMessage("", 
                                 "Finish", 
                                 "View Data", 
                                 xmlDocOut.MoreInfo(), 
                                 null,
                                 true);  
     }
  
    ((Stream)streamIn.getValue()).Close();
    // The stream the writer produced. A closed FileStream is reopened below; any other stream is
    // rewound.
    xmlStream = xmlDocOut.get_XmlStream();

    //a closed file stream is reopened for reading
    if (Microsoft.VisualBasic.CompilerServices.Operators.CompareString(((MemberInfo)ObjectStaticWrapper.GetType(xmlStream)).get_Name(), "FileStream", false) == 0 && !((Stream)xmlStream).get_CanRead()){
      // When proxy activation is enabled for FileStream, the file is reopened through a
      // transparent proxy; otherwise a plain FileStream is opened, with the same name, mode and
      // access.
      if (RemotingHelper.IsProxyActivationEnabled(((fileStreamType == null) ? (fileStreamType = Type.GetType("System.IO.FileStream",true)) : (fileStreamType)))){
        Type tFileStream;
        tFileStream = (fileStreamType == null) ? (fileStreamType = Type.GetType("System.IO.FileStream",true)) : (fileStreamType);
        xmlStream = ((FileStream)(RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;System.IO.FileMode;System.IO.FileAccess;)", tFileStream), new Object[] {
            (Object) sFileName,
            FileMode.Box(3),
            FileAccess.Box(1) })));
      }
      else{
        // Opens the output file again by name, with the same mode and access values as the proxy
        // path.
        xmlStream = new FileStream(sFileName, 
                                  3, 
                                  1);
      }
    }
    else if (xmlStream != null){
      ((Stream)xmlStream).set_Position(0);
    }
    
    // The caller receives a stream at its start, or null if the writer gave none.
    return ((Stream)xmlStream);
  
  }

  /**
   * Session values are read under the keys <name>-PageRowCnt and <name>-PageNr. For
   * InteractivePaging with a row count of 25 on page 3, the first row is 25 * 2 + 1 = 51 and the
   * last row is 51 + 25 - 1 = 75. AppendPaging with the same values gives rows 1 to 75.
   */
  private final void subGetPageRowNumbers (ObjectRefWrapper xmlDefinition, ObjectRefWrapper sElementName, ClrInt32 nFirstRow, ClrInt32 nLastRow){
    //Details:
    //  This method is used to change the nFirstRow & nLastRow when Interactive Paging or Append Paging is used
    //Parameters:
    //  xmlDefinition:  input ->  A rdDefinition
    //  sElementName:   input ->  The Element ID [page/op name]
    //  nFirstRow:      in/output ->  The first row, if any
    //  nLastRow:       in/output ->  The last row, if any
    //Algorithm:
    //  If Interactive Paging Definition and Started then 
    //            nFirstRow=RowCount * PageNr - RowCount + 1
    //            nLastRow = nFirstRow + RowCount - 1
    //  else if Append Paging
    //        nFirstRow = 1
    //        nLastRow = RowCount * PageNr
    //Endif
   
    XmlElement eOp;

    ((IClrInt)nFirstRow).setValue(1);
    ((IClrInt)nLastRow).setValue(0x7fffffff);
            
    // With no row count in session, the default range of 1 to Int32 max stands, so every row is
    // kept.
    if (!Information.IsNothing(state.get_Session(StringStaticWrapper.Concat((String)sElementName.getValue(), "-PageRowCnt")))){
          
      //Break InteractivePaging
      if (Operators.ConditionalCompareObjectEqual(state.get_Session(StringStaticWrapper.Concat((String)sElementName.getValue(), "-PageRowCnt")), "999999", false)){
        // A stored row count equal to "999999" leaves the full default range in place.
        return;
      }
      
      // The union matches an InteractivePaging element not marked Remove='True', or an
      // AppendPaging element, under the element with this ID. If both match, the first in document
      // order is used.
      eOp = (XmlElement)((XmlDocument)xmlDefinition.getValue()).SelectSingleNode(StringStaticWrapper.Concat("//*[@ID='", StringStaticWrapper.Concat((String)sElementName.getValue(), "']/InteractivePaging[not(@Remove='True')] | //*[@ID='", StringStaticWrapper.Concat((String)sElementName.getValue(), "']/AppendPaging"))));
      // Without a matching paging element, the session values are ignored and the full range
      // stays.
      if (Information.IsNothing(eOp)){
        return;
      }

      int nPageRowCnt;
      int nPageNr;

      nPageRowCnt = Conversions.ToInteger(state.get_Session(StringStaticWrapper.Concat((String)sElementName.getValue(), "-PageRowCnt")));
      nPageNr = Conversions.ToInteger(state.get_Session(StringStaticWrapper.Concat((String)sElementName.getValue(), "-PageNr")));
      String cmp = eOp.get_Name();
           
      //--- Interactive Paging --------------------------------------------------------------           

      if (Operators.CompareString(cmp, "InteractivePaging", false) == 0){
        // For a row count of 1000 on page 3000000, the product 1000 * 2999999 overflows Int32. The
        // catch then sets the first row to 2147473647 and the last row becomes 2147474646, past
        // any real row, so the page is empty.
        try{ 
          ((IClrInt)nFirstRow).setValue(OverflowArithmetics.add(OverflowArithmetics.mul(nPageRowCnt, (OverflowArithmetics.sub(nPageNr, 1)) ), 1));
        }
        catch (Throwable ex){
          // The caught exception is recorded in the project error state and cleared right away, so
          // nothing outside sees it.
          ProjectData.SetProjectError(ex); 
          //on overflow the first row is set near the upper limit
          ((IClrInt)nFirstRow).setValue(2147473647);
          ProjectData.ClearProjectError();
        }
        ((IClrInt)nLastRow).setValue(OverflowArithmetics.sub(OverflowArithmetics.add(((IClrInt)nFirstRow).getValue(), nPageRowCnt), 1));
      }

      //--- Append Paging -----------------------------------------------------------------------
      else if (Operators.CompareString(cmp, "AppendPaging", false) == 0){
        ((IClrInt)nFirstRow).setValue(1);
        ((IClrInt)nLastRow).setValue(OverflowArithmetics.mul(nPageRowCnt, nPageNr));
      }
    }
    // Reached on every path that does not return early, leaving whichever range was last written.
    return;
  }
  /**
   * Performs default field serialization, then raises the end-of-serialization event for this
   * class. Any failure, checked or not, leaves as an unchecked throw through rethrow.
   */
  private void writeObject(ObjectOutputStream stream) {
    try {
      stream.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this,stream,((thisClass == null)?(thisClass = Class.forName("brateBex.rdDataPaging9")):(thisClass)));
    } catch (Throwable t) {
      throw (rethrow(t));
    }
    return;
  }

  /**
   * Passes the typeable to the base constructor. state is not set here, so subGetPageRowNumbers
   * cannot be used on an instance built this way.
   */
  public rdDataPaging9 (ITypeable typeable){
    super(typeable);
  }

  /**
   * The unchecked generic cast lets a checked throwable propagate unchanged without being
   * declared. The RuntimeException return type lets callers write throw rethrow(t), although the
   * method itself never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
