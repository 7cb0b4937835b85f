/*
 * Exposes server functions to plugins through rdPlugin.rdPluginInterface: debug messages go to an
 * rdDebug, token replacement and the settings definition go through an rdState, and bookmark
 * existence, loading, saving, deletion and the storage-mode check are forwarded to
 * rdBookmarkXmlDocument. The no-argument constructor creates its own rdDebug and rdState, so each
 * bridge has separate instances of both. Most bookmark calls take ObjectRefWrapper paths and
 * unwrap them before use. __Attrib records the type, its interface, constructor, property, fields
 * and the eight public methods for runtime lookup.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;

import clr.compiler.ITypeableImplementable;

public class rdPluginBridge extends system.Object implements ITypeableImplementable, Cloneable, rdPlugin.rdPluginInterface
/* wrapper class exposing server functions through the plugin interface */
{
    
    private static java.lang.Class typeClass;
    public system.Type _GetType() throws java.lang.ClassNotFoundException
    {
        // Caches this class after the first lookup by name and returns the shared descriptor only
        // for exact instances of this class; subclasses get null.
        return (((typeClass == null) ? (typeClass = java.lang.Class.forName("brateBex.rdPluginBridge")) : typeClass) != getClass() ? null : __Attrib._INSTANCE);
    }
    //debug object
    private rdDebug dbug = null;
    /**
     * Serves get_SettingsDefinition and ReplaceTokens.
     */
    private rdState st = null;
    /**
     * Constructor.
     */
    public rdPluginBridge()
    {
        // Builds a fresh rdDebug and rdState for this bridge, so no state is shared with other
        // bridges through these fields.
        super();
        //init debug object
        dbug = new rdDebug();
        st = new rdState();
    }
    
    public void AddDebugMessage(java.lang.String CurrentEvent, java.lang.String ProgramObject, java.lang.String ObjectValue, java.lang.Object MoreInfo)
    {
        // Forwards to rdDebug, passing null as the fifth argument and false as the sixth.
        dbug.AddDebugMessage(CurrentEvent, ProgramObject, ObjectValue, MoreInfo, null, false);
    }
    
    
    public system.Xml.XmlDocument get_SettingsDefinition()
    {
        java.lang.Object objXDoc = null;
        java.lang.Object bChanged = null;
        
        system.Xml.XmlDocument xmlSettings;
        
        xmlSettings = new system.Xml.XmlDocument();
        // Fetches the "_Settings" definition under "Reports" as text and parses it into a new
        // document; the text must be well-formed XML for LoadXml to succeed.
        xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", true, false, false, true, null, false, false));
        
        return xmlSettings;
    }
    
    
    public java.lang.String ReplaceTokens(java.lang.String sTokens, boolean bDuplicateSingleQuotes, system.Xml.XmlElement eleDataLayerRow, boolean bDuplicateBracketedQuotes, boolean bAssumeNonQuotedAsNumeric, java.lang.String[] TokenList, boolean bSqlInjectionGuard)
    {
        java.lang.Object rNode = null;
        
        // Forwards to st.sReplaceTokens with an empty string as the fourth argument, false as the
        // eighth and null as the ninth.
        return st.sReplaceTokens(sTokens, bDuplicateSingleQuotes, (system.Xml.XmlElement)eleDataLayerRow, "", bAssumeNonQuotedAsNumeric, TokenList, bSqlInjectionGuard, false, null);
    }
    
    
    public boolean BookmarksExists(system.ObjectRefWrapper sFilePath)
    {
        java.lang.Object dbBookmark = 0;
        
        // Hands the reference wrapper itself to rdBookmarkXmlDocument.Exists rather than the
        // unwrapped path.
        return rdBookmarkXmlDocument.Exists(sFilePath);
    }
    
    
    public system.Xml.XmlDocument BookmarkLoad(system.ObjectRefWrapper sFilePath)
    {
        java.lang.Object oXDoc = null;
        java.lang.Object sRemotefile = null;
        system.Xml.XmlDocument xDoc;
        
        xDoc = new rdBookmarkXmlDocument();
        // The wrapped value is cast to String, so anything other than a string path throws
        // ClassCastException before the load.
        xDoc.Load((java.lang.String)sFilePath.getValue());
        
        return xDoc;
    }
    
    
    public void BookmarkSave(system.ObjectRefWrapper xDoc, system.ObjectRefWrapper sFilePath)
    {
        java.lang.Object dbBk = null;
        
        rdBookmarkXmlDocument bkmDoc;
        
        // Wraps the caller's XmlDocument in an rdBookmarkXmlDocument so that its Save is the one
        // that writes to the unwrapped path.
        bkmDoc = new rdBookmarkXmlDocument((system.Xml.XmlDocument)xDoc.getValue());
        
        bkmDoc.Save((java.lang.String)sFilePath.getValue());
    }
    
    
    public boolean IsUsingDb()
    {
        java.lang.Object dbBk = 0;
        
        // Storage mode comes from a static property of rdBookmarkXmlDocument, so every bridge
        // reports the same value.
        return (boolean)rdBookmarkXmlDocument.get_bDbStorage();
    }
    
    
    public void BookmarkDelete(java.lang.String sFilePath)
    {
        // The path is boxed before it reaches Remove.
        rdBookmarkXmlDocument.Remove(clr.compiler.Boxer.Box(sFilePath));
    }
    
    
    private void writeObject(java.io.ObjectOutputStream ostream)
    {
        try
        {
            ostream.defaultWriteObject();
            // Writes the default serialized fields, then signals the end of serialization to
            // FormatterServices for this class.
            system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, ostream, (rdPluginBridge.class));
        }
        catch (java.lang.Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }
    /**
     * Constructor.
     */
    public rdPluginBridge(clr.compiler.ITypeable __dummyTypeableArg)
    {
        // Leaves dbug and st null, so every method that forwards through them needs an instance
        // from the no-argument constructor.
        super(__dummyTypeableArg);
    }
    
    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T
    {
        // The erased cast to T lets a checked throwable escape without a throws clause; callers
        // write "throw rethrow(x)".
        throw (T)thrown;
    }
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    
    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        public void createTypeData()
        {
            addTypeData("brateBex.rdPluginBridge", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
            // Records the plugin interface so runtime type checks see that this type implements
            // it.
            addInterfaces(new java.lang.String[]{"rdPlugin.rdPluginInterface"});
        } // createTypeData
        
        public void createConstructorData()
        {
            // The single null slot describes the parameterless constructor.
            addConstructorData(".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] {(system.Reflection.ParameterInfo)null}, null);
        } // createConstructorData
        
        public void createPropertyData()
        {
            // Maps the SettingsDefinition property to its get_SettingsDefinition getter, with no
            // setter.
            addPropertyData("SettingsDefinition", "System.Xml.XmlDocument", 0, "get_SettingsDefinition", null, null, null);
        } // createPropertyData
        
        public void createFieldData()
        {
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
        } // createFieldData
        
        protected java.lang.String[] GetNonPrivateMethodsNames()
        {
            return new java.lang.String[] {"AddDebugMessage", "get_SettingsDefinition", "ReplaceTokens", "BookmarksExists", "BookmarkLoad", "BookmarkSave", "IsUsingDb", "BookmarkDelete"};
        }
        
        /**
         * Each branch matches the lowercased method name and returns a one-element array; names
         * that match no branch fall through to null.
         */
        protected clr.compiler.MethodData[] createMethodData(java.lang.String MethodName)
        {
            java.lang.String METHODNAME_AddDebugMessage = "AddDebugMessage";
            if (MethodName.equals(METHODNAME_AddDebugMessage.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public sub AddDebugMessage (CurrentEvent As String, ProgramObject As String, ObjectValue As String, MoreInfo As Object)
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_AddDebugMessage, METHODNAME_AddDebugMessage, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {(system.Reflection.ParameterInfo)null, createParameterInfo("CurrentEvent", "System.String", 1, 4112, ctorTypeArgs, ""), createParameterInfo("ProgramObject", "System.String", 2, 4112, ctorTypeArgs, ""), createParameterInfo("ObjectValue", "System.String", 3, 4112, ctorTypeArgs, ""), createParameterInfo("MoreInfo", "System.Object", 4, 4112, ctorTypeArgs, null)}, ctorTypeArgs, 0, 0, 0);
                
                return methodData;
            }
            java.lang.String METHODNAME_BookmarkDelete = "BookmarkDelete";
            if (MethodName.equals(METHODNAME_BookmarkDelete.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public sub BookmarkDelete (sFilePath As String)
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_BookmarkDelete, METHODNAME_BookmarkDelete, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {(system.Reflection.ParameterInfo)null, createParameterInfo("sFilePath", "System.String", 1, 0, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 7);
                
                return methodData;
            }
            java.lang.String METHODNAME_BookmarkLoad = "BookmarkLoad";
            if (MethodName.equals(METHODNAME_BookmarkLoad.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public Function BookmarkLoad (ByRef sFilePath As String) as XmlDocument
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_BookmarkLoad, METHODNAME_BookmarkLoad, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, ctorTypeArgs), createParameterInfo("sFilePath", "System.String", 1, 32768, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 4);
                
                return methodData;
            }
            java.lang.String METHODNAME_BookmarkSave = "BookmarkSave";
            if (MethodName.equals(METHODNAME_BookmarkSave.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public sub BookmarkSave (ByRef xDoc As XmlDocument, ByRef sFilePath As String)
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_BookmarkSave, METHODNAME_BookmarkSave, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {(system.Reflection.ParameterInfo)null, createParameterInfo("xDoc", "System.Xml.XmlDocument", 1, 32768, ctorTypeArgs), createParameterInfo("sFilePath", "System.String", 2, 32768, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 5);
                
                return methodData;
            }
            java.lang.String METHODNAME_BookmarksExists = "BookmarksExists";
            if (MethodName.equals(METHODNAME_BookmarksExists.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public Function BookmarksExists (ByRef sFilePath As String) as Boolean
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_BookmarksExists, METHODNAME_BookmarksExists, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {createParameterInfo(null, "System.Boolean", 0, 0, ctorTypeArgs), createParameterInfo("sFilePath", "System.String", 1, 32768, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 3);
                
                return methodData;
            }
            java.lang.String METHODNAME_get_SettingsDefinition = "get_SettingsDefinition";
            if (MethodName.equals(METHODNAME_get_SettingsDefinition.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public Function get_SettingsDefinition as XmlDocument
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_get_SettingsDefinition, METHODNAME_get_SettingsDefinition, 2918, 0, null, null, "", new system.Reflection.ParameterInfo[] {createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 1);
                
                return methodData;
            }
            java.lang.String METHODNAME_IsUsingDb = "IsUsingDb";
            // Locale.ROOT keeps the capital "I" in "IsUsingDb" lowercasing to "i", giving the key
            // "isusingdb" under any default locale; this is the only name here that contains a
            // capital "I".
            if (MethodName.equals(METHODNAME_IsUsingDb.toLowerCase(java.util.Locale.ROOT)))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public Function IsUsingDb as Boolean
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_IsUsingDb, METHODNAME_IsUsingDb, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {createParameterInfo(null, "System.Boolean", 0, 0, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 6);
                
                return methodData;
            }
            java.lang.String METHODNAME_ReplaceTokens = "ReplaceTokens";
            if (MethodName.equals(METHODNAME_ReplaceTokens.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public Function ReplaceTokens (sTokens As String, bDuplicateSingleQuotes As Boolean, eleDataLayerRow As XmlElement, bDuplicateBracketedQuotes As Boolean, bAssumeNonQuotedAsNumeric As Boolean, TokenList As String(), bSqlInjectionGuard As Boolean) as String
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_ReplaceTokens, METHODNAME_ReplaceTokens, 870, 0, null, null, "", new system.Reflection.ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, ctorTypeArgs), createParameterInfo("sTokens", "System.String", 1, 0, ctorTypeArgs), createParameterInfo("bDuplicateSingleQuotes", "System.Boolean", 2, 4112, ctorTypeArgs, clr.compiler.Boxer.Box(false)), createParameterInfo("eleDataLayerRow", "System.Xml.XmlElement", 3, 4112, ctorTypeArgs, null), createParameterInfo("bDuplicateBracketedQuotes", "System.Boolean", 4, 4112, ctorTypeArgs, clr.compiler.Boxer.Box(false)), createParameterInfo("bAssumeNonQuotedAsNumeric", "System.Boolean", 5, 4112, ctorTypeArgs, clr.compiler.Boxer.Box(false)), createParameterInfo("TokenList", "System.String[]", 6, 4112, ctorTypeArgs, null), createParameterInfo("bSqlInjectionGuard", "System.Boolean", 7, 4112, ctorTypeArgs, clr.compiler.Boxer.Box(false))}, ctorTypeArgs, 0, 0, 2);
                
                return methodData;
            }
            // No other name matches, so the lookup yields null.
            return null;
        }
    } // __Attrib
}
