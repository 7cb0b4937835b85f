/*
 * Runs a DataLayer plugin as a table-level filter over an XML data stream and returns the plugin's
 * output as a new stream. ProcessDataStream picks a hand-off mode from the PassDataAs value read
 * in the constructor. The two file-name modes go through PassByFileName, which gives the plugin an
 * input path and an output path. Any other value goes through PassByDocument, which loads the XML
 * into a document that the plugin edits in place. Both paths return a MemoryStream when the data
 * is below the inherited memory limit and an open read-only FileStream otherwise. __Attrib
 * describes the type's members for reflection, and __FieldRef__2 lets the plugin read and replace
 * the filter element by reference.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.IDisposable;
import system.IO.BinaryReader;
import system.IO.File;
import system.IO.FileAccess;
import system.IO.FileInfo;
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
import system.Xml.XmlNode;

//read data using DataLayer plugin
public class rdDataLayerPlugInCall extends rdFilterBase implements ITypeableImplementable, Cloneable
{

    /**
     * Class object for this type, looked up by name on first use in _GetType or writeObject and
     * reused after that.
     */
    private static Class thisClass;
    /**
     * FileStream type, resolved on the first call to _access$000 and then reused for the proxy
     * check.
     */
    private static Type fileStreamType;
    /**
     * FileInfo type, cached by _access$500 in the same way.
     */
    private static Type fileInfoType;

    /**
     * Hand-off mode: "FileName" and "FileNameReadOnly" select file passing, and every other value
     * selects document passing.
     */
    protected String _sPassDataAs;

    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared descriptor only when the runtime class is exactly this one, so an
        // instance of a subclass gets null here.
        return (thisClass == null ? (thisClass = Class.forName("brateBex.rdDataLayerPlugInCall")) : thisClass) == ((Object) this).getClass()
                ? rdDataLayerPlugInCall.__Attrib._INSTANCE : null;
    }

    public rdDataLayerPlugInCall(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
    {
        super(eleFilter, false, (rdDebug) dbug.getValue(), st);
        // The default is set before the attribute lookup. The check below restores it when the
        // attribute is absent or empty, because sGetAttribute is given "" as its fallback.
        _sPassDataAs = "XmlDocument";
        super._bIsTableLevelFilter = true;
        super._eleFilter = (XmlElement) eleFilter.getValue();
        this._sPassDataAs = super._State.sGetAttribute((XmlElement) eleFilter.getValue(), "PassDataAs", "");
        if (Operators.CompareString(this._sPassDataAs, "", false) == 0)
        {
            this._sPassDataAs = "XmlDocument";
        }
    }

    /**
     * This constructor leaves _sPassDataAs unset. A null mode matches neither file-name value, so
     * ProcessDataStream would take the document path.
     */
    public rdDataLayerPlugInCall(ITypeable typeable)
    {
        super(typeable);
    }

    /**
     * streamXmlInput is passed by reference. PassByDocument closes the stream and sets the wrapper
     * to null, and PassByFileName disposes a MemoryStream input, so the caller must not reuse the
     * input stream afterwards.
     */
    public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput)
    {
        ObjectRefWrapper result = Boxer.Box((Object) null);
        super._Debug.AddDebugMessage("", StringStaticWrapper.Concat("Run DataLayerPlugin.  ID=", super._sID), "", null, null, false);
        super._Debug.AddDebugMessage("", "Pass Data As", this._sPassDataAs, null, null, false);
        result.setValue(null);
        // For example, PassDataAs="FileNameReadOnly" reaches the second branch and calls
        // PassByFileName with bIsReadOnly true.
        if (Operators.CompareString(this._sPassDataAs, "FileName", false) == 0)
        {
            result.setValue(PassByFileName(streamXmlInput, false));
        }
        else if (Operators.CompareString(this._sPassDataAs, "FileNameReadOnly", false) == 0)
        {
            result.setValue(PassByFileName(streamXmlInput, true));
        }
        else
        {
            result.setValue(PassByDocument(streamXmlInput));
        }
        // Any failure in DeleteInputFile is recorded and then cleared right away, so input cleanup
        // can never stop the result from being returned.
        try
        {
            DeleteInputFile(streamXmlInput);
        }
        catch (Throwable ex)
        {
            ProjectData.SetProjectError(ex);
            ProjectData.ClearProjectError();
        }
        // Rows are counted on the result wrapper before the stream is handed back to the caller.
        super._nRowCount = EngineUtilities.CountXmlRows(result);
        return (Stream) result.getValue();
    }

    /**
     * The schema is left exactly as it was passed in.
     */
    public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
    {
    }

    /**
     * The plugin needs file paths, so the input is first made available as a file. The plugin then
     * runs on the input path, and its output file is loaded into memory or returned open,
     * depending on its size.
     */
    protected final Stream PassByFileName(ObjectRefWrapper streamXmlInput, boolean bIsReadOnly)
    {
        try
        {
            ObjectRefWrapper debugBufferLocal = Boxer.Box((Object) null);
            ObjectRefWrapper sqlSeparatorLocal = Boxer.Box((Object) null);
            ObjectRefWrapper sXMLFileNameReturned = Boxer.Box((Object) null);
            String sXMLFileName;
            Stream result;
            // The output path is chosen in the data cache before the plugin runs. The plugin is
            // expected to write its result to that path.
            sXMLFileNameReturned.setValue(EngineUtilities.TempXmlFileName(super._State.DataCacheLocation(null), "P34_"));
            // The input type is decided by its simple class name. A MemoryStream is first copied
            // to a new temp file. Any other stream is cast to FileStream and closed, and its Name
            // gives the path of data that is already on disk.
            if (Operators.CompareString(((MemberInfo) ObjectStaticWrapper.GetType((Stream) streamXmlInput.getValue())).get_Name(), "MemoryStream", false) == 0)
            {
                sXMLFileName = EngineUtilities.TempXmlFileName(super._State.DataCacheLocation(null), "P37_");
                MemoryStream str = (MemoryStream) (Stream) streamXmlInput.getValue();
                try
                {
                    str.set_Position(0);
                    // FileMode.Create, FileAccess.Write, FileShare.None
                    FileStream strFile = _access$000(sXMLFileName, 2, 2, 0);
                    try
                    {
                        str.WriteTo(strFile);
                        ((Stream) strFile).Close();
                    }
                    finally
                    {
                        if (strFile != null)
                        {
                            ((IDisposable) strFile).Dispose();
                        }
                    }
                }
                finally
                {
                    // The in-memory input is disposed once it has been copied, so the caller's
                    // stream cannot be read after this point.
                    if (str != null)
                    {
                        ((IDisposable) str).Dispose();
                    }
                }
            }
            else
            {
                // The FileStream input is closed so that the plugin can open the file itself.
                if (((Stream) streamXmlInput.getValue()).get_CanRead())
                {
                    ((Stream) streamXmlInput.getValue()).Close();
                }
                sXMLFileName = ((FileStream) (Stream) streamXmlInput.getValue()).get_Name();
            }
            rdDebug dbgLocal = super._Debug;
            debugBufferLocal.setValue(null);
            sqlSeparatorLocal.setValue(null);
            // The output name is passed as a wrapper, so the plugin may point it at a different
            // file. The existence check below reads the value the plugin left in it.
            _access$100_2(dbgLocal, debugBufferLocal, sqlSeparatorLocal).CallPlugin_DataLayer(__FieldRef__2.Box(this), sXMLFileName, sXMLFileNameReturned);
            // If the plugin wrote no output file, a read-only call falls back to reading the input
            // file unchanged; otherwise a missing output is an error (and the input file is removed).
            if (!File.Exists((String) sXMLFileNameReturned.getValue()))
            {
                // When the output is missing in writable mode, the input file is deleted before
                // the exception is thrown, so no temp input is left behind.
                if (!bIsReadOnly)
                {
                    File.Delete(sXMLFileName);
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat((String) sXMLFileNameReturned.getValue(),
                            " could not be found. DataLayer plugin did not create a return XML file.")));
                }
                // After this fallback, input and output name the same file. That is why the
                // deletes further down have to take care with this path.
                sXMLFileNameReturned.setValue(sXMLFileName);
            }
            // For example, with a 1,000,000-byte limit, a 2,500,000-byte output is returned as an
            // open file stream, while a 400,000-byte output is copied into memory.
            if (_access$500((String) sXMLFileNameReturned.getValue()).get_Length() >= super._nMemoryStreamLimitBytes)
            {
                //sXMLFileName is the origional file being read, rather than the new file we are going to use
                if (!bIsReadOnly)
                {
                    // The large output is returned open, so only the input is deleted here.
                    // Read-only mode skips even that delete, which keeps the file when the
                    // fallback made input and output the same path.
                    try
                    {
                        File.Delete(sXMLFileName);
                    }
                    catch (Throwable ex)
                    {
                        ProjectData.SetProjectError(ex);
                        ProjectData.ClearProjectError();
                    }
                }
                // FileMode.Open, FileAccess.Read, FileShare.Read
                result = _access$000((String) sXMLFileNameReturned.getValue(), 3, 1, 1);
            }
            else
            {
                // Below the limit, the whole output file is read into a new MemoryStream so that
                // the temp files can be removed.
                result = new MemoryStream();
                FileStream strFileToLoad = _access$000((String) sXMLFileNameReturned.getValue(), 3, 1, 1);
                try
                {
                    BinaryReader oBinaryReader = _access$600(strFileToLoad);
                    try
                    {
                        // The long file length is converted to the int count that ReadBytes and
                        // Write take. This branch is reached only below the memory limit.
                        result.Write(oBinaryReader.ReadBytes(OverflowConvert.signed_to_i4(strFileToLoad.get_Length())), 0,
                                OverflowConvert.signed_to_i4(strFileToLoad.get_Length()));
                        oBinaryReader.Close();
                    }
                    finally
                    {
                        if (oBinaryReader != null)
                        {
                            ((IDisposable) oBinaryReader).Dispose();
                        }
                    }
                    ((Stream) strFileToLoad).Close();
                }
                finally
                {
                    if (strFileToLoad != null)
                    {
                        ((IDisposable) strFileToLoad).Dispose();
                    }
                }
                // Both names are deleted after loading in every mode, and failures are swallowed.
                // In the read-only fallback the two names are the same path, so the second delete
                // targets a file that is already gone.
                try
                {
                    File.Delete(sXMLFileName);
                    File.Delete((String) sXMLFileNameReturned.getValue());
                }
                catch (Throwable ex)
                {
                    ProjectData.SetProjectError(ex);
                    ProjectData.ClearProjectError();
                }
                // Write left the position at the end, so the stream is rewound for the caller.
                result.set_Position(0);
            }
            return result;
        }
        catch (Throwable undeclared$)
        {
            // Checked exceptions from the stream and file calls are rethrown unchanged through
            // rethrow$, without being declared.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The integer arguments follow the FileMode, FileAccess and FileShare order. When proxy
     * activation is enabled for FileStream, they are boxed into those enum types to match the
     * constructor signature given to the proxy. Otherwise the FileStream is built directly.
     */
    public static FileStream _access$000(String path, int mode, int access, int share)
    {
        if (RemotingHelper.IsProxyActivationEnabled(fileStreamType == null ? (fileStreamType = Type.GetType("System.IO.FileStream", true)) : fileStreamType))
        {
            return (FileStream) RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;System.IO.FileMode;System.IO.FileAccess;System.IO.FileShare;)",
                    fileStreamType), new Object[]{path, FileMode.Box(mode), FileAccess.Box(access), FileShare.Box(share)});
        }
        return new FileStream(path, mode, access, share);
    }

    /**
     * A new plugin helper is built for every call, with the debug object and two by-reference
     * slots that start as null.
     */
    public static rdPlugin_2 _access$100_2(rdDebug dbgLocal, ObjectRefWrapper debugBufferLocal, ObjectRefWrapper sqlSeparatorLocal)
    {
        return new rdPlugin_2(dbgLocal, debugBufferLocal, sqlSeparatorLocal);
    }

    /**
     * Read accessor used by __FieldRef__2.getValue.
     */
    public static XmlElement _access$300(rdDataLayerPlugInCall call)
    {
        return ((rdFilterBase) call)._eleFilter;
    }

    /**
     * Write accessor used by __FieldRef__2.setValue. It lets a plugin replace the filter element.
     */
    public static void _access$402(rdDataLayerPlugInCall call, XmlElement element)
    {
        ((rdFilterBase) call)._eleFilter = element;
    }

    /**
     * Uses the same proxy-or-direct choice as _access$000, here for FileInfo. It is used only to
     * read the output file's length.
     */
    public static FileInfo _access$500(String path)
    {
        if (RemotingHelper.IsProxyActivationEnabled(fileInfoType == null ? (fileInfoType = Type.GetType("System.IO.FileInfo", true)) : fileInfoType))
        {
            return (FileInfo) RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;)",
                    fileInfoType), new Object[]{path});
        }
        return new FileInfo(path);
    }

    public static BinaryReader _access$600(Stream stream)
    {
        return new BinaryReader(stream);
    }

    /**
     * Loads the input into an XmlDocument, lets the plugin change or replace that document, checks
     * a definition-change rule, and then writes the document back out to memory or to a temp file,
     * depending on its size.
     */
    protected final Stream PassByDocument(ObjectRefWrapper streamXmlInput)
    {
        try
        {
            ObjectRefWrapper debugBufferLocal = Boxer.Box((Object) null);
            ObjectRefWrapper sqlSeparatorLocal = Boxer.Box((Object) null);
            ObjectRefWrapper oData = Boxer.Box((Object) null);
            Stream result;
            oData.setValue(new XmlDocument());
            // A closed FileStream cannot be rewound, so it is reopened read-only by its name.
            // Every other stream is only rewound, which assumes the stream is still open.
            if (Operators.CompareString(((MemberInfo) ObjectStaticWrapper.GetType((Stream) streamXmlInput.getValue())).get_Name(), "FileStream", false) == 0
                    && !((Stream) streamXmlInput.getValue()).get_CanRead())
            {
                // FileMode.Open, FileAccess.Read, FileShare.Read
                streamXmlInput.setValue(_access$000(((FileStream) (Stream) streamXmlInput.getValue()).get_Name(), 3, 1, 1));
            }
            else
            {
                ((Stream) streamXmlInput.getValue()).set_Position(0);
            }
            ((XmlDocument) oData.getValue()).Load((Stream) streamXmlInput.getValue());
            ((Stream) streamXmlInput.getValue()).Close();
            // The caller's reference is cleared because the stream it pointed to is now closed.
            streamXmlInput.setValue(null);
            rdDebug dbgLocal = super._Debug;
            debugBufferLocal.setValue(null);
            sqlSeparatorLocal.setValue(null);
            // The document goes in a wrapper, so the plugin may replace it as well as edit it.
            // Everything after this line reads oData again.
            _access$100_2(dbgLocal, debugBufferLocal, sqlSeparatorLocal).CallPlugin_DataLayer(__FieldRef__2.Box(this), oData);
            // The check runs after the plugin call. It fails only during a web request, when the
            // state holds the modified-definition item and the filter element has no LocalData
            // ancestor.
            if (super._eleFilter != null && ((XmlNode) super._eleFilter).SelectSingleNode("ancestor::LocalData") == null
                    && HttpContext.get_Current() != null
                    && super._State.HasCurrentItem("rdDataLayerPluginModifiedDefinition"))
            {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("DataLayerPlugins can only modify CurrentDefinition when under a LocalData element."));
            }
            // Size is measured as the character length of the serialized XML. For example,
            // 3,000,000 characters against a 1,000,000 limit goes to a temp file.
            if (StringStaticWrapper.get_Length(((XmlDocument) oData.getValue()).get_OuterXml()) >= super._nMemoryStreamLimitBytes)
            {
                // Large documents are saved and reopened read-only. The temp file stays on disk
                // for the reader of the returned stream.
                String tmpXmlFile = EngineUtilities.TempXmlFileName(super._State.DataCacheLocation(null), "P104_");
                ((XmlDocument) oData.getValue()).Save(tmpXmlFile);
                result = _access$000(tmpXmlFile, 3, 1, 1);
            }
            else
            {
                result = new MemoryStream();
                ((XmlDocument) oData.getValue()).Save(result);
                result.set_Position(0);
            }
            oData.setValue(null);
            return result;
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            // After the default field write, the end of serialization is signalled to
            // FormatterServices with this class.
            FormatterServices.EndSerializationEvent(this, stream,
                    thisClass == null ? (thisClass = Class.forName("brateBex.rdDataLayerPlugInCall")) : thisClass);
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Because of erasure the cast does nothing, so the original throwable is thrown without being
     * wrapped. The RuntimeException return type lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Metadata singleton that _GetType returns. It records the base type, the one field, the
     * constructor and the four listed methods.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {

        public static final rdDataLayerPlugInCall.__Attrib _INSTANCE = new rdDataLayerPlugInCall.__Attrib();
        public static final long versionSignature = 1355918497L;

        public __Attrib()
        {
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[]
            {
                "ProcessDataStream",
                "UpdateSchema",
                "PassByFileName",
                "PassByDocument"
            };
        }

        public void createTypeData()
        {
            ((TypeInfo) this).addTypeData("brateBex.rdDataLayerPlugInCall", "brateBex", 0, null, null, null);
            ((TypeInfo) this).addBaseType("brateBex.rdFilterBase");
        }

        public void createFieldData()
        {
            ((TypeInfo) this).addFieldData("_sPassDataAs", "_sPassDataAs", "System.String", 4, null);
        }

        public void createConstructorData()
        {
            GenericParameterType[] types = null;
            ((TypeInfo) this).addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]
            {
                null,
                ((TypeInfo) this).createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, types),
                ((TypeInfo) this).createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, types),
                ((TypeInfo) this).createParameterInfo("st", "brateBex.rdState", 3, 0, types)}, null);
        }

        /**
         * methodId is matched in lower case. Each known id gives a single-entry array, and any
         * other id gives null.
         */
        protected MethodData[] createMethodData(String methodId)
        {
            GenericParameterType[] types = null;
            switch (methodId)
            {
                case "processdatastream":
                    return new MethodData[]
                    {
                        TypeInfo.CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "", new ParameterInfo[]{((TypeInfo) this).createParameterInfo(null, "System.IO.Stream", 0, 0, types), ((TypeInfo) this).createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types)}, types, 0, 0, 0)
                    };
                case "updateschema":
                    return new MethodData[]
                    {
                        TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[]{null, ((TypeInfo) this).createParameterInfo("sElementName", "System.String", 1, 0, types), ((TypeInfo) this).createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, types)}, types, 0, 0, 1)
                    };
                case "passbyfilename":
                    return new MethodData[]
                    {
                        TypeInfo.CreateMethodData("PassByFileName", "PassByFileName", 4, 0, null, null, "", new ParameterInfo[]{((TypeInfo) this).createParameterInfo(null, "System.IO.Stream", 0, 0, types), ((TypeInfo) this).createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types), ((TypeInfo) this).createParameterInfo("bIsReadOnly", "System.Boolean", 2, 4112, types, Boxer.Box(false))}, types, 0, 0, 2)
                    };
                case "passbydocument":
                    return new MethodData[]
                    {
                        TypeInfo.CreateMethodData("PassByDocument", "PassByDocument", 4, 0, null, null, "", new ParameterInfo[]{((TypeInfo) this).createParameterInfo(null, "System.IO.Stream", 0, 0, types), ((TypeInfo) this).createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types)}, types, 0, 0, 3)
                    };
                default:
                    return null;
            }
        }

    }

    // Gives the plugin by-reference access to this filter's _eleFilter
    public static class __FieldRef__2 extends ObjectRefWrapper implements Cloneable
    {

        /**
         * The filter whose _eleFilter this wrapper reads and writes.
         */
        private rdDataLayerPlugInCall owner;

        public __FieldRef__2(rdDataLayerPlugInCall owner)
        {
            this.owner = owner;
        }

        public static __FieldRef__2 Box(rdDataLayerPlugInCall call)
        {
            return new __FieldRef__2(call);
        }

        /**
         * Reads the element live from the owner, so it reflects any earlier setValue call.
         */
        public Object getValue()
        {
            return rdDataLayerPlugInCall._access$300(owner);
        }

        /**
         * The assignment goes straight to the owner's _eleFilter. The value must be an XmlElement,
         * or the cast throws.
         */
        public void setValue(Object value)
        {
            rdDataLayerPlugInCall._access$402(owner, (XmlElement) value);
        }

    }

}
