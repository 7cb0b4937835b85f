/*
 * Streams records from an XML file whose path is the SavedTo attribute of the data-layer element
 * given to the constructor. The constructor opens an XmlReader on that path and passes the same
 * path to ManageWorkFiles. Read, EOF, Depth, Name and NodeType all hand straight through to that
 * reader, so a caller moves through the file with Read and checks its position with the others
 * before calling GetXmlElement. GetXmlElement copies the node at the reader into a new element and
 * counts it in _nRowCount. Close releases the reader and calls ManageWorkFiles again. The nested
 * __Attrib class describes the type, its constructor and its public methods as metadata records.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlAttribute;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;

public class rdPluginReader extends rdReaderParent implements ITypeableImplementable, Cloneable
{
  
  /**
   * Cached Class object, filled on first use. _GetType and writeObject use the same lazy check, so
   * either may run first.
   */
  private static Class thisClass;
  public static final long serialVersionUID = 13303790;
  public static final long versionSignature = 1355918497;
  
  /**
   * Returns the shared metadata instance only when the runtime class is exactly rdPluginReader, so
   * an instance of a subclass gets null here. The Class.forName lookup is why the method declares
   * ClassNotFoundException.
   */
  public Type _GetType() throws ClassNotFoundException
  {
    return (thisClass == null ? (thisClass = Class.forName("brateBex.rdPluginReader")) : thisClass) 
      != getClass() ? null : rdPluginReader.__Attrib._INSTANCE;
  }
  
  public rdPluginReader(ObjectRefWrapper paramObjectRefWrapper1, ObjectRefWrapper paramObjectRefWrapper2, boolean paramBoolean1, boolean paramBoolean2, rdDebug paramrdDebug, rdState paramrdState)
  {
    super(paramObjectRefWrapper1, paramObjectRefWrapper2, paramBoolean1, paramBoolean2, paramrdDebug, paramrdState);
    
    XmlReaderSettings localXmlReaderSettings = null;
    
    localXmlReaderSettings = new XmlReaderSettings();
    
    // With CloseInput set, closing _xr also closes the file input that XmlReader.Create opened for
    // it.
    localXmlReaderSettings.set_CloseInput(true);
    
    // A null resolver means the reader does not fetch external resources, such as DTDs or
    // entities, that the file refers to.
    localXmlReaderSettings.set_XmlResolver(null);
    
    // The first wrapper must hold an XmlElement, or the cast throws ClassCastException. The reader
    // is created before ManageWorkFiles runs, so a file that cannot be opened throws before the
    // work-file call is made.
    this._xr = XmlReader.Create(((XmlElement)paramObjectRefWrapper1.getValue()).GetAttribute("SavedTo"), localXmlReaderSettings);
    

    ManageWorkFiles(((XmlElement)paramObjectRefWrapper1.getValue()).GetAttribute("SavedTo"));
  }
  
  public void Close()
  {
    // The null check lets Close run even when _xr was never assigned.
    if (this._xr != null) {
      this._xr.Close();
    }
    // Runs after the reader is closed, with an empty path in place of the SavedTo path used at
    // construction.
    ManageWorkFiles("");
  }
  
  public int Depth()
  {
    return this._xr.get_Depth();
  }
  
  public boolean EOF()
  {
    return this._xr.get_EOF();
  }
  
  public XmlElement GetXmlElement()
  {
    XmlElement localXmlElement = null;
    XmlNode localXmlNode = null;
    XmlAttribute localXmlAttribute = null;
    IEnumerator localIEnumerator = null;
    
    // ReadNode consumes the whole node at the reader's position, children included. It leaves the
    // reader on the node that follows, so the caller should check the reader's state before
    // calling Read again.
    localXmlNode = this._xDoc.ReadNode(this._xr);
    // The copy takes the name in _sElementName, not the source node's name. For example, the
    // source <row id="7"><v>1</v></row> with _sElementName "Rec" yields <Rec
    // id="7"><v>1</v></Rec>.
    localXmlElement = this._xDoc.CreateElement(this._sElementName);
    try
    {
      for (localIEnumerator = ((XmlNamedNodeMap)localXmlNode.get_Attributes()).GetEnumerator(); localIEnumerator.MoveNext();)
      {
        localXmlAttribute = (XmlAttribute)localIEnumerator.get_Current();
        localXmlElement.SetAttribute(localXmlAttribute.get_Name(), localXmlAttribute.get_Value());
      }
    }
    finally
    {
      // Disposes the enumerator if it is disposable, even when copying an attribute throws.
      IDisposable localIDisposable = ((localIEnumerator instanceof IDisposable)) ? (IDisposable)localIEnumerator : null;
      if (localIDisposable != null)
      {
        localIDisposable.Dispose();
      }
    }
    
    // The inner XML is copied as markup after the attributes. This brings across child elements
    // and text but not the source element's own tag.
    localXmlElement.set_InnerXml(localXmlNode.get_InnerXml());
    // One is added for each element returned, so _nRowCount counts the records taken through this
    // method.
    this._nRowCount = OverflowArithmetics.add(this._nRowCount, 1);
    
    return localXmlElement;
  }
  
  public String Name()
  {
    return this._xr.get_Name();
  }
  
  public int NodeType()
  {
    return this._xr.get_NodeType();
  }
  
  public boolean Read()
  {
    return this._xr.Read();
  }
  
  /**
   * Serialization hook that writes the default fields and then raises the end-of-serialization
   * event for this class. Any throwable, including ClassNotFoundException from Class.forName,
   * leaves unchecked through rethrow$.
   */
  private void writeObject(ObjectOutputStream paramObjectOutputStream)
  {
    try
    {
      paramObjectOutputStream.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, paramObjectOutputStream, 
        thisClass == null ? (thisClass = Class.forName("brateBex.rdPluginReader")) : thisClass);
    }
    catch (Throwable localThrowable)
    {
      throw rethrow$(localThrowable);
    }
  }
  
  /**
   * Builds the object only through the base ITypeable constructor. It opens no reader and does not
   * call ManageWorkFiles.
   */
  public rdPluginReader(ITypeable paramITypeable)
  {
    super(paramITypeable);
  }
  
  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }
  
  public static class __Attrib
    extends TypeInfo
    implements Cloneable
  {
    public static final rdPluginReader.__Attrib _INSTANCE = new rdPluginReader.__Attrib();
    
    public static final long versionSignature = 1355918497;
    
    public void createTypeData()
    {
      // Records the type name and its namespace, and names rdReaderParent as the base type.
      addTypeData("brateBex.rdPluginReader", "brateBex", 0, null, null, null);
      addBaseType("brateBex.rdReaderParent");
    }
    
    public void createConstructorData()
    {
      GenericParameterType[] arrayOfGenericParameterType1 = null;
      // Position 0 of the parameter array is null, and the six constructor parameters are numbered
      // 1 to 6 in argument order. The metadata types the second wrapper's content as an
      // XmlDocument.
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, 
        createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 1, 32768, arrayOfGenericParameterType1), createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 32768, arrayOfGenericParameterType1), createParameterInfo("bGenerateSchema", "System.Boolean", 3, 0, arrayOfGenericParameterType1), 
        createParameterInfo("bSchemaOnly", "System.Boolean", 4, 0, arrayOfGenericParameterType1), createParameterInfo("dbug", "brateBex.rdDebug", 5, 0, arrayOfGenericParameterType1), createParameterInfo("st", "brateBex.rdState", 6, 0, arrayOfGenericParameterType1) }, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      // These are the names for which createMethodData returns a record.
      return new String[] { "Close", "Depth", "EOF", "GetXmlElement", "Name", "NodeType", "Read" };
    }
    
    protected MethodData[] createMethodData(String paramString)
    {
      // Keys are compared in lowercase, so passing "Close" or any unknown name returns null. In
      // each record, position 0 of the parameter array holds the return type, and the last
      // argument counts 0 to 6 in the same order as GetNonPrivateMethodsNames.
      if (paramString.equals("close")) {
        // Close returns nothing, so its position 0 is null.
        return new MethodData[] { TypeInfo.CreateMethodData("Close", "Close", 582, 0, null, null, "", new ParameterInfo[] { null }, null, 0, 0, 0) };
      }
      if (paramString.equals("depth"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("Depth", "Depth", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Int32", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 1) };
      }
      if (paramString.equals("eof"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("EOF", "EOF", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 2) };
      }
      if (paramString.equals("getxmlelement"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("GetXmlElement", "GetXmlElement", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlElement", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 3) };
      }
      if (paramString.equals("name"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("Name", "Name", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 4) };
      }
      if (paramString.equals("nodetype"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("NodeType", "NodeType", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlNodeType", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 5) };
      }
      if (paramString.equals("read"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("Read", "Read", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 6) };
      }
      return null;
    }
  }
}
