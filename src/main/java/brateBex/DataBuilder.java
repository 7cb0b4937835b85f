/*
 * Serves one data request over HTTP. BuildResponse loads the _Settings definition, reapplies
 * constants when the settings hash changes, keeps or replaces the session's rdSecurity, and then
 * calls BuildDataHtml with the rdData request value. BuildDataHtml loads and filters the named
 * data definition and picks its JsonData or XmlData element. It takes rows from a cache file named
 * by rdResultsetGuid or from the data layer, optionally caches and pages them, appends JSON or XML
 * to sbResponse, sends it and ends the response. Both methods use the HttpContext, rdState and
 * rdDebug captured by the no-argument constructor, so an instance belongs to the request that
 * created it, and errors raised inside BuildResponse's call end up in its handler.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.ClrInt32;
import system.GenericParameterType;
import system.IClrByte;
import system.IClrInt;
import system.IO.Stream;
import system.IO.StreamReader;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.ThreadAbortException;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Implements ITypeableImplementable so _GetType can hand out the type data in __Attrib; the
 * by-reference wrappers below let helper calls read and replace four of its private fields.
 */
public class DataBuilder extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Describes the class to the runtime type system: its name and namespace, System.Object as
     * base, one constructor, the eighteen fields and the two public methods; one shared instance
     * is built in the static initializer.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE;
        public static final long   versionSignature = 1355918497L;
        public void   createTypeData() { this.addTypeData("brateBex.DataBuilder", "brateBex", 1, null, null, null); this.addBaseType("System.Object"); }
        public void   createConstructorData() { this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null); }
        public void   createFieldData()
        {
            this.addFieldData("http", "http", "System.Web.HttpContext", 1, null);
            this.addFieldData("st", "st", "brateBex.rdState", 1, null);
            this.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            this.addFieldData("xmlDef", "xmlDef", "System.Xml.XmlDocument", 1, null);
            this.addFieldData("pb", "pb", "brateBex.PageBuilder", 6, null);
            this.addFieldData("sHtmlOutput", "sHtmlOutput", "System.String", 3, null);
            this.addFieldData("srHtmlOutputReader", "srHtmlOutputReader", "System.IO.StreamReader", 3, null);
            this.addFieldData("msRequestedPage", "msRequestedPage", "System.String", 3, null);
            this.addFieldData("isAjaxRequest", "isAjaxRequest", "System.Boolean", 3, null);
            this.addFieldData("needLocalization", "needLocalization", "System.Boolean", 3, null);
            this.addFieldData("rdHS", "rdHS", "brateBex.brateBexHtmlStreamer", 3, null);
            this.addFieldData("_db9", "_db9", "brateBex.rdDb9", 1, null);
            this.addFieldData("util", "util", "brateBex.rdUtility", 1, null);
            this.addFieldData("xmlSettings", "xmlSettings", "System.Xml.XmlDocument", 3, null);
            this.addFieldData("sSettings", "sSettings", "System.String", 1, null);
            this.addFieldData("sbResponse", "sbResponse", "System.Text.StringBuilder", 1, null);
            this.addFieldData("sbHead", "sbHead", "System.Text.StringBuilder", 3, null);
            this.addFieldData("sbBody", "sbBody", "System.Text.StringBuilder", 1, null);
        }
        /**
         * These are the only names createMethodData can describe; any other name yields null
         * there.
         */
        protected String[] GetNonPrivateMethodsNames() { return new String[] { "BuildDataHtml", "BuildResponse" }; }
        protected MethodData[] createMethodData(String methodName)
        {
            // Matches only the lower-case spelling, so callers must pass the method name
            // lower-cased; "BuildDataHtml" as written would fall through to null.
            if (methodName.equals("builddatahtml"))
            {
                GenericParameterType[] genericTypes = null;
                // Registers BuildDataHtml with one string parameter named DataDefinitionID, which
                // the Java method calls msRequestedPage.
                MethodData[] methodData = new MethodData[] { CreateMethodData("BuildDataHtml", "BuildDataHtml", 6, 0, null, null, "", new ParameterInfo[] { null, this.createParameterInfo("DataDefinitionID", "System.String", 1, 4112, genericTypes, "") }, genericTypes, 0, 0, 0) };
                return methodData;
            }
            if (methodName.equals("buildresponse"))
            {
                MethodData[] methodData = new MethodData[] { CreateMethodData("BuildResponse", "BuildResponse", 6, 0, null, null, "", new ParameterInfo[] { null }, null, 0, 0, 1) };
                return methodData;
            }
            return null;
        }
        static { _INSTANCE = new __Attrib(); }
    }


    // By-reference access to the xmlDef field.
    public static class __FieldRef__0 extends ObjectRefWrapper implements Cloneable
    {
        private DataBuilder clazz;
        public __FieldRef__0(DataBuilder clazz)
        {
            super();
            this.clazz = clazz;
        }
        public static __FieldRef__0 Box(DataBuilder clazz) { return new __FieldRef__0(clazz); }
        public Object getValue() { return clazz.xmlDef; }
        public void setValue(Object val) { clazz.xmlDef = (XmlDocument)val; }
    }

    // By-reference access to the st field.
    public static class __FieldRef__3 extends ObjectRefWrapper implements Cloneable
    {
        private DataBuilder clazz;
        public __FieldRef__3(DataBuilder clazz)
        {
            super();
            this.clazz = clazz;
        }
        public static __FieldRef__3 Box(DataBuilder clazz) { return new __FieldRef__3(clazz); }
        public Object getValue() { return clazz.st; }
        public void setValue(Object val) { clazz.st = (rdState)val; }
    }

    // By-reference access to the dbug field.
    public static class __FieldRef__8 extends ObjectRefWrapper implements Cloneable
    {
        private DataBuilder clazz;
        public __FieldRef__8(DataBuilder clazz)
        {
            super();
            this.clazz = clazz;
        }
        public static __FieldRef__8 Box(DataBuilder clazz) { return new __FieldRef__8(clazz); }
        public Object getValue() { return clazz.dbug; }
        public void setValue(Object val) { clazz.dbug = (rdDebug)val; }
    }

    // By-reference access to the sbResponse field.
    public static class __FieldRef__11 extends ObjectRefWrapper implements Cloneable
    {
        private DataBuilder clazz;
        public __FieldRef__11(DataBuilder clazz)
        {
            super();
            this.clazz = clazz;
        }
        public static __FieldRef__11 Box(DataBuilder clazz) { return new __FieldRef__11(clazz); }
        public Object getValue() { return clazz.sbResponse; }
        public void setValue(Object val) { clazz.sbResponse = (system.Text.StringBuilder)val; }
    }

    /**
     * Loaded lazily on first use by _GetType or writeObject and reused afterwards; two threads
     * racing here only load the same class twice.
     */
    private static Class dataBuilderClass;
    public Type _GetType()
    {
        try
        {
            // Returns null for subclasses, so the shared type data is only handed out when the
            // runtime class is exactly DataBuilder.
            if ((dataBuilderClass==null?(dataBuilderClass=Class.forName("brateBex.DataBuilder")):dataBuilderClass)!=this.getClass())
                return null;
        }
        catch (Throwable ex)
        {
            throw rethrowUnchecked(ex);
        }
        return DataBuilder.__Attrib._INSTANCE;
    }


    /**
     * Captured from HttpContext.Current at construction, so the instance must be created on the
     * thread serving the request it answers.
     */
    private HttpContext http;
    /**
     * Request state: reads request variables, loads definitions and handles dataset cache files;
     * helpers get it by reference through __FieldRef__3.
     */
    private rdState st;
    private rdDebug dbug;
    /**
     * The data definition being served; BuildDataHtml assigns it, and the remark, security and
     * modifier steps may replace it through __FieldRef__0.
     */
    private XmlDocument xmlDef;
    public PageBuilder pb;
    public String sHtmlOutput;
    public StreamReader srHtmlOutputReader;
    /**
     * Definition name with .lgx removed, set by BuildDataHtml from its argument or the rdData
     * request variable.
     */
    public String msRequestedPage;
    public boolean isAjaxRequest;
    public boolean needLocalization;
    public brateBexHtmlStreamer rdHS;
    /**
     * Set to null by the constructor and passed as it stands to subGetReportStartupParams.
     */
    private rdDb9 _db9;
    private rdUtility util;
    /**
     * Not set by either constructor; BuildDataHtml passes whatever it holds to the cache, paging
     * and second rdDb9 calls.
     */
    public XmlDocument xmlSettings;
    private String sSettings;
    /**
     * Collects the whole reply body; the JSON or XML output and any debug link are appended here
     * and written out in one piece at the end of BuildDataHtml.
     */
    private system.Text.StringBuilder sbResponse;
    public system.Text.StringBuilder sbHead;
    private system.Text.StringBuilder sbBody;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Runs Java's default field serialization first, then lets FormatterServices raise the
     * end-of-serialization event for this object.
     */
    private void writeObject(ObjectOutputStream out)
    {
        try
        {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, (out), (dataBuilderClass==null?(dataBuilderClass=Class.forName("brateBex.DataBuilder")):dataBuilderClass)); 
        }
        catch (Throwable ex)
        {
            throw rethrowUnchecked(ex);
        }
    }

    /**
     * Clears every field, then gives the request-bound ones their starting values: the current
     * HttpContext, fresh state and debug helpers, empty strings and empty builders.
     */
    public DataBuilder()
    {
        super();
        this.http = null;
        this.st = null;
        this.dbug = null;
        this.xmlDef = null;
        this.pb = null;
        this.sHtmlOutput = null;
        this.srHtmlOutputReader = null;
        this.msRequestedPage = null;
        this.isAjaxRequest = false;
        this.needLocalization = false;
        this.rdHS = null;
        this._db9 = null;
        this.util = null;
        this.xmlSettings = null;
        this.sSettings = null;
        this.sbResponse = null;
        this.sbHead = null;
        this.sbBody = null;
        this.http = HttpContext.get_Current();
        this.st = new rdState();
        this.dbug = new rdDebug();
        this.pb = new PageBuilder();
        this.sHtmlOutput = "";
        this.msRequestedPage = "";
        this.isAjaxRequest = false;
        this.needLocalization = false;
        this._db9 = null;
        this.util = new rdUtility();
        this.sbResponse = new system.Text.StringBuilder();
        this.sbHead = new system.Text.StringBuilder();
        this.sbBody = new system.Text.StringBuilder();
    }

    /**
     * Passes the typeable to the base and sets none of this class's fields, so all of them stay
     * null or false.
     */
    public DataBuilder(ITypeable typeable)
    {
        super(typeable);
    }


    /**
     * Throws any Throwable, checked or not, without declaring it; the RuntimeException return type
     * only lets callers write throw rethrowUnchecked(ex) so the line reads as a throw and needs no
     * value after it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T
    {
        throw (T)ex;
    }

    /**
     * True when name has no '/', '\\', ':' or NUL character and no "..", e.g. "a1b2" passes while
     * "x..y", "c:x" and "a/b" fail; an empty string passes, and a null name throws
     * NullPointerException.
     */
    private static boolean isPlainFileName(String name)
    {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(':') < 0
                && name.indexOf('\0') < 0 && !name.contains("..");
    }

    /**
     * Finishes by calling Response.End, which in ASP.NET aborts the thread; BuildResponse catches
     * that abort rather than reporting it as an error.
     */
    public final void BuildDataHtml(String msRequestedPage)
    {
        try
        {
            boolean HasCache = false;
            XmlElement xmlParent;
            // Boxed holders let helper calls replace these values in place; strm carries the data
            // stream and ResultsetGuid the guid a cache write produces.
            ObjectRefWrapper strm = Boxer.Box((Object) null);
            ObjectRefWrapper xmlDataLayersInfoResultset = Boxer.Box((Object) null);
            String s;
            ObjectRefWrapper ResultsetGuid = Boxer.Box((Object) null);
            ObjectRefWrapper FinalResultsetGuid = Boxer.Box((Object) null);
            ClrInt32 ResultsetFirstRow = Boxer.Box(0);
            ClrInt32 ResultsetRowCount = Boxer.Box(0);
            ObjectRefWrapper xmlDataElement = Boxer.Box((Object) null);
            String rdDataID;
            String rdFirstRow;
            String rdRowCount;
            String rdResultsetGuid;

            this.dbug.AddDebugMessage("Determine Definition", "", "", null, null, false);
            this.msRequestedPage = msRequestedPage;
            // An empty argument falls back to the rdData request variable; a name that is still
            // empty is rejected next.
            if (StringStaticWrapper.get_Length(this.msRequestedPage) == 0)
                this.msRequestedPage = this.st.sGetRequestVar("rdData", 0, Boxer.Box(false));

            if (StringStaticWrapper.get_Length(this.msRequestedPage) == 0)
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The Data Definition must be specified with parameter \"rdData\"."));

            // Removes every ".lgx" occurrence, so "Sales.lgx" becomes "Sales"; a name without it
            // is unchanged.
            this.msRequestedPage = StringStaticWrapper.Replace(this.msRequestedPage, ".lgx", "");
            rdEventLogging.LogEvent("BuildData", "Data", 0, new String[] { StringStaticWrapper.Concat("rdData=", this.msRequestedPage) });
            this.dbug.AddDebugMessage("", "Requested Definition", this.msRequestedPage, null, null, false);
            this.dbug.AddDebugMessage("", "Read Definition", "", null, null, false);
            this.xmlDef = new XmlDocument();
            // The security-rights check runs on the full definition, before any remark, secured
            // element or modifier file changes it.
            this.xmlDef.LoadXml(this.st.sGetDefinition(this.msRequestedPage, "Data", true, false, false, true, null, false, false));
            rdSecurityUtil.subCheckDefinitionSecurityRights(this.xmlDef, this.st);
            this.st.subGetReportStartupParams(this.xmlDef.get_DocumentElement(), this._db9, this.xmlSettings, "");
            // Each of the next three steps may replace xmlDef through __FieldRef__0, so later code
            // reads the document from the field instead of holding it in a local.
            this.st.subRemoveRemarks(__FieldRef__0.Box(this));
            rdSecurity.subRemoveSecuredElements$V$rdSecurity$LSystem_Xml_XmlDocument$$$(__FieldRef__0.Box(this));
            rdUtility.ApplyDefinitionModifierFiles(this.st, this.dbug, __FieldRef__0.Box(this), Boxer.Box((Object) this.xmlDef.get_DocumentElement()), false);
            // Paging and cache parameters; each is tested with IsNullOrEmpty below to choose the
            // caching and paging steps.
            rdDataID = this.st.sGetRequestVar("rdDataID", 0, Boxer.Box(false));
            rdFirstRow = this.st.sGetRequestVar("rdResultsetFirstRow", 0, Boxer.Box(false));
            rdRowCount = this.st.sGetRequestVar("rdResultsetRowCount", 0, Boxer.Box(false));
            rdResultsetGuid = this.st.sGetRequestVar("rdResultsetGuid", 0, Boxer.Box(false));
            if (StringStaticWrapper.IsNullOrEmpty(rdDataID))
            {
                // Without rdDataID the first JsonData or XmlData child in document order is used.
                xmlDataElement.setValue((XmlElement)this.xmlDef.get_DocumentElement().SelectSingleNode("JsonData | XmlData"));
                if (Information.IsNothing((XmlElement)xmlDataElement.getValue()) == true)
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Data definitions require a JsonData or XmlData element."));
            }
            else
            {
                // With rdDataID only a JsonData or XmlData child whose ID attribute equals it can
                // match, the ID passing through XPathQuote before it enters the expression; the
                // first match in document order is taken.
                xmlDataElement.setValue((XmlElement)this.xmlDef.get_DocumentElement().SelectSingleNode(StringStaticWrapper.Concat(new String[] { "JsonData[@ID=", rdUtility.XPathQuote(rdDataID), "] | XmlData[@ID=", rdUtility.XPathQuote(rdDataID), "]" })));
                if (Information.IsNothing((XmlElement)xmlDataElement.getValue()) == true)
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("No JsonData or XmlData element found with ID = ", rdDataID)));
            }

            // Default layer info for the cache lookup; it is replaced when rows are read from the
            // data layer.
            xmlDataLayersInfoResultset.setValue(new XmlDocument());
            ((XmlDocument)xmlDataLayersInfoResultset.getValue()).LoadXml("<rdData/>");
            strm.setValue(null);
            ResultsetGuid.setValue("");
            // A guid containing a slash, backslash, colon, NUL or ".." is ignored, so the request
            // reads fresh data as if none were given, though the non-empty guid still skips the
            // second caching step below.
            if (StringStaticWrapper.IsNullOrEmpty(rdResultsetGuid) == false && isPlainFileName(rdResultsetGuid))
            {
                this.dbug.AddDebugMessage("", "Retrieve Data from cache", "", null, null, false);
                // Cache file path, e.g. guid "abc" gives the cache location, the platform slash
                // and "abc.xml".
                s = StringStaticWrapper.Concat(this.st.DataCacheLocation(null), rdState.GetSlash(), rdResultsetGuid, ".xml");
                // Fills strm and the layer info through their boxes and returns whether cached
                // data was read.
                HasCache = this.st.bGetCachedDataSet9WithoutSession(__FieldRef__3.Box(this), strm, xmlDataLayersInfoResultset, s, this.xmlSettings);
            }

            // No cache hit: rows are read from the DataLayer elements under the chosen data
            // element, together with the layer info.
            if (HasCache == false)
            {
                rdDb9 db9 = new rdDb9(null, this.dbug, this.st);
                XmlElement xmlDataLayerId = (XmlElement)((XmlElement)xmlDataElement.getValue()).SelectSingleNode("DataLayer");
                if (Information.IsNothing(xmlDataLayerId) == true)
                {
                }
                strm.setValue(db9.xmlGetData((XmlElement)xmlDataElement.getValue(), "DataLayer", false));
                xmlDataLayersInfoResultset.setValue(db9.rdDataLayersInfoXml);
            }

            // First-row request without a cache hit: the stream is cached, and whatever guid
            // sCacheDataset9 writes into ResultsetGuid is later sent as the ResultsetGuid header.
            if (StringStaticWrapper.IsNullOrEmpty(rdFirstRow) == false && HasCache == false)
            {
                this.dbug.AddDebugMessage("", "Retrieve Data (not from cache)", "", null, null, false);
                this.st.sCacheDataset9((Stream)strm.getValue(), (XmlDocument)xmlDataLayersInfoResultset.getValue(), this.xmlSettings, "", ResultsetGuid);
            }

            // Second reader, built with xmlSettings and without the debug helper.
            rdDb9 db92 = new rdDb9(this.xmlSettings, null, this.st);
            // When paging starts without a guid and without a cache hit, the data is read again
            // through db92 and cached under the guid from the step above, the resulting guid going
            // to FinalResultsetGuid; strm now holds this second read.
            if (StringStaticWrapper.IsNullOrEmpty(rdFirstRow) == false && StringStaticWrapper.IsNullOrEmpty(rdResultsetGuid) == true && HasCache == false)
            {
                this.dbug.AddDebugMessage("", "Cache data with rdResultsetGuid parameter.", "", null, null, false);
                strm.setValue(db92.xmlGetData((XmlElement)xmlDataElement.getValue(), "DataLayer", false));
                FinalResultsetGuid.setValue("");
                this.st.sCacheDataset9((Stream)strm.getValue(), db92.rdDataLayersInfoXml, this.xmlSettings, (String)ResultsetGuid.getValue(), FinalResultsetGuid);
            }

            // Keep only the requested page of rows.
            if (StringStaticWrapper.IsNullOrEmpty(rdFirstRow) == false && StringStaticWrapper.IsNullOrEmpty(rdRowCount) == false && Information.IsNothing((Stream)strm.getValue()) == false)
            {
                rdDataPaging9 ofst = new rdDataPaging9(this.st);
                // A non-numeric value leaves the number at zero, as Int32.TryParse does, e.g.
                // first "5" with count "x" gives last row 4.
                ClrInt32.TryParse(rdFirstRow, ResultsetFirstRow);
                ClrInt32.TryParse(rdRowCount, ResultsetRowCount);
                // Inclusive last row: first 11 with count 10 gives 11 + (10 - 1) = 20.
                int rdLastRow = OverflowArithmetics.add(((IClrInt)ResultsetFirstRow).getValue(), OverflowArithmetics.sub(((IClrInt)ResultsetRowCount).getValue(), 1));
                // Replaces strm with a stream holding only the rows from first to last.
                strm.setValue(ofst.RemoveOffPageRowsWithoutSession(this.dbug, strm, ((IClrInt)ResultsetFirstRow).getValue(), rdLastRow, this.xmlSettings));
            }

            rdEventLogging.LogEvent("BuildData", "Data", 1, new String[] { StringStaticWrapper.Concat("DataID=", this.msRequestedPage) });
            xmlParent = (XmlElement)xmlDataElement.getValue();
            // The element was selected as JsonData or XmlData, so one of the two branches runs;
            // CompareString with false compares the names exactly.
            if (Operators.CompareString(xmlParent.get_Name(), "JsonData", false) == 0)
            {
                this.dbug.AddDebugMessage("", "Build JSON", "", null, null, false);
                // Passes strm only when it holds a stream; otherwise a fresh box holding null.
                if (Information.IsNothing((Stream)strm.getValue()) == false)
                    this.sbResponse.AppendLine(rdJSON.sProcess_IncludeJSON(xmlDataElement, __FieldRef__3.Box(this), __FieldRef__8.Box(this), __FieldRef__11.Box(this), true, strm));
                else
                    this.sbResponse.AppendLine(rdJSON.sProcess_IncludeJSON(xmlDataElement, __FieldRef__3.Box(this), __FieldRef__8.Box(this), __FieldRef__11.Box(this), true, Boxer.Box((Object) null)));

                // With lgxPreview the reply is sent as HTML, ending with a debug link when
                // debugging is on; otherwise the type depends on JsonVarName: application/json
                // when rdJSON.IsExcludeJsonVar accepts it, application/javascript if not.
                if (StringStaticWrapper.IsNullOrEmpty(this.st.sGetRequestVar("lgxPreview", 0, Boxer.Box(false))) == false)
                {
                    this.http.get_Response().set_ContentType("text/html");
                    if (this.dbug.DebuggingEnabled() == true)
                        this.sbResponse.Append(StringStaticWrapper.Concat("<br /><a href=\"../", this.dbug.get_DebugUrl(), "\"><img src=\"../rdTemplate/rdDebug.png\" /></a>"));
                }
                else if (rdJSON.IsExcludeJsonVar(this.st.sGetAttribute(xmlParent, "JsonVarName", "")) == true)
                    this.http.get_Response().set_ContentType("application/json");
                else
                    this.http.get_Response().set_ContentType("application/javascript");
            }
            else if (Operators.CompareString(xmlParent.get_Name(), "XmlData", false) == 0)
            {
                this.dbug.AddDebugMessage("", "Build XML", "", null, null, false);
                // Same as the JSON path, except strm is passed whether or not it holds a stream,
                // and without preview the type is application/xml.
                this.sbResponse.AppendLine(rdXML.sProcess_XmlData(xmlDataElement, __FieldRef__3.Box(this), __FieldRef__8.Box(this), __FieldRef__11.Box(this), true, strm));
                if (StringStaticWrapper.IsNullOrEmpty(this.st.sGetRequestVar("lgxPreview", 0, Boxer.Box(false))) == false)
                {
                    this.http.get_Response().set_ContentType("text/html");
                    if (this.dbug.DebuggingEnabled() == true)
                        this.sbResponse.Append(StringStaticWrapper.Concat("<br /><a href=\"../", this.dbug.get_DebugUrl(), "\"><img src=\"../rdTemplate/rdDebug.png\" /></a>"));
                }
                else
                    this.http.get_Response().set_ContentType("application/xml");
            }

            // Closing fails when strm holds null; the catch records and clears the error, so the
            // headers and body are still sent.
            try
            {
                ((Stream)strm.getValue()).Close();
                strm.setValue(null);
            }
            catch (Throwable ex)
            {
                ProjectData.SetProjectError(ex);
                ProjectData.ClearProjectError();
            }

            // ResultsetGuid changes only in the first caching step, so a cache hit or a request
            // without rdFirstRow sends no ResultsetGuid header.
            if (StringStaticWrapper.IsNullOrEmpty((String)ResultsetGuid.getValue()) == false)
                this.http.get_Response().AddHeader("ResultsetGuid", (String)ResultsetGuid.getValue());

            // Echoes the raw request values, even when they did not parse as numbers.
            if (StringStaticWrapper.IsNullOrEmpty(rdFirstRow) == false)
                this.http.get_Response().AddHeader("FirstRow", rdFirstRow);

            if (StringStaticWrapper.IsNullOrEmpty(rdRowCount) == false)
                this.http.get_Response().AddHeader("RowCount", rdRowCount);

            this.dbug.AddDebugMessage("", "Finish", "", null, null, false);
            // Everything gathered in sbResponse is written at once, then the response is ended.
            this.http.get_Response().get_Output().Write(this.sbResponse.toString());
            this.http.get_Response().End();
        }
        catch (Throwable undeclared)
        {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * The session's rdSecurity for a request with the settings xml, or null when the request must
     * sign in anew: with AuthenticationSource SecureKey and RestartSession, a request naming a
     * rdSecureKey that was not yet authenticated; a request naming another UserName; or
     * CheckSecurityEveryRequest.
     */
    static rdSecurity GetKeptSecurity(XmlDocument xml, rdState st, HttpContext http)
    {
        ClrBoolean RestartSessionAfterRequestSecureKeyAuthentication;
        String AuthenticationSource;
        String SecureKey;
        String s;
        // The session's stored rdSecurity; when it is absent or has security disabled, it is
        // returned as found.
        rdSecurity Security = (rdSecurity)http.get_Session().get_Item("rdSecurity");
        if (!Information.IsNothing(Security) && Security.SecurityIsEnabled)
        {
            XmlElement xmlSettingsParent = (XmlElement)xml.get_DocumentElement().SelectSingleNode("Security");
            RestartSessionAfterRequestSecureKeyAuthentication = Boxer.Box(false);
            AuthenticationSource = xmlSettingsParent.GetAttribute("AuthenticationSource");
            // RestartSession stays false when the attribute is missing or not a boolean, since
            // TryParse yields false on failure.
            ClrBoolean.TryParse(xmlSettingsParent.GetAttribute("RestartSession"), RestartSessionAfterRequestSecureKeyAuthentication);
            // The key is read from the query string of the current request only.
            SecureKey = HttpContext.get_Current().get_Request().get_QueryString().get_Item("rdSecureKey");
            // The four operands are joined with the non-short-circuit &, so every one of them is
            // evaluated.
            if ((Operators.CompareString(AuthenticationSource, "SecureKey", false) == 0
                    && (((IClrByte)RestartSessionAfterRequestSecureKeyAuthentication).getValue() & 0xff) != 0)
                    & Compare.cmp(StringStaticWrapper.IsNullOrEmpty(SecureKey) ? 1 : 0, 0)
                    & Information.IsNothing(RuntimeHelpers.GetObjectValue(http.get_Items().get_Item("SecureKeyAuthenticated"))))
            {
                // A request marked rdDebugError keeps the session's security, so the retry
                // BuildResponse runs after a preview error does not sign in again.
                if (Information.IsNothing(RuntimeHelpers.GetObjectValue(http.get_Items().get_Item("rdDebugError"))))
                    Security = null;
            }
            else
            {
                // Expands the @Request.UserName~ token; an empty result keeps the stored user, and
                // then only CheckSecurityEveryRequest can drop the session's security.
                s = st.sReplaceTokens("@Request.UserName~", false, null, "", false, null, false, false, null);
                if (StringStaticWrapper.get_Length(s) != 0 && Operators.CompareString(Security.UserName, s, false) != 0)
                    Security = null;
                else if (Security.CheckSecurityEveryRequest)
                    Security = null;
            }
        }
        return Security;
    }

    /**
     * Every exception from settings loading, security setup or BuildDataHtml is handled here, so
     * callers only see the rethrow in preview mode when rdDebugSession is "False".
     */
    public final void BuildResponse()
    {
        try
        {
            XmlDocument xml;
            String s;
            String Hash;
            String AuthenticationSource;
            String SecureKey;
            ClrBoolean RestartSessionAfterRequestSecureKeyAuthentication;
            ObjectRefWrapper ex = Boxer.Box((Object) null);

            // Starts a fresh debug trace; when it yields a debug URL, the client gets it in the
            // DebuggerTraceUrl header.
            dbug.NewTransaction(false, false, false);
            dbug.AddDebugMessage("Data Definition", "Start", "", null, null, false);
            dbug.AddDebugMessage("Requested URL", "", http.get_Request().get_Url().toString(), null, null, false);
            if (StringStaticWrapper.IsNullOrEmpty(dbug.get_DebugUrl()) == false)
                http.get_Response().AddHeader("DebuggerTraceUrl", dbug.get_DebugUrl());

            try
            {
                xml = new XmlDocument();
                s = this.st.sGetDefinition("_Settings", "Reports", true, false, false, true, null, false, false);
                xml.LoadXml(s);
                // The settings text is hashed with the InfoSettingsFileKey key so a change to the
                // settings can be detected across requests.
                Hash = rdUtility.GetHashFromString(s, "InfoSettingsFileKey");
                // The hash is compared with the one stored application-wide, so the reset below
                // runs once per change of the hash rather than on every request.
                if (Conversions.ToBoolean(Operators.NotObject(Operators.CompareObjectEqual(Hash, this.http.get_Application().get_Item("rdSettingsHash"), false))))
                {
                    dbug.AddDebugMessage("", "Settings changed, removing cached Definitions.", "", null, null, false);
                    // Stores the new hash first, then clears rdConstantsLoaded and reapplies the
                    // constants and bookmark mappings from the new settings.
                    this.http.get_Application().Set("rdSettingsHash", Hash);
                    this.http.get_Application().Remove("rdConstantsLoaded");
                    this.st.subSetConstants(xml);
                    rdBookmarkXmlDocument.RefreshMappings(xml);
                }

                lgxLicense10.CheckLicense("");
                rdInternational.SetCulture(2);
                // A null result means the request must sign in again, so a new rdSecurity built
                // from the settings replaces the session entry.
                rdSecurity Security = GetKeptSecurity(xml, this.st, this.http);
                if (Information.IsNothing(Security) != false)
                    this.http.get_Session().set_Item("rdSecurity", new rdSecurity(xml));

                this.BuildDataHtml(this.st.sGetRequestVar("rdData", 0, Boxer.Box(false)));
            }
            catch (ThreadAbortException abortEx)
            {
                // Response.End in BuildDataHtml aborts the thread; the abort is recorded and
                // cleared here so a finished reply is not treated as an error.
                ProjectData.SetProjectError(abortEx);
                ThreadAbortException caughtAbort = abortEx;
                ProjectData.ClearProjectError();
            }
            catch (Throwable ex2)
            {
                ProjectData.SetProjectError(ex2);
                // Boxed so subReportGeneralError receives the exception by reference.
                ex.setValue(ex2);
                // Without lgxPreview the caller gets status 400 with the exception message as
                // plain text, and the response is ended.
                if (StringStaticWrapper.get_Length(this.st.sGetRequestVar("lgxPreview", 0, Boxer.Box(false))) == 0)
                {
                    dbug.subReportGeneralError(this.st, ex, true, false, false);
                    this.http.get_Response().set_StatusCode(400);
                    this.http.get_Response().set_ContentType("text/plain");
                    this.http.get_Response().Write(ExceptionStaticWrapper.getMessage((Throwable)ex.getValue()));
                    this.http.get_Response().End();
                }
                else
                {
                    // Preview with debugging off: the request is marked rdDebugError, which
                    // GetKeptSecurity honours, then the error is rethrown when rdDebugSession is
                    // "False" or the whole response is built again.
                    if (dbug.DebuggingEnabled() == false)
                    {
                        this.http.get_Items().set_Item("rdDebugError", Boxer.Box(true));
                        if (Operators.CompareString(this.http.get_Request().get_Item("rdDebugSession"), "False", false) == 0)
                            throw ExceptionStaticWrapper.SetThrowed(((Throwable)ex.getValue()).fillInStackTrace());
                        else
                            this.BuildResponse();
                    }
                    else
                    {
                        // Preview with debugging on: the error is reported, and the file named by
                        // the rdDebuggerFile item, when set, is written as the reply.
                        dbug.subReportGeneralError(this.st, ex, true, false, false);
                        if (this.http.get_Items().get_Item("rdDebuggerFile") != null)
                            this.http.get_Response().Write(rdUtility.ReadFile(Conversions.ToString(this.http.get_Items().get_Item("rdDebuggerFile"))));
                        else
                            this.http.get_Response().Write(RuntimeHelpers.GetObjectValue(this.http.get_Items().get_Item("rdDebuggerFile")));
                    }
                }
                ProjectData.ClearProjectError();
            }
        }
        catch (Throwable undeclared)
        {
            throw rethrowUnchecked(undeclared);
        }
    }

}
