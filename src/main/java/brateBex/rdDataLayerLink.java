/*
 * Writes a data layer's XML to a cache file named per filter ID and session, and passes the same
 * data on as a readable stream. The constructor computes the target path once through
 * GetLinkedDataLayerXmlFileName, which reads the state set by the base constructor through a
 * StateFieldRef. ProcessDataStream then copies either an in-memory stream or a file into that path
 * and returns a stream of the same data. openFileStream opens files either directly or through a
 * remoting proxy, and the nested __Attrib holds the type, constructor, field and method
 * descriptions that _GetType returns.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.GenericParameterType;
import system.IClrByte;
import system.IDisposable;
import system.IO.File;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.MemberInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class rdDataLayerLink extends rdFilterBase
  implements ITypeableImplementable, Cloneable
{
	
  /**
   * Lazily filled cache of this class's Class object, shared by _GetType and writeObject.
   */
  private static Class rdDataLayerLinkClass;
  /**
   * FileStream type, looked up on the first openFileStream call and reused afterwards.
   */
  private static Type fileStreamType;
  protected String _sSessionID = null;
  /**
   * Full path of the linked cache file, fixed in the constructor and written by ProcessDataStream.
   */
  protected String _sFileName = null;
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  /**
   * Returns the descriptor singleton only when the runtime class is exactly rdDataLayerLink; for a
   * subclass the class comparison fails and null comes back.
   */
  public Type _GetType() throws ClassNotFoundException
  {
    return ((rdDataLayerLinkClass == null ? rdDataLayerLinkClass = Class.forName("brateBex.rdDataLayerLink") : rdDataLayerLinkClass) != 
      getClass() ? 
      0 : 1) != 0 ? 
      __Attrib._INSTANCE : 
      null;
  }

  /**
   * Depends on the base constructor having set _State and _sID, because the file name is built
   * from both; reading the session ID needs a current HTTP request with a session.
   */
  public rdDataLayerLink(ObjectRefWrapper eleFilter, ObjectRefWrapper xmlSettings, ObjectRefWrapper dbug, rdState st) { super(eleFilter, (rdDebug)dbug.getValue(), st);

    _bIsTableLevelFilter = true;
    _eleFilter = (XmlElement)eleFilter.getValue();
    _sSessionID = HttpContext.get_Current().get_Session().get_SessionID();
    // Passing false means the name built here never takes the instance-ID fallback.
    _sFileName = GetLinkedDataLayerXmlFileName(xmlSettings, StateFieldRef.Box(this), 
      _sID, false);
  }

  public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput)
  {
    Stream strmRet = null;
    FileStream fs = null;
    // The output row count is copied from the source count; the data itself passes through
    // unchanged.
    _nRowCount = _nSourceRowCount;
    // Only a stream whose runtime type name is exactly MemoryStream takes this branch; any other
    // input is handled below as a FileStream.
    if (Operators.CompareString(((MemberInfo)ObjectStaticWrapper.GetType((Stream)streamXmlInput.getValue())).get_Name(), "MemoryStream", false) == 0)
    {
      // Save the in-memory data to the linked data layer file, then hand the stream back rewound
      ((Stream)streamXmlInput.getValue()).set_Position(0);
      // MemoryStream.WriteTo copies the whole buffer whatever the Position, so the cache file
      // receives all of the data.
      fs = openFileStream(_sFileName, 2, 2, 0);
      try
      {
        ((MemoryStream)streamXmlInput.getValue()).WriteTo(fs);
        fs.Close();
      }
      finally {
        // Runs even when WriteTo throws; after the normal Close, this Dispose has nothing left to
        // release.
        if (fs != null)
        {
          ((IDisposable)fs).Dispose();
        }
      }
      ((Stream)streamXmlInput.getValue()).set_Position(0);
      // The caller gets the same stream object back, rewound so it reads from the start.
      strmRet = (Stream)streamXmlInput.getValue();
    }
    else
    {
      // File based input: copy it to the linked data layer file and reopen the source for reading
      if (((Stream)streamXmlInput.getValue()).get_CanRead())
      {
        ((Stream)streamXmlInput.getValue()).Close();
      }
      // An earlier cache file at this path is removed, with its attributes reset first, before the
      // copy recreates it.
      if (File.Exists(_sFileName))
      {
        File.SetAttributes(_sFileName, 128);
        File.Delete(_sFileName);
      }
      // The input was closed above, but its file name is still read from the stream object so the
      // file is copied by path.
      File.Copy(((FileStream)streamXmlInput.getValue()).get_Name(), _sFileName, true);
      File.SetAttributes(_sFileName, 128);
      // The source file is reopened by name, so the caller receives a new stream positioned at its
      // start.
      strmRet = openFileStream(((FileStream)streamXmlInput.getValue()).get_Name(), 3, 1, 1);
    }

    return strmRet;
  }

  /**
   * Builds a FileStream from the given path and mode, access and share codes, either as a
   * transparent proxy through the FileStream constructor descriptor when proxy activation is
   * enabled for that type, or by direct construction.
   */
  public static FileStream openFileStream(String nom, int oMode, int fAcc, int fShare)
  {
    if (RemotingHelper.IsProxyActivationEnabled(
      fileStreamType == null ? fileStreamType = Type.GetType("System.IO.FileStream", true) : fileStreamType)) {
      return (FileStream)RemotingHelper.CreateTransparentProxy(
        ConstructorInfo.CreateConstructorInfo(".ctor(System.String;System.IO.FileMode;System.IO.FileAccess;System.IO.FileShare;)", 
        fileStreamType), new Object[] { nom, FileMode.Box(oMode), FileAccess.Box(fAcc), FileShare.Box(fShare) });
    }

    return new FileStream(nom, oMode, fAcc, fShare);
  }

  /**
   * Example: sID "grid1" with cache location "C:\cache" gets a slash appended and yields
   * "C:\cache\rdLinked_grid1_<session GUID>.xml".
   */
  public static String GetLinkedDataLayerXmlFileName(ObjectRefWrapper xmlSettings, ObjectRefWrapper theState, String sID, boolean bAlsoSearchWithInstanceId)
  {
    ClrBoolean bAlreadyRead = null;
     
    rdState state = null;
     
    String sFileSpec = null;
     
    String sSlashStr = null;

    bAlreadyRead = Boxer.Box(false);
    sFileSpec = ((rdState)theState.getValue()).DataCacheLocation((XmlDocument)xmlSettings.getValue());
    sSlashStr = rdState.GetSlash();
    if (!StringStaticWrapper.EndsWith(sFileSpec, sSlashStr))
    {
      sFileSpec = StringStaticWrapper.Concat(sFileSpec, sSlashStr);
    }
    sFileSpec = StringStaticWrapper.Concat(sFileSpec, StringStaticWrapper.Format("rdLinked_{0}_{1}.xml", sID, rdSession.GetSessionGUID()));
    // Fall back to the instance-specific file name when the plain one does not exist
    if ((bAlsoSearchWithInstanceId) && (!File.Exists(sFileSpec)))
    {
      state = new rdState();
      ((IClrByte)bAlreadyRead).setValue((byte)0);
      // bAlreadyRead is reset to zero and passed by reference into sGetRequestVar.
      String sInstanceId = state.sGetRequestVar("InstanceId", 0, bAlreadyRead);
      // The instance ID is used only when non-empty and free of '/', '\\', ':' and NUL, so it adds
      // no separator or drive marker to the name.
      if ((Operators.CompareString(sInstanceId, "", false) != 0) && (isFileNamePart(sInstanceId)))
      {
        // Everything from "rdLinked_" on is replaced, e.g. instance ID "abc" gives
        // "C:\cache\rdLinked_grid1_abc_<session GUID>.xml"; this name is returned whether or not
        // that file exists.
        sFileSpec = StringStaticWrapper.Concat(StringStaticWrapper.Substring(sFileSpec, 0, StringStaticWrapper.IndexOf(sFileSpec, "rdLinked_")), StringStaticWrapper.Format("rdLinked_{0}_{1}_{2}.xml", sID, sInstanceId, rdSession.GetSessionGUID()));
      }

    }

    return sFileSpec;
  }

  /**
   * False for null or for any text containing a slash, backslash, colon or NUL character.
   */
  private static boolean isFileNamePart(String sPart)
  {
    return sPart != null
      && sPart.indexOf('/') < 0
      && sPart.indexOf('\\') < 0
      && sPart.indexOf(':') < 0
      && sPart.indexOf('\0') < 0;
  }

  /**
   * Has an empty body, so calls leave the schema as it was.
   */
  public void UpdateSchema(String call, ObjectRefWrapper oSchema)
  {
  }

  /**
   * Writes the fields by default serialization, then signals EndSerializationEvent; any failure,
   * checked or not, leaves through rethrow as an unchecked throw.
   */
  private void writeObject(ObjectOutputStream s)
  {
    try
    {
      s.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, s, rdDataLayerLinkClass == null ? rdDataLayerLinkClass = Class.forName("brateBex.rdDataLayerLink") : rdDataLayerLinkClass);
    }
    catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    }
  }

  public rdDataLayerLink(ITypeable obj)
  {
    super(obj);
  }

  /**
   * The unchecked cast to T lets a checked Throwable escape from a caller that declares no throws
   * clause.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  // Reference wrapper exposing the filter's _State field
  public static class StateFieldRef
  extends ObjectRefWrapper
    implements Cloneable
  {
    /**
     * The filter whose _State field this wrapper reads and writes.
     */
    private rdDataLayerLink link;

    public StateFieldRef(rdDataLayerLink link)
    {
      this.link = link;
    }

    public static StateFieldRef Box(rdDataLayerLink refObj)
    {
      return new StateFieldRef(refObj);
    }

    /**
     * Reads _State at call time rather than a stored copy, so values set through setValue reach
     * the filter itself.
     */
    public Object getValue() {
      return link._State;
    }

    public void setValue(Object obj) {
      link._State = ((rdState)obj);
    }
  }

  public static class __Attrib extends TypeInfo
    implements Cloneable
  {
    /**
     * Single shared descriptor returned by _GetType.
     */
    public static final __Attrib _INSTANCE = new __Attrib();
    public static final long versionSignature = 1355918497L;

    public void createTypeData() {
      addTypeData("brateBex.rdDataLayerLink", "brateBex", 0, null, null, null);
      addBaseType("brateBex.rdFilterBase");
    }

    public void createConstructorData() {
      GenericParameterType[] genTypes = null;
      // Slot 0 of the parameter array is null, since a constructor has no return value; slots 1 to
      // 4 follow the constructor's four parameters.
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, 

        createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, genTypes), 

        createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 32768, genTypes), 

        createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, genTypes), 

        createParameterInfo("st", "brateBex.rdState", 4, 0, genTypes) }, 
        null);
    }

    public void createFieldData()
    {
      addFieldData("_sSessionID", "_sSessionID", "System.String", 4, null);
      addFieldData("_sFileName", "_sFileName", "System.String", 4, null);
    }

    /**
     * Lists the three methods that createMethodData answers for.
     */
    protected String[] GetNonPrivateMethodsNames() {
      return new String[] { "ProcessDataStream", "GetLinkedDataLayerXmlFileName", "UpdateSchema" };
    }

    protected MethodData[] createMethodData(String name) {
      GenericParameterType[] genTypes = null;
      MethodData[] localarray;
      // Lookups compare against lower-case names; any name not matched here gets null.
      if (name.equals("getlinkeddatalayerxmlfilename")) {
        localarray = new MethodData[1];

        // Slot 0 describes the String return value; the last parameter carries a default value of
        // false.
        localarray[0] = TypeInfo.CreateMethodData("GetLinkedDataLayerXmlFileName", "GetLinkedDataLayerXmlFileName", 22, 0, null, null, "", new ParameterInfo[] { 

          createParameterInfo(null, "System.String", 0, 0, genTypes), 

          createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 1, 32768, genTypes), 

          createParameterInfo("theState", "brateBex.rdState", 2, 32768, genTypes), 

          createParameterInfo("dataLayerId", "System.String", 3, 0, genTypes), 

          createParameterInfo("bAlsoSearchWithInstanceId", "System.Boolean", 4, 4112, genTypes, Boxer.Box(false)) }, 
          genTypes, 0, 0, 1);

        return localarray;
      }
      if (name.equals("processdatastream")) {
        localarray = new MethodData[1];

        localarray[0] = TypeInfo.CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "", new ParameterInfo[] { 

          createParameterInfo(null, "System.IO.Stream", 0, 0, genTypes), 

          createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, genTypes) }, 
          genTypes, 
          0, 0, 0);

        return localarray;
      }
      if (name.equals("updateschema")) {
        localarray = new MethodData[1];

        localarray[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] { null, 

          createParameterInfo("sElementName", "System.String", 1, 0, genTypes), 

          createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, genTypes) }, 
          genTypes, 
          0, 0, 2);

        return localarray;
      }
      return null;
    }
  }
}
