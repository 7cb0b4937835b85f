/*
 * Runs one task of a process definition for the current web request. The short ProcessAction
 * overload builds fresh debug and state objects, runs startup processes, and hands off to the full
 * overload, which keeps them in fields that the helpers and the error retry use. The full overload
 * first makes sure the session is set up, redirecting once if it is not. It then loads _Settings,
 * sets up security, and collects parameters into a ProcessParams XML element. Those parameters
 * come from an action element, an rdProcessAction request value, or the query string and form, and
 * are passed with the chosen Task element to rdTask.Run. subEnableDebugLoggingForRedirect runs
 * before this work and subRestoreDebugSettings after it, sharing the saved debug session and style
 * fields. The nested __Attrib class describes the type's fields, constructors and methods for
 * runtime type lookup.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameObjectCollectionBase;
import system.GenericParameterType;
import system.Guid;
import system.IClrByte;
import system.IDisposable;
import system.IO.File;
import system.IO.Path;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.ThreadAbortException;
import system.Type;
import system.Web.HttpContext;
import system.Web.HttpPostedFile;
import system.Xml.XmlAttribute;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

import vmw.j2ee.J2EEUtils;

/**
 * Each instance keeps the HttpContext that was current when it was built, so it is meant to be
 * used within that request; dbug and st are filled in only once a ProcessAction overload runs.
 */
public class ActionProcessor extends system.Object implements ITypeableImplementable, Cloneable {

    /**
     * When true, every element matched by //Response is removed before the task runs; the path
     * starts with //, so the search covers the whole process document, not only the task.
     */
    public boolean DisableResponse;

    /**
     * Taken from HttpContext.get_Current() in the no-argument constructor and used for session,
     * request, response and Items access throughout.
     */
    private HttpContext http;

    /**
     * Assigned at the start of the full ProcessAction overload; the error retry passes these
     * fields back in, and the rdTask constructor and rdHtmlFixup calls read them.
     */
    private rdDebug dbug;
    private rdState st;

    /**
     * Written only by subEnableDebugLoggingForRedirect; subRestoreDebugSettings acts only when
     * this is non-null, so it also works as the "settings were changed" flag.
     */
    private String mbOriginalDebugSession;
    /**
     * Saved rdDebuggerStyle session value, put back together with mbOriginalDebugSession.
     */
    private String mbOriginalDebugStyle;

    // Fields
    public static final long serialVersionUID = 13303790L;
    /**
     * Matches the versionSignature held by the nested __Attrib class.
     */
    public static final long versionSignature = 1355918497L;

    /**
     * Describes ActionProcessor to the runtime type system: its name and namespace, base type, one
     * constructor, six fields, and the signatures of its methods. _GetType hands out the shared
     * _INSTANCE.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final ActionProcessor.__Attrib _INSTANCE = new ActionProcessor.__Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            // Registers the full type name "brateBex.ActionProcessor" under the namespace
            // "brateBex".
            this.addTypeData("brateBex.ActionProcessor", "brateBex", 1, null, null, null);

            this.addBaseType("System.Object");
        }

        public void createConstructorData()
        {
            // Describes the no-argument public constructor.
            this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {null}, null);
        }

        public void createFieldData()
        {
            // One entry per instance field, each with its runtime type name; adding, renaming or
            // retyping a field means updating this list to match.
            this.addFieldData("DisableResponse", "DisableResponse", "System.Boolean", 6, null);
            this.addFieldData("http", "http", "System.Web.HttpContext", 1, null);
            this.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            this.addFieldData("st", "st", "brateBex.rdState", 1, null);
            this.addFieldData("mbOriginalDebugSession", "mbOriginalDebugSession", "System.String", 1, null);
            this.addFieldData("mbOriginalDebugStyle", "mbOriginalDebugStyle", "System.String", 1, null);
        }

        /**
         * These names must match the keys that createMethodData recognises, lower-cased, or
         * lookups for them return null.
         */
        protected String[] GetPrivateMethodsNames()
        {
            String[] arrayOfPrivateFunctions = new String[]
            {
                "subEnableDebugLoggingForRedirect",
                "subRestoreDebugSettings",
                "subShowWait"
            };
            return arrayOfPrivateFunctions;
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            String[] arrayOfNonPrivateFunctions = new String[]
            {
                "ProcessAction"
            };
            return arrayOfNonPrivateFunctions;
        }

        /**
         * Looks a method up by its lower-cased name, so "ProcessAction" must be passed as
         * "processaction"; an unknown name gives null. The last argument of CreateMethodData runs
         * 0 to 4 across the five signatures described here.
         */
        protected MethodData[] createMethodData(String methodName)
        {

            // Both ProcessAction overloads share one name, so both signatures are returned
            // together; the boolean parameters carry a default of false through Boxer.Box(false).
            if (methodName.equals("processaction")) {
                GenericParameterType[] types = null;
                GenericParameterType[] types1 = null;
                return  new MethodData[] {
                        TypeInfo.CreateMethodData("ProcessAction", "ProcessAction", 6, 0, null, null, "", new ParameterInfo[] {null, this.createParameterInfo("ActionElement", "System.Xml.XmlElement", 1, 4112, types, null), this.createParameterInfo("bRecursiveCall", "System.Boolean", 2, 4112, types, Boxer.Box(false))}, types, 0, 0, 0),
                        TypeInfo.CreateMethodData("ProcessAction", "ProcessAction", 6, 0, null, null, "", new ParameterInfo[] {null, this.createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, types1), this.createParameterInfo("st", "brateBex.rdState", 2, 0, types1), this.createParameterInfo("ActionElement", "System.Xml.XmlElement", 3, 4112, types1, null), this.createParameterInfo("bRecursiveCall", "System.Boolean", 4, 4112, types1, Boxer.Box(false)), this.createParameterInfo("bCalledByProcedure", "System.Boolean", 5, 4112, types1, Boxer.Box(false))}, types1, 0, 0, 1)
                        };
            }
            // Parameterless private helper.
            if (methodName.equals("subenabledebugloggingforredirect")) {
                return  new MethodData[] {
                        TypeInfo.CreateMethodData("subEnableDebugLoggingForRedirect", "subEnableDebugLoggingForRedirect", 1, 0, null, null, "", new ParameterInfo[] {null}, null, 0, 0, 2)
                };
            }
            // Parameterless private helper.
            if (methodName.equals("subrestoredebugsettings")) {
                return  new MethodData[] {
                        TypeInfo.CreateMethodData("subRestoreDebugSettings", "subRestoreDebugSettings", 1, 0, null, null, "", new ParameterInfo[] {null}, null, 0, 0, 3)
                };
            }
            // Describes the three parameters of subShowWait: state, settings document and action
            // element.
            if (methodName.equals("subshowwait")) {
                GenericParameterType[] types = null;
                return  new MethodData[] {
                        TypeInfo.CreateMethodData("subShowWait", "subShowWait", 1, 0, null, null, "", new ParameterInfo[] {null, this.createParameterInfo("st", "brateBex.rdState", 1, 0, types), this.createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 0, types), this.createParameterInfo("eleAction", "System.Xml.XmlElement", 3, 0, types)}, types, 0, 0, 4)
                };
            }
            return null;
        }
    }

    // Type data is only returned for exact instances of this class.
    public Type _GetType() throws ClassNotFoundException
    {
        // The Class object is looked up by name on the first call and cached in
        // actionProcessorClass, so later calls compare classes without another lookup.
        return ((actionProcessorClass == null ? (actionProcessorClass = Class.forName("brateBex.ActionProcessor")) : actionProcessorClass) == this.getClass() ? ActionProcessor.__Attrib._INSTANCE : null);
    }
    /**
     * Lazily filled cache shared by _GetType and writeObject.
     */
    private static Class actionProcessorClass = null;

    /**
     * Captures the current HttpContext; debug and state stay null until ProcessAction supplies
     * them.
     */
    public ActionProcessor()
    {
        this.DisableResponse = false;

        http = HttpContext.get_Current();
        dbug = null;
        st = null;

        mbOriginalDebugSession = null;
        mbOriginalDebugStyle = null;
    }

    /**
     * Entry point for callers without their own debug and state. The new rdState is tied to the
     * new rdDebug, startup processes run before the action, and the call is forwarded with
     * bCalledByProcedure false. A null ActionElement makes the full overload read the action from
     * the request.
     */
    public final void ProcessAction(XmlElement ActionElement, boolean bRecursiveCall) {
        dbug = new rdDebug();
        st = new rdState(dbug);

        ResponseBuilder.RunStartupProcesses(st, dbug, true);

        ProcessAction(dbug, st, ActionElement, bRecursiveCall, false);
   }

   /**
    * Takes debug and state from the caller. bRecursiveCall marks the single retry made for error
    * reporting. bCalledByProcedure stops the early "rdScheduler=OK" reply, so the caller keeps
    * control of the response.
    */
   public final void ProcessAction(rdDebug dbug, rdState st, XmlElement ActionElement, boolean bRecursiveCall, boolean bCalledByProcedure) {
      // The outer try sends every throwable through rethrow, so checked exceptions such as the one
      // sendRedirect can throw pass out without a throws clause.
      try {
        String sAction;
        String sTaskID;
        rdDb9 db;
        rdTask Task = null;
        rdSecurity Security = null;
        XmlDocument XmlDoc = null;
        XmlDocument XmlSettings = null;

        IEnumerator atts = null;
        IEnumerator key = null;
        XmlAttribute XmlAtt;
        String sKey = "";
        int iPos = 0;
        String sRow = "";
        int iRowCount = 0;
        XmlNode eleForm = null;
        String sFieldName = "";
        XmlElement Action;

        // Boxed flags act as by-reference outputs; bReq is reset to false before each
        // sGetRequestVar call so no earlier value carries over.
        ClrBoolean bReq = Boxer.Box(false);
        ClrBoolean bRestartSession = Boxer.Box(false);
        // These wrappers stand in for by-reference arguments: subRemoveSecuredElements can replace
        // XmlDef's document, Task.Run receives TaskElement and RootElement, and exRef carries the
        // caught error to subReportGeneralError.
        ObjectRefWrapper XmlDef = Boxer.Box((Object)null);
        ObjectRefWrapper TaskElement = Boxer.Box((Object)null);
        ObjectRefWrapper RootElement = Boxer.Box((Object)null);
        ObjectRefWrapper exRef = Boxer.Box((Object)null);

        // Stored so the retry in the catch block, the rdTask constructor and rdHtmlFixup use the
        // same objects as this call.
        this.dbug = dbug;
        this.st = st;

        // The URL is lower-cased first, so the widget path is matched in any case; widget requests
        // skip the session check entirely.
        if (StringStaticWrapper.IndexOf(StringStaticWrapper.ToLower(http.get_Request().get_RawUrl()), "rdtemplate/rdwidget/rdwidget.aspx") == -1) {
            HttpSession httpSession1 = J2EEUtils.getHttpServletRequest().getSession();

            // The check runs only when the session lacks rdProduct and the servlet session is not
            // flagged rdJavaRedirect = "true". SessionStart is then tried and the same test
            // repeated.
            if (Conversions.ToBoolean(Operators.AndObject(Boxer.Box(Information.IsNothing(RuntimeHelpers.GetObjectValue(http.get_Session().get_Item("rdProduct")))), Operators.CompareObjectNotEqual(httpSession1.getAttribute("rdJavaRedirect"), "true", false)))) {
                rdSession.SessionStart();
                if (Conversions.ToBoolean(Operators.AndObject(Boxer.Box(Information.IsNothing(RuntimeHelpers.GetObjectValue(http.get_Session().get_Item("rdProduct")))), Operators.CompareObjectNotEqual(httpSession1.getAttribute("rdJavaRedirect"), "true", false)))) {
                    // The session was not initialised by SessionStart, so abandon it
                    // and redirect once to start a new one.
                    http.get_Session().Abandon();
                    HttpServletResponse httpResponse1 = J2EEUtils.getHttpServletResponse();
                    // The flag is set before redirecting to the same URL, so on the follow-up
                    // request the test above fails instead of redirecting again. Response.End then
                    // stops this request.
                    httpSession1.setAttribute("rdJavaRedirect", "true");
                    httpResponse1.sendRedirect(http.get_Request().get_RawUrl());
                    http.get_Response().End();
                }
            }
            // Clearing the flag after one use lets a later request with an empty session redirect
            // again.
            if (Operators.ConditionalCompareObjectEqual(httpSession1.getAttribute("rdJavaRedirect"), "true", false))
                httpSession1.removeAttribute("rdJavaRedirect");
        }

        // Changes the debug settings before any debug messages are written; they are restored at
        // the end of the try and in both catch blocks.
        this.subEnableDebugLoggingForRedirect();

        dbug.AddDebugMessage("Process", "Start", "", null, null, false);
        dbug.AddDebugMessage("Requested URL", "", http.get_Request().get_Url().toString(), null, null, false);

        try {
            // Load _Settings file.
            XmlSettings = new XmlDocument();
            // _Settings is loaded first because security, constants, culture, the database object
            // and the wait page all read from it.
            XmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", true, false, false, true, null, false, false));

            rdIntelligenceReporting.GetIntelligenceReporting(st);

            // Extract any received scheduler parameters.
            try
            {
                String sParam;
                // Query-string keys starting with "rdSchSession-" become session values.
                key = ((NameObjectCollectionBase)http.get_Request().get_QueryString()).get_Keys().GetEnumerator();

                while (key.MoveNext())
                {
                    sParam = Conversions.ToString(key.get_Current());

                    if ((!Information.IsNothing(sParam)) && (StringStaticWrapper.StartsWith(sParam, "rdSchSession-")))
                    {
                        // Substring(13) removes the 13-character "rdSchSession-" prefix, so
                        // "rdSchSession-UserID=42" stores session key "UserID" with value "42".
                        String sParamT = StringStaticWrapper.Substring(sParam, 13);
                        ((IClrByte)bReq).setValue((byte)0);
                        st.set_Session(sParamT, st.sGetRequestVar(sParam, 0, bReq));

                        dbug.AddDebugMessage("Scheduler Session Key Added", StringStaticWrapper.Substring(sParam, 13), "", null, null, false);
                    } // If
                } // For
            }
            finally
            {
                // Disposes the enumerator if it supports IDisposable, the same cleanup a for-each
                // loop performs; the same pattern follows each attribute loop below.
                IDisposable disposable = (IDisposable)(!(key instanceof IDisposable) ? null : key);
                if (disposable != null)
                {
                    disposable.Dispose();
                }
            }

            dbug.AddDebugMessage("Check Security", "", "", null, null, false);
            // A rdSecurity cached in the session is reused; it is null on the session's first
            // action, or when removed below.
            Security = (rdSecurity)http.get_Session().get_Item("rdSecurity");

            // The Security settings block is optional; without it, the cached object, if any, is
            // kept.
            XmlElement eleSecurity = (XmlElement)XmlSettings.get_DocumentElement().SelectSingleNode("Security");
            if ((!Information.IsNothing(eleSecurity)) && (!StringStaticWrapper.IsNullOrEmpty(((XmlNode)eleSecurity).get_OuterXml()))) {
                String sAS = eleSecurity.GetAttribute("AuthenticationSource");
                ((IClrByte)bRestartSession).setValue((byte)0);
                // bRestartSession is cleared first, so a missing or unparsable RestartSession
                // attribute counts as false.
                ClrBoolean.TryParse(eleSecurity.GetAttribute("RestartSession"), bRestartSession);

                ((IClrByte)bReq).setValue((byte)0);
                String sSecureKey = st.sGetRequestVar("rdSecureKey", 0, bReq);
                // Restart security for a new secure key that has not been authenticated yet
                if (((Operators.CompareString(sAS, "SecureKey", false) == 0) && ((((IClrByte)bRestartSession).getValue() & 0xff) != 0)) & (Compare.cmp(StringStaticWrapper.IsNullOrEmpty(sSecureKey)?1:0, 0)) & (Information.IsNothing(RuntimeHelpers.GetObjectValue(http.get_Items().get_Item("SecureKeyAuthenticated"))))) {
                    // Dropping both the local and the session copy makes the block below build a
                    // new rdSecurity from the settings.
                    Security = null;
                    http.get_Session().Remove("rdSecurity");
                }
            }

            // Set the constants defined in the _Settings definition.
            st.subSetConstants(XmlSettings);

            // A new rdSecurity is stored in the session only after the authentication check
            // passes, so a failed attempt is not cached.
            if (Information.IsNothing(Security)) {
                Security = new rdSecurity(XmlSettings);
                if (Security.SecurityIsEnabled & (!Security.UserIsAuthenticated)) {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Security is enabled, but the current user cannot be determined."));
                }
                http.get_Session().set_Item("rdSecurity", Security);
            }

            dbug.AddDebugMessage("Application Security", "Enabled", Conversions.ToString(Security.SecurityIsEnabled), null, null, false);
            if (Security.SecurityIsEnabled) {
                dbug.AddDebugMessage("", "Authenticated User", Security.UserName, null, null, false);
                dbug.AddDebugMessage("", "User Roles", Security.get_UserRolesString(), null, null, false);
                dbug.AddDebugMessage("", "User Rights", Security.get_UserRightsString(), null, null, false);
            } // If

            // Set the culture for the page.
            rdInternational.SetCulture(2);

            // The ProcessParams root collects every parameter as an attribute and, along with any
            // data-table rows, is handed to Task.Run.
            XmlDoc = new XmlDocument();
            XmlDoc.LoadXml("<ProcessParams />");

            // Action and IDs come from one of three places: the given element, an XML
            // rdProcessAction request value, or the plain rdProcess and rdTaskID request values.
            if (!Information.IsNothing(ActionElement)) {
                Action = ActionElement;
                sAction = Action.GetAttribute("Process");
                sTaskID = Action.GetAttribute("TaskID");
                // This flag is set only when an action element is passed in directly.
                XmlDoc.get_DocumentElement().SetAttribute("rdIgnoreMissingResponse", "True");

                // Copy any parameters supplied in the Action link
                XmlElement LinkParams = (XmlElement)Action.SelectSingleNode("LinkParams");
                // LinkParams attributes become parameters; a later query-string or form key with
                // the same encoded name overwrites them.
                if (!Information.IsNothing(LinkParams)) {
                    atts = ((XmlNamedNodeMap)LinkParams.get_Attributes()).GetEnumerator();

                    try {
                        while (atts.MoveNext()) {
                            XmlAtt = (XmlAttribute)atts.get_Current();
                            XmlDoc.get_DocumentElement().SetAttribute(XmlAtt.get_Name(), XmlAtt.get_Value());
                        } // For
                    } finally {
                        IDisposable disposable2 = (IDisposable)(!(atts instanceof IDisposable) ? null : atts);
                        if (disposable2 != null) {
                            disposable2.Dispose();
                        }
                    }
                }
                // Passes the startup-process marker on to the task only when it is exactly "True".
                if (Operators.CompareString(Action.GetAttribute("rdFromReportStartupProcess"), "True", false) == 0) {
                    XmlDoc.get_DocumentElement().SetAttribute("rdFromReportStartupProcess", "True");
                }
            }
            else {
                ((IClrByte)bReq).setValue((byte)0);
                // An empty or absent rdProcessAction falls through to the plain request values.
                if (StringStaticWrapper.get_Length(st.sGetRequestVar("rdProcessAction", 0, bReq)) != 0)
                {
                    XmlDocument XmlDocInput;
                    ((IClrByte)bReq).setValue((byte)0);
                    
                    // The value is URL-decoded, and HTML-decoded when it starts with an escaped
                    // "<", so both "%3CRoot%3E..." and "&lt;Root&gt;..." end up as "<Root>...".
                    String sParamsRAW = http.get_Server().UrlDecode((st.sGetRequestVar("rdProcessAction", 0, bReq)));
                    
                    if (StringStaticWrapper.StartsWith(sParamsRAW, "&lt;")) {
                        sParamsRAW = http.get_Server().HtmlDecode(sParamsRAW);
                    }
                    XmlDocInput = new XmlDocument();
                    // With a null resolver, the parser does not fetch external DTDs or entities
                    // referenced by the request-supplied XML.
                    XmlDocInput.set_XmlResolver(null);

                    dbug.AddDebugMessage("Loading rdProcessAction into XML", "XML", sParamsRAW, null, null, false);
                    XmlDocInput.LoadXml(sParamsRAW);
                    
                    // Action must be a direct child named Action of the root element; if it is
                    // missing, the next line fails and the error goes to the catch block.
                    Action = (XmlElement)XmlDocInput.get_DocumentElement().SelectSingleNode("Action");

                    sAction = Action.GetAttribute("Process");
                    sTaskID = Action.GetAttribute("TaskID");

                    XmlElement LinkParams = (XmlElement)Action.SelectSingleNode("LinkParams");
                    if (!Information.IsNothing(LinkParams)) {
                        atts = ((XmlNamedNodeMap)LinkParams.get_Attributes()).GetEnumerator();
                        try {
                            while (atts.MoveNext()) {
                                XmlAtt = (XmlAttribute)atts.get_Current();
                                // Unlike the element branch, these parameters are also registered
                                // as request variables, so later @Request tokens resolve to them.
                                st.SetRequestVar(XmlAtt.get_Name(), XmlAtt.get_Value()); // Also register it as a request parameter
                                XmlDoc.get_DocumentElement().SetAttribute(XmlAtt.get_Name(), XmlAtt.get_Value());
                            } // For
                        } finally {
                            IDisposable disposable3 = (IDisposable)(!(atts instanceof IDisposable) ? null : atts);
                            if (disposable3 != null) {
                                disposable3.Dispose();
                            }
                        }
                    }

                    // display wait page
                    if (!(rdUtility.IsAjaxRequest())) {
                        subShowWait(st, XmlSettings, Action);
                    }
                } else {
                    // @Request tokens resolve to the named request values, or to an empty string
                    // when absent, which the checks below reject.
                    sAction = st.sReplaceTokens("@Request.rdProcess~", false, null, "", false, null, false, false, null);
                    sTaskID = st.sReplaceTokens("@Request.rdTaskID~", false, null, "", false, null, false, false, null);
                }
            }

            // Query String
            String[] StringKeys = HttpContext.get_Current().get_Request().get_QueryString().get_AllKeys();
            int str;
            // OverflowArithmetics.add increments with overflow checking; the same loop form is
            // used for each key array.
            for (str = 0; str < StringKeys.length; str = OverflowArithmetics.add(str, 1)) {
                sKey = StringKeys[str];
                if (!Information.IsNothing(sKey))
                    XmlDoc.get_DocumentElement().SetAttribute(XmlConvert.EncodeName(sKey), st.sReplaceTokens("@Request." + sKey + "~", false, null, "", false, null, false, false, null));
            }

            // Form
            String[] StringKeys2 = HttpContext.get_Current().get_Request().get_Form().get_AllKeys();
            for (str = 0; str < StringKeys2.length; str = OverflowArithmetics.add(str, 1)) {
                sKey = StringKeys2[str];
                
                if ((!StringStaticWrapper.IsNullOrEmpty(sKey)) && (StringStaticWrapper.IndexOf(sKey, "_Row") == -1) && (Operators.CompareString(sKey, "rdRnd", false) != 0))
                    XmlDoc.get_DocumentElement().SetAttribute(XmlConvert.EncodeLocalName(sKey), st.sReplaceTokens("@Request." + sKey + "~", false, null, "", false, null, false, false, null));
            }

            // Get data contents of all data tables.
            XmlNode XmlTable = null;

            // Depends on form key order: row keys that arrive before any rdDataTableInput_ key are
            // ignored, since XmlTable is still null.
            String[] StringKeys3 = HttpContext.get_Current().get_Request().get_Form().get_AllKeys();
            for (str = 0; str < StringKeys3.length; str = OverflowArithmetics.add(str, 1)) {
                sKey = StringKeys3[str];
                if (!Information.IsNothing(sKey)) {
                    if (StringStaticWrapper.StartsWith(sKey, "rdDataTableInput_")) {
                        XmlTable = XmlDoc.CreateElement(sKey);
                        XmlDoc.get_DocumentElement().AppendChild(XmlTable);
                    }
                    iPos = StringStaticWrapper.IndexOf(sKey, "_Row");
                    if ((iPos != -1) && (!Information.IsNothing(XmlTable))) {
                        // For key "Amount_Row3", iPos points at "_Row", sRow becomes "Row3" and,
                        // below, sFieldName becomes "Amount"; the +1 drops the underscore.
                        sRow = StringStaticWrapper.Substring(sKey, OverflowArithmetics.add(iPos, 1));
                        eleForm = XmlTable.SelectSingleNode(sRow);
                        // A row element is created the first time its name appears under the
                        // current table. iRowCount counts new rows across all tables.
                        if (Information.IsNothing(eleForm)) {
                            iRowCount = OverflowArithmetics.add(iRowCount, 1);
                            eleForm = XmlDoc.CreateElement(sRow);
                            XmlTable.AppendChild(eleForm);
                            try {
                                // New rows start with a copy of every root attribute at that
                                // moment, so row values can be read alongside the common
                                // parameters.
                                atts = ((XmlNamedNodeMap)XmlDoc.get_DocumentElement().get_Attributes()).GetEnumerator();
                                while (atts.MoveNext()) {
                                    XmlAtt = (XmlAttribute)atts.get_Current();
                                    ((XmlElement)eleForm).SetAttribute(XmlAtt.get_Name(), XmlAtt.get_Value());
                                } // For
                            } finally {
                                IDisposable disposable4 = (IDisposable)(!(atts instanceof IDisposable) ? null : atts);
                                if (disposable4 != null) {
                                    disposable4.Dispose();
                                }
                            }
                        }
                        // The row field is set after the seeding, so it overrides a root attribute
                        // of the same name.
                        sFieldName = StringStaticWrapper.Substring(sKey, 0, iPos);
                        ((XmlElement)eleForm).SetAttribute(sFieldName, st.sReplaceTokens("@Request." + sKey + "~", false, null, "", false, null, false, false, null));
                    }
                }
            }
            // With exactly one row in total, eleForm is that row, and its values are also copied
            // onto the root so single-row input works like plain parameters.
            if (iRowCount == 1) {
                try {
                    atts = ((XmlNamedNodeMap)((XmlElement)eleForm).get_Attributes()).GetEnumerator();
                    while (atts.MoveNext()) {
                        XmlAtt = (XmlAttribute)atts.get_Current();
                        // Copy row values that are not already set on the root element
                        if (Information.IsNothing(XmlDoc.get_DocumentElement().get_Attributes().get_ItemOf(XmlAtt.get_Name()))) {
                            XmlDoc.get_DocumentElement().SetAttribute(XmlAtt.get_Name(), XmlAtt.get_Value());
                        }
                    } // For
                } finally {
                    IDisposable disposable5 = (IDisposable)(!(atts instanceof IDisposable) ? null : atts);
                    if (disposable5 != null) {
                        disposable5.Dispose();
                    }
                }
            }
            // Values are logged before validation, so the debug output shows the empty value that
            // caused a failure.
            dbug.AddDebugMessage("", "rdProcess", sAction, null, null, false);
            dbug.AddDebugMessage("", "rdTask", sTaskID, null, null, false);

            // Both names must be non-empty after all three sources have been tried.
            if (StringStaticWrapper.get_Length(sAction) == 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The rdProcess request parameter was not supplied, or is empty.  Unable to determine the Process definition file."));
            }
            if (StringStaticWrapper.get_Length(sTaskID) == 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The rdTaskID request parameter was not supplied, or is empty.  Unable to determine the Task."));
            }

            // The process definition is read from the "Processes" folder under the name from
            // rdProcess.
            String sProcessXml = st.sGetDefinition(sAction, "Processes", true, false, false, true, null, false, false);
            XmlDef.setValue(new XmlDocument());
            ((XmlDocument)XmlDef.getValue()).LoadXml(sProcessXml);
            
            dbug.AddDefinitionXmlContent(((XmlDocument)XmlDef.getValue()).get_OuterXml());

            // Removes elements the current user may not access; this can leave the document with
            // no root element.
            rdSecurity.subRemoveSecuredElements$V$rdSecurity$LSystem_Xml_XmlDocument$$$(XmlDef);

            if (Information.IsNothing(((XmlDocument)XmlDef.getValue()).get_DocumentElement())) {
                // all items in this process are not accessible
                // to the current user.
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("You do not have access rights to run this Process definition."));
            } // If

            // These two root attributes are copied into the request Items only when present, under
            // rd-prefixed keys.
            if (!StringStaticWrapper.IsNullOrEmpty(((XmlDocument)XmlDef.getValue()).get_DocumentElement().GetAttribute("ScriptValueCacheCount"))) {
                HttpContext.get_Current().get_Items().Add("rdReportScriptValueCacheCount", ((XmlDocument)XmlDef.getValue()).get_DocumentElement().GetAttribute("ScriptValueCacheCount"));
            } // If
            if (!StringStaticWrapper.IsNullOrEmpty(((XmlDocument)XmlDef.getValue()).get_DocumentElement().GetAttribute("UnsafeScriptAllowed"))) {
                HttpContext.get_Current().get_Items().Add("rdReportUnsafeScriptAllowed", ((XmlDocument)XmlDef.getValue()).get_DocumentElement().GetAttribute("UnsafeScriptAllowed"));
            } // If

            lgxLicense10.LicenseCheck("Process definitions", 0, "Ent", 120102, true);

            // Get the appropriate Task element
            TaskElement.setValue((XmlElement)((XmlDocument)XmlDef.getValue()).SelectSingleNode(StringStaticWrapper.Concat("//*/Task[@ID=", rdUtility.XPathQuote(sTaskID), "]")));
            if (Information.IsNothing((XmlElement)TaskElement.getValue())) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(new String[] {"The task \"", sTaskID, "\" was not found in the definition \"", sAction, "\"."})));
            } // If

            // A database helper built from the settings, needed to load the definition's startup
            // parameters.
            db = new rdDb9(XmlSettings, dbug, st);
            // Load the _startup file for the report (if one was specified in the
            // Report definition).
            st.subGetReportStartupParams(((XmlDocument)XmlDef.getValue()).get_DocumentElement(), db, XmlSettings, "");

            if (DisableResponse) {
                // Select again after each removal, as the list changes when a node is removed
                XmlNodeList ResponseElList = ((XmlElement)TaskElement.getValue()).SelectNodes("//Response");
                // Loops until no match remains, taking the first node of a freshly selected list
                // each time.
                while (0 < ResponseElList.get_Count()) {
                    XmlElement Response = (XmlElement)ResponseElList.get_ItemOf(0);
                    Response.get_ParentNode().RemoveChild(Response);
                    ResponseElList = ((XmlElement)TaskElement.getValue()).SelectNodes("//Response");
                }
            }

            // Now we can run the task with the supplied parameters and
            // the root of the _Settings document.
            Task = new rdTask(this.dbug, st);
            // The task runs against the _Settings root and the ProcessParams element built above.
            RootElement.setValue(((XmlDocument)XmlSettings).get_DocumentElement());
            Task.Run(TaskElement, RootElement, XmlDoc.get_DocumentElement());
            
            // If called by a Scheduler, print out "rdScheduler=OK" and do not
            // display the debugger page.
            if (Operators.CompareString(HttpContext.get_Current().get_Request().get_Item("rdCaller"), "rdScheduler", false) == 0 && !bCalledByProcedure) {
                HttpContext.get_Current().get_Response().Write("rdScheduler=OK");
                return;

            }

            // Success path: the redirect debug settings are put back before the final flush.
            this.subRestoreDebugSettings();

        } catch (ThreadAbortException ex) {
            // Response.End in ASP.NET raises ThreadAbortException, as the redirect and the wait
            // page do, so it is caught apart from real errors and only restores settings before
            // rethrowing.
            ProjectData.SetProjectError((ThreadAbortException) ex);
            ThreadAbortException ThreadAbortException = ex;
            this.subRestoreDebugSettings();
            throw ex;
        } catch (java.lang.Throwable ex) {

            // Every other error is recorded, debug settings are restored, and the error is
            // reported in a way that depends on the caller and the debugger style.
            ProjectData.SetProjectError(ex);
            exRef.setValue(ex);
            this.subRestoreDebugSettings();

            // A read-only session gets a debug-page link added to the existing debug page.
            if (http.get_Session().get_IsReadOnly()) {
                rdHtmlFixup.subAddDebugPageLinkToExistingDebugPage(this.st, "Async Process");
            }

            // A scheduler caller receives the error text in place of an HTML page.
            if (Operators.CompareString(HttpContext.get_Current().get_Request().get_Item("rdCaller"), "rdScheduler", false) == 0) {
                http.get_Response().Write(ObjectStaticWrapper.toString(((Throwable)exRef.getValue())));
            } else {

                // In ErrorDetail style with debugging off, rdDebugError is set and the action is
                // run once more with a null element, so its values come from the request. A
                // failure in that nested run is rethrown as a new exception carrying the message,
                // and it leaves this catch block.
                if (Operators.ConditionalCompareObjectEqual(http.get_Session().get_Item("rdDebuggerStyle"), "ErrorDetail", false)) {
                    if (!dbug.DebuggingEnabled()) {
                        http.get_Items().set_Item("rdDebugError", Boxer.Box(true));
                        if (bRecursiveCall) {
                            // Rethrow so the error is handled by the outer call
                            throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(ObjectStaticWrapper.toString(((Throwable)exRef.getValue()))));
                        }
                        // The first time through, run again to report the error.
                        http.get_Items().set_Item("rdDebugError", Boxer.Box(true));
                        this.ProcessAction(this.dbug, this.st, null, true, false);
                    }
                } else if (Operators.ConditionalCompareObjectEqual(http.get_Session().get_Item("rdDebuggerStyle"), "NoDetail", false)) {
                    // NoDetail style starts a new debug transaction before the error is reported.
                    dbug.NewTransaction(true, false, false);
                }
                // The error page is built, then the file named by the rdDebuggerFile request item
                // is sent as HTML.
                dbug.subReportGeneralError(this.st, exRef, true, false, false);
                http.get_Response().TransmitFile(Conversions.ToString(http.get_Items().get_Item("rdDebuggerFile")));
                http.get_Response().set_ContentType("text/html");

                // The response is ended unless the request has rdNoResponseEnd = "True", which
                // lets the caller write more output.
                if (!(Operators.CompareString(HttpContext.get_Current().get_Request().get_Item("rdNoResponseEnd"), "True", false) == 0))
                    http.get_Response().End();
            }

            // Clears the recorded error once the report has been written.
            ProjectData.ClearProjectError();
        }

        // Runs after success or after a handled error.
        dbug.FlushUnresolvedTokens();

        if (http.get_Session().get_IsReadOnly()) {
            rdHtmlFixup.subAddDebugPageLinkToExistingDebugPage(this.st, "Async Process");
        }
      } catch (java.lang.Throwable thrown) {
        // Passes the original throwable on unchanged, checked or not.
        throw rethrow(thrown);
      }
   }

   /**
    * Runs only when the session has debugger style "Redirect" and rdLogErrors "True"; otherwise
    * nothing is saved and the restore does nothing.
    */
   private final void subEnableDebugLoggingForRedirect() {
        // With the Redirect debugger style and error logging on, switch to debugger
        // links without data until subRestoreDebugSettings restores the settings.
        if (Operators.ConditionalCompareObjectEqual(http.get_Session().get_Item("rdDebuggerStyle"), "Redirect", false) && (Operators.ConditionalCompareObjectEqual(http.get_Session().get_Item("rdLogErrors"), "True", false))) {
            // The original values are saved before being overwritten; the saved session value
            // marks that a restore is needed.
            mbOriginalDebugSession = Conversions.ToString(http.get_Session().get_Item("rdDebugSession"));
            http.get_Session().set_Item("rdDebugSession", Boxer.Box(true));
        
            mbOriginalDebugStyle = Conversions.ToString(http.get_Session().get_Item("rdDebuggerStyle"));
            http.get_Session().set_Item("rdDebuggerStyle", "DebuggerLinksNoData");
            // The flag goes into both the session and the request Items; the restore removes only
            // the session entry.
            http.get_Session().set_Item("rdNoExportDebugLinks", Boxer.Box(true));
            http.get_Items().set_Item("rdNoExportDebugLinks", Boxer.Box(true));
        }
   }

   /**
    * Does nothing unless subEnableDebugLoggingForRedirect saved values. The saved fields are not
    * cleared, so a repeat call writes the same values back again.
    */
   private final void subRestoreDebugSettings() {
        if (!Information.IsNothing(mbOriginalDebugSession)) {
            http.get_Session().set_Item("rdDebugSession", mbOriginalDebugSession);
            http.get_Session().set_Item("rdDebuggerStyle", mbOriginalDebugStyle);
            http.get_Session().Remove("rdNoExportDebugLinks");
        }
   }

   /**
    * Builds a wait page from an HTML template and re-posts the current form from it, with
    * rdNoShowWait = "True", so the follow-up request skips this page and runs the process.
    * Uploaded files are saved to the data cache first. The page is written and the response ended;
    * the method returns without output when no wait page applies.
    */
   private final void subShowWait(rdState st, XmlDocument xmlSettings, XmlElement eleAction) {
        XmlElement eleWaitPage = null;
        XmlDocument oProcessXmlDoc = null;
        String sWaitPage = "";
        ClrBoolean bReq = Boxer.Box(false);
        String sSlash = "";
        XmlElement WaitPage = null;
        ObjectRefWrapper sSessionRef = Boxer.Box((Object)null);
        new system.Guid();

        sSlash = rdState.GetSlash();

        // Test to see if we should display the wait page
        WaitPage = (XmlElement)eleAction.SelectSingleNode("//WaitPage");
        oProcessXmlDoc = eleAction.get_OwnerDocument();
        ((IClrByte)bReq).setValue((byte)0);
        // GetWaitPage decides whether a wait page applies; null means run the process without one.
        eleWaitPage = st.GetWaitPage(WaitPage, oProcessXmlDoc, bReq);

        if (Information.IsNothing(eleWaitPage))
            return;

        ((IClrByte)bReq).setValue((byte)0);
        // Set by the re-posted wait page, which stops the page from being shown a second time.
        if (Operators.CompareString(st.sGetRequestVar("rdNoShowWait", 0, bReq), "True", false) == 0)
            return;

        // And let's show the wait page

        XmlElement eleAlternativeWaitPage;
        // A custom page named in the settings is used only if that file exists; otherwise the
        // default rdWait.htm under the physical path is used.
        eleAlternativeWaitPage = (XmlElement)xmlSettings.SelectSingleNode("//Path[@AlternativeWaitPage]");
        if (!(eleAlternativeWaitPage == null) && File.Exists(st.sGetAttribute(eleAlternativeWaitPage, "AlternativeWaitPage", ""))) {
            sWaitPage = st.sGetAttribute(eleAlternativeWaitPage, "AlternativeWaitPage", "");
        } else {
            sWaitPage = StringStaticWrapper.Concat(new String[] {rdState.sGetPhysicalPath(), sSlash, "rdTemplate", sSlash, "rdWait.htm"});
        }

        // From here on, sWaitPage holds the template text, no longer its path.
        sWaitPage = rdUtility.ReadFile(sWaitPage);
        String sWaitTitle = st.sGetAttribute(eleWaitPage, "Caption", "");

        if (StringStaticWrapper.get_Length(sWaitTitle) == 0)
            sWaitTitle = st.GetDefaultWaitCaption();
        
        // The caption is HTML-encoded before replacing the rdWaitCaption placeholder; an empty
        // Caption falls back to the default caption.
        sWaitPage = StringStaticWrapper.Replace(sWaitPage, "rdWaitCaption", rdUtility.HtmlEncode4(sWaitTitle, false));

        String sStyle = st.sGetAttribute(eleWaitPage, "StyleSheet", "");
        // Without a StyleSheet attribute, the placeholder becomes the relative path
        // rdTemplate/rdWait.css.
        if (StringStaticWrapper.get_Length(sStyle) == 0)
            sWaitPage = StringStaticWrapper.Replace(sWaitPage, "rdWaitStyle", StringStaticWrapper.Concat("rdTemplate", sSlash, "rdWait.css"));
        else
            sWaitPage = StringStaticWrapper.Replace(sWaitPage, "rdWaitStyle", sStyle);

        // Builds up one hidden input per form field and per uploaded file.
        String sHidden = "\r\n";

        String[] StringKeys = http.get_Request().get_Form().get_AllKeys(); // Set Form HIDDEN fields
        int str;
        for (str = 0; str < StringKeys.length; str = OverflowArithmetics.add(str, 1)) {
            String sKey = StringKeys[str];
            ((IClrByte)bReq).setValue((byte)0);
            // Names are HTML-encoded; values are HTML-encoded and then have double quotes doubled.
            sHidden = StringStaticWrapper.Concat(new String[] {sHidden, "<INPUT TYPE=\"HIDDEN\" NAME=\"", http.get_Server().HtmlEncode(sKey), "\" VALUE=\"", StringStaticWrapper.Replace(rdUtility.HtmlEncode4(st.sGetRequestVar(sKey, 0, bReq), false), "\"", "\"\""), "\"></INPUT>\r\n"});
        } // For
        String[] StringKeys2 = http.get_Request().get_Files().get_AllKeys(); // Set File HIDDEN fields
        for (str = 0; str < StringKeys2.length; str = OverflowArithmetics.add(str, 1)) {
            String sKey = StringKeys2[str];
            // Files with an empty file name, meaning nothing was chosen, are skipped.
            HttpPostedFile upf = (HttpPostedFile)HttpContext.get_Current().get_Request().get_Files().get_Item(sKey);

            if (StringStaticWrapper.get_Length(upf.get_FileName()) != 0) {
                // Upload details are kept in the session by field name; field "Doc" with file
                // "report.pdf" gives rdUploadFilename-Doc = "report.pdf" and rdUploadExtension-Doc
                // = ".pdf".
                http.get_Session().set_Item(StringStaticWrapper.Concat("rdUploadFilename-", sKey), Path.GetFileName(upf.get_FileName()));
                http.get_Session().set_Item(StringStaticWrapper.Concat("rdUploadExtension-", sKey), Path.GetExtension(upf.get_FileName()));
                http.get_Session().set_Item(StringStaticWrapper.Concat("rdUploadFileContentType-", sKey), upf.get_ContentType());
                http.get_Session().set_Item(StringStaticWrapper.Concat("rdUploadFileLength-", sKey), Boxer.Box(upf.get_ContentLength()));

                String sSession = "";
                sSession = Path.GetExtension(upf.get_FileName());
                sSessionRef.setValue("");
                // Gets a new data-cache file name with the same extension, and the upload is saved
                // under that name, so the file outlives this request; rdUploadStore-<key> records
                // where.
                sSession = rdState.GetNewDataCacheFilename(sSession, sSessionRef);

                http.get_Session().set_Item(StringStaticWrapper.Concat("rdUploadStore-", sKey), sSession);

                // Store the uploaded file in the data cache
                upf.SaveAs(sSession);

                // also add to hidden element list
                sHidden = StringStaticWrapper.Concat(sHidden, "<INPUT TYPE=\"HIDDEN\" NAME=\"rdUploadFile-", http.get_Server().HtmlEncode(sKey), "\" VALUE=\"True\"></INPUT>\r\n");
            } // If
        }
        // The template must contain the exact text "<rdHidden></rdHidden>"; rdNoShowWait is
        // appended after the collected fields.
        sWaitPage = StringStaticWrapper.Replace(sWaitPage, "<rdHidden></rdHidden>", StringStaticWrapper.Concat(sHidden, "<INPUT TYPE=\"HIDDEN\" NAME=\"rdNoShowWait\" VALUE=\"True\"></INPUT>\r\n"));

        // Use the app path modified URL if it differs from the requested one
        String sUrl = "";
        // If ApplyAppPathModifier changes the path, the changed form is used; otherwise the URL is
        // relative, made of the last path segment and the query, for example
        // "/app/rdPage.aspx?x=1" becomes "rdPage.aspx?x=1".
        if (Operators.CompareString(http.get_Response().ApplyAppPathModifier(http.get_Request().get_Url().get_PathAndQuery()), http.get_Request().get_Url().get_PathAndQuery(), false) != 0)
        {
            sUrl = http.get_Response().ApplyAppPathModifier(http.get_Request().get_Url().get_PathAndQuery());
        }
        else
        {
            sUrl = StringStaticWrapper.Concat(http.get_Request().get_Url().get_Segments()[OverflowArithmetics.sub(http.get_Request().get_Url().get_Segments().length, 1)], http.get_Request().get_Url().get_Query());
        }
        // We need to escape any single quotes from the query string
        sUrl = StringStaticWrapper.Replace(sUrl, "'", "\\'");

        // Fills the rdHTTPS, rdUrl and rdUID placeholders in that order; rdUID gets a new GUID for
        // every page built.
        sWaitPage = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(sWaitPage, "rdHTTPS", HttpContext.get_Current().get_Request().get_ServerVariables().get_Item("HTTPS")), "rdUrl", sUrl), "rdUID", ObjectStaticWrapper.toString(Guid.NewGuid()));
        http.get_Response().Write(sWaitPage);

        // Stop any further processing of this page
        http.get_Response().End();
   }

   /**
    * Writes the default serialized fields, then signals the end of serialization with the cached
    * Class object, looking it up by name if still uncached.
    */
   private void writeObject(ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, actionProcessorClass == null ? (actionProcessorClass = Class.forName("brateBex.ActionProcessor")) : actionProcessorClass);
         } catch (java.lang.Throwable ex) {
              throw rethrow(ex);
         }
   }

   /**
    * Passes the argument to the base constructor without setting http, so http, dbug and st start
    * out null here.
    */
   public ActionProcessor(ITypeable variable)
   {
        super(variable);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
   }
}
