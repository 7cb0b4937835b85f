/*
 * Reads a map connection's tile-server settings once, at construction, into five public strings,
 * and passes them on to map layer definitions. Each setting comes from rdState.sGetConnectionInfo
 * under a fixed key for the connection id. Each is then passed through ToXsl, which converts
 * tokens with PageBuilder.sTokenToXsl. IsValid tells whether a server or a script was found, and
 * SetConnectionAttributes copies what was found onto an XmlElement. __Attrib gives the type
 * metadata, and writeObject adds a serialization event after default serialization.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class LeafletMapLayer extends system.Object implements ITypeableImplementable, Cloneable
{

  /**
   * Each public setting is null until the constructor runs, then holds the ToXsl result of its
   * lookup. Key comes from TileServerApiKey, Attribution from TileServerAttribution, Include from
   * TileServerInclude, Javascript from TileServerJavascript and Server from TileServer.
   */
  public String Key;

  public String Attribution;

  public String Include;

  public String Javascript;

  public String Server;

  /**
   * The connection id, which is also the fallback control caption in SetConnectionAttributes.
   */
  private String _sConnID;

  private XmlDocument _xmlSettings;

  private rdState _st;

  /**
   * The same xmlSettings and sConnID are passed to all five lookups.
   */
  public LeafletMapLayer(rdState st, XmlDocument xmlSettings, String sConnID)
  {
    super();
    this.Key = null;
    this.Attribution = null;
    this.Include = null;
    this.Javascript = null;
    this.Server = null;
    this._sConnID = null;
    this._xmlSettings = null;
    this._st = null;
    // sVal is one reference wrapper shared by the five lookups. It is set back to an empty string
    // before each one, so no call sees a value left by the previous one.
    ObjectRefWrapper sVal = (ObjectRefWrapper)Boxer.Box(null);
    this._sConnID = (String)sConnID;
    this._xmlSettings = xmlSettings;
    this._st = st;
    sVal.setValue("");
    // Lookups run in this order: server, script, include, API key, attribution.
    this.Server = (String)ToXsl((String)st.sGetConnectionInfo(xmlSettings, "TileServer", sConnID, sVal));
    sVal.setValue("");
    this.Javascript =
     (String)ToXsl((String)st.sGetConnectionInfo(xmlSettings, "TileServerJavascript", sConnID, sVal));
    sVal.setValue("");
    this.Include =
     (String)ToXsl((String)st.sGetConnectionInfo(xmlSettings, "TileServerInclude", sConnID, sVal));
    sVal.setValue("");
    this.Key = (String)ToXsl((String)st.sGetConnectionInfo(xmlSettings, "TileServerApiKey", sConnID, sVal));
    sVal.setValue("");
    this.Attribution =
     (String)ToXsl((String)st.sGetConnectionInfo(xmlSettings, "TileServerAttribution", sConnID, sVal));
  }

  // Converts the tokens in the given value to XSL.
  private static String ToXsl(String value)
  {
    String result = null;
    // Both extra arguments are the same for every setting.
    result = (String)PageBuilder.sTokenToXsl((String)value, (int)1, false);
    return result;
  }

  // Valid when a tile server or a tile server script is set.
  public final boolean IsValid()
  {
    boolean ret = false;
    // Only Server and Javascript count, so a layer with only Key, Include or Attribution is not
    // valid. Example: an empty Server with Javascript set gives true.
    ret = (boolean)!StringStaticWrapper.IsNullOrEmpty((String)this.Server) ||
     !StringStaticWrapper.IsNullOrEmpty((String)this.Javascript);
    return ret;
  }

  // Copies the non-empty tile server settings onto the given map layer element
  // and defaults its control caption to the connection id.
  public final void SetConnectionAttributes(XmlElement eleDef)
  {
    // Empty settings are skipped, so an attribute already on eleDef is kept rather than cleared.
    if (!StringStaticWrapper.IsNullOrEmpty((String)this.Server))
        eleDef.SetAttribute("TileServer", (String)this.Server);
    if (!StringStaticWrapper.IsNullOrEmpty((String)this.Attribution))
        eleDef.SetAttribute("TileServerAttribution", (String)this.Attribution);
    if (!StringStaticWrapper.IsNullOrEmpty((String)this.Include))
        eleDef.SetAttribute("TileServerInclude", (String)this.Include);
    if (!StringStaticWrapper.IsNullOrEmpty((String)this.Javascript))
        eleDef.SetAttribute("TileServerJavascript", (String)this.Javascript);
    if (!StringStaticWrapper.IsNullOrEmpty((String)this.Key))
        eleDef.SetAttribute("TileServerApiKey", (String)this.Key);
    // A caption already present wins; only a missing or empty caption gets the connection id.
    if (StringStaticWrapper.IsNullOrEmpty((String)(
     eleDef.GetAttribute("MapLayerControlCaption"))))
        eleDef.SetAttribute("MapLayerControlCaption", (String)this._sConnID);
  }

  public static final long serialVersionUID = 13303790L;

  public static final long versionSignature = 1355918497L;

  /**
   * Returns the metadata only when the runtime class is exactly LeafletMapLayer, caching the Class
   * lookup.
   */
  public Type _GetType()
   throws ClassNotFoundException
  {
    return((((cachedClass == null ?
     (cachedClass = Class.forName("brateBex.LeafletMapLayer")) : cachedClass)) !=
     (getClass()) ? false : true) != false ? (Type)LeafletMapLayer.__Attrib._INSTANCE :
     (Type)null);
  }

  /**
   * Metadata: base System.Object, the three-argument constructor, all eight fields, ToXsl as a
   * private method, and IsValid and SetConnectionAttributes as non-private ones.
   */
  public static class __Attrib extends TypeInfo implements Cloneable
  {
    public static final __Attrib _INSTANCE = new __Attrib();

    public static final long versionSignature = 1355918497L;

    public void createTypeData()
    {
      this.addTypeData("brateBex.LeafletMapLayer", "brateBex", (int)1, null, null,
                        null);
      this.addBaseType("System.Object");
    }

    public void createConstructorData()
    {
      GenericParameterType[] types = null;
      this.addConstructorData(".ctor",(int)6150, (int)0, null, null,new ParameterInfo[]{ (ParameterInfo)null, this.createParameterInfo("st", "brateBex.rdState", (int)1, (int)0, types), this.createParameterInfo("xmlSettings", "System.Xml.XmlDocument", (int)2,
       (int)0, types), this.createParameterInfo("sConnID", "System.String", (int)3, (int)0,
       types) }, null);
    }

    public void createFieldData()
    {
      this.addFieldData("Key", "Key", "System.String", (int)3, null);
      this.addFieldData("Attribution", "Attribution", "System.String", (int)3, null);
      this.addFieldData("Include", "Include", "System.String", (int)3, null);
      this.addFieldData("Javascript", "Javascript", "System.String", (int)3, null);
      this.addFieldData("Server", "Server", "System.String", (int)3, null);
      this.addFieldData("_sConnID", "_sConnID", "System.String", (int)1, null);
      this.addFieldData("_xmlSettings", "_xmlSettings", "System.Xml.XmlDocument",
                         (int)1, null);
      this.addFieldData("_st", "_st", "brateBex.rdState", (int)1, null);
    }

    protected String[] GetPrivateMethodsNames()
    {
      return new String[] { "ToXsl" };
    }

    protected String[] GetNonPrivateMethodsNames()
    {
      return new String[] { "IsValid",
       "SetConnectionAttributes" };
    }

    /**
     * Matches lower-case names only. Slot 0 of each parameter array is the return value:
     * System.Boolean for IsValid, null for SetConnectionAttributes and System.String for ToXsl.
     */
    protected MethodData[] createMethodData(String name)
    {
      if (name.equals("isvalid"))
      {
        GenericParameterType[] types = null;
        return new MethodData[] { TypeInfo.CreateMethodData("IsValid",
         "IsValid", (int)6,(int)0, null, null, "",new ParameterInfo[]{ this.createParameterInfo(
         null, "System.Boolean", (int)0, (int)0, types) },types,(int)0,(int)0,(int)1)
         };
      }

      if (name.equals("setconnectionattributes"))
      {
        GenericParameterType[] types = null;
        return new MethodData[] { TypeInfo.CreateMethodData("SetConnectionAttributes",
         "SetConnectionAttributes", (int)6,(int)0, null, null, "",new ParameterInfo[]{ (ParameterInfo)null, this.createParameterInfo(
         "eleDef", "System.Xml.XmlElement", (int)1, (int)0, types) },types,(int)0,(int)0,(int)2)
         };
      }

      if (name.equals("toxsl"))
      {
        GenericParameterType[] types = null;
        return new MethodData[] { TypeInfo.CreateMethodData("ToXsl",
         "ToXsl", (int)17,(int)0, null, null, "",new ParameterInfo[]{this.createParameterInfo(
         null, "System.String", (int)0, (int)0, types), this.createParameterInfo("value", "System.String", (int)1, (int)0,
         types) },types,(int)0,(int)0,(int)0)
         };
      }

      return(null);
    }
  }

  /**
   * Writes the default serialization, then calls EndSerializationEvent. Any Throwable, including a
   * failed class lookup, is rethrown unchecked through rethrow.
   */
  private void writeObject(ObjectOutputStream out)
  {
    try
    {
      out.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, out,
       ((cachedClass == null ? (cachedClass = Class.forName("brateBex.LeafletMapLayer")) :
        cachedClass)));
    }
    catch (Throwable r)
    {
      throw (rethrow(r));
    }
  }

  /**
   * This metadata constructor leaves every field at its Java default of null.
   */
  public LeafletMapLayer(ITypeable type)
  {
    super(type);
  }

  /**
   * Rethrows t without wrapping. The erased cast lets a checked exception escape writeObject, and
   * the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  {
    throw (T)t;
  }

  // Cached class object used by _GetType and serialization
  private static Class cachedClass;
}
