/*
 * Turns a rendered report, held as an XmlDocument, into a JavaScript response that injects the
 * report body into a container element on the requesting page, and serves a sample page that
 * embeds a widget. The constructor binds the current HttpContext, a fresh rdState and the given
 * debug object. BuildResponse reads request values through that rdState, checks the body, rewrites
 * relative links against the site path, and gathers script and stylesheet references into a loader
 * call. It then encodes the HTML into a string literal, calls subFixLinks on the HTML and on both
 * script strings, and writes and ends the response. The nested __Attrib class supplies the type,
 * constructor, field and method descriptions that _GetType returns.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Strings;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameObjectCollectionBase;
import system.Guid;
import system.IClrByte;
import system.IDisposable;
import system.IO.StreamReader;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Uri;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The three instance fields are set once in the public rdDebug constructor and then read by
 * BuildResponse and subFixLinks. The class implements ITypeableImplementable so that _GetType can
 * hand out the metadata in __Attrib.
 */
public class WidgetBuilder extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Filled lazily on first use by _GetType and writeObject; every later call reuses the same
     * Class object.
     */
    private static Class cachedClass;
    /**
     * Filled lazily the first time BuildResponse opens the script file, then reused for the proxy
     * check and the constructor lookup.
     */
    private static Type cachedType;
    /**
     * Describes WidgetBuilder to the runtime type system: its name and namespace, System.Object as
     * base type, one constructor taking an rdDebug, three fields, and three methods split into
     * private and non-private name lists.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        /**
         * Built once in the static block below; _GetType returns this shared instance rather than
         * creating a new one.
         */
        public static final __Attrib _INSTANCE;
        public static final long versionSignature = 1355918497L;
        static
        {
            _INSTANCE = new __Attrib();
        }
        
        public void createTypeData()
        {
            this.addTypeData("brateBex.WidgetBuilder", "brateBex", 1, null, null, null);
            this.addBaseType("System.Object");
        }
        
        public void createConstructorData()
        {
            // Each ParameterInfo array in this class starts with a null element before the named
            // parameters. RespondWithWidgetSample's array holds only that null, matching its zero
            // parameters.
            this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {null,this.createParameterInfo("rdDebugger", "brateBex.rdDebug", 1, 0, null)}, null);
        }
        
        public void createFieldData()
        {
            this.addFieldData("http", "http", "System.Web.HttpContext", 1, null);
            this.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            this.addFieldData("st", "st", "brateBex.rdState", 1, null);
        }
        
        protected String[] GetPrivateMethodsNames()
        {
            return new String[] {"subFixLinks" };
        }
        
        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[] {"BuildResponse", "RespondWithWidgetSample" };
        }
        
        /**
         * Matches lowerName exactly against lower-cased method names, so callers must lower-case
         * first. Passing "BuildResponse" unchanged falls through to the final null.
         */
        protected MethodData[] createMethodData(String lowerName)
        {
            if (lowerName.equals("buildresponse"))
            {
                return new MethodData[] {TypeInfo.CreateMethodData("BuildResponse", "BuildResponse", 6, 0, null, null, "", new ParameterInfo[] {null,this.createParameterInfo("xmlWidgetResponse", "System.Xml.XmlDocument", 1, 0, null)}, null, 0, 0, 0)};
            }
            else
            {
                if (lowerName.equals("respondwithwidgetsample"))
                {
                    return new MethodData[] {TypeInfo.CreateMethodData("RespondWithWidgetSample", "RespondWithWidgetSample", 19, 0, null, null, "", new ParameterInfo[] {null}, null, 0, 0, 2)};
                }
                else
                {
                    if (lowerName.equals("subfixlinks"))
                    {
                        return new MethodData[] {TypeInfo.CreateMethodData("subFixLinks", "subFixLinks", 1, 0, null, null, "", new ParameterInfo[] {null,this.createParameterInfo("sHtml", "System.String", 1, 32768, null),this.createParameterInfo("st", "brateBex.rdState", 2, 0, null)}, null, 0, 0, 1)};
                    }
                }
            }
            
            return null;
        }
    }
    
    public Type _GetType()
            throws ClassNotFoundException
    {
        // Returns the metadata only when the runtime class is exactly WidgetBuilder. An instance
        // of a subclass gets null, because getClass differs from the cached class.
        return ((((cachedClass == null) ? (cachedClass = Class.forName("brateBex.WidgetBuilder")) : cachedClass) != this.getClass()) ? 0:1) != 0 ? WidgetBuilder.__Attrib._INSTANCE:null;
    }
    
    /**
     * Captured from HttpContext.get_Current in the constructor, so the builder is tied to the
     * request that was current when it was created.
     */
    private HttpContext context;
    /**
     * Receives progress messages; BuildResponse also reads DebuggingEnabled from it to decide
     * whether to log the whole generated script.
     */
    private rdDebug dbug;
    /**
     * Source of every request value (report format, container id, skipYUI, brateBexUrl) read by
     * BuildResponse and subFixLinks.
     */
    private rdState st;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    /**
     * rdDebugger must not be null, because AddDebugMessage is called on it before the constructor
     * returns.
     */
    public WidgetBuilder(rdDebug rdDebugger)
    {
        super();
        context = null;
        dbug = null;
        st = null;
        context = HttpContext.get_Current();
        st = new rdState();
        dbug = rdDebugger;
        dbug.AddDebugMessage("Logi Widget", "Building Widget Response", "", null, null, false);
    }
    /**
     * The error branch takes the root's inner XML as it stands. The other branch validates and
     * rewrites the rdMainBody div and collects SCRIPT and LINK elements. Both branches then share
     * the encoding, link fixing and script assembly at the end. Any exception is passed on
     * unchanged through rethrow.
     */
    public final void BuildResponse(XmlDocument xmlWidgetResponse)
    {
        try
        {
            XmlAttribute xmlAttribute = null;
            XmlElement xmlNode = null;
            String strFile = null;
            IEnumerator attributeEnum = null;
            Guid objUID = new Guid();
            // Boxed flag handed by reference to sGetRequestVar; it is reset to 0 before each call
            // so that a value left by an earlier call does not carry over.
            ClrBoolean bErrorExit = Boxer.Box(false);
            // sHtml, sScripts2 and sOnLoad2 are reference wrappers so subFixLinks can replace
            // their string contents in place.
            ObjectRefWrapper sHtml = Boxer.Box((Object) null);
            ObjectRefWrapper sScripts2 = Boxer.Box((Object) null);
            ObjectRefWrapper sOnLoad2 = Boxer.Box((Object) null);
            sScripts2.setValue("");
            sOnLoad2.setValue("");
            String sWebSitePath = "";
            // Exact, case-sensitive comparison of the root element name; any root other than
            // rdWidgetError takes the full processing path.
            if (Operators.CompareString(xmlWidgetResponse.get_DocumentElement().get_Name(), "rdWidgetError", false) != 0)
            {
                try 
                {
                    // If the check throws, the document is replaced by an error page wrapped in
                    // the same rdMainBody div structure, so the body lookup that follows still
                    // succeeds.
                    lgxLicense10.LicenseCheck("Widget features", 0, "Ent", 120102, true);
                }
                catch (Throwable ex)
                {
                    ProjectData.SetProjectError(ex);
                    Throwable e = ex;
                    xmlWidgetResponse = new XmlDocument();
                    xmlWidgetResponse.LoadXml(StringStaticWrapper.Concat("<html><body><div id=\"rdMainBodyStart\"></div><div id=\"rdMainBody\">", lgxLicense10.ReturnErrorPage(ExceptionStaticWrapper.getMessage(e)), "</div><div id=\"rdMainBodyEnd\"></div></body></html>"));
                    ProjectData.ClearProjectError();
                }
                
                // Despite its name, xmlBodyCopy is the live element inside xmlWidgetResponse, so
                // edits to it change the document itself.
                XmlElement xmlBodyCopy = (XmlElement)((XmlNode)xmlWidgetResponse).SelectSingleNode("//div[@id=\'rdMainBody\']");
                if (Information.IsNothing(xmlBodyCopy))
                {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The Body element is required."));
                }
                
                // Tables carrying either column attribute anywhere below the body stop processing
                // with an exception, which reaches the caller through rethrow.
                XmlElement xmlDraggableCol = (XmlElement)((XmlNode)xmlBodyCopy).SelectSingleNode(".//TABLE[@rdDraggableColumnsID]");
                if (!Information.IsNothing(xmlDraggableCol))
                {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Draggable Columns are not allowed in widgets."));
                }
                
                XmlElement xmlResizableCol = (XmlElement)((XmlNode)xmlBodyCopy).SelectSingleNode(".//TABLE[@rdResizableColumnsID]");
                if (!Information.IsNothing(xmlResizableCol))
                {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Resizable Columns are not allowed in widgets."));
                }
                
                rdState st2 = this.st;
                ((IClrByte)bErrorExit).setValue((byte) 0);
                // A pending license error is put in front of the body content, except when the
                // request asks for the DataLayerSchema format.
                if ((Operators.CompareString(st2.sGetRequestVar("rdReportFormat", 0, bErrorExit), "DataLayerSchema", false) != 0) && (StringStaticWrapper.get_Length(lgxLicense10.GetError()) > 0))
                {
                    xmlBodyCopy.set_InnerXml(StringStaticWrapper.Concat(lgxLicense10.GetError(), xmlBodyCopy.get_InnerXml()));
                }
                
                sWebSitePath = StringStaticWrapper.Substring(this.context.get_Request().get_Url().get_OriginalString(), 0, (StringStaticWrapper.IndexOf(this.context.get_Request().get_Url().get_OriginalString(), "/rdTemplate/") + 1));
                // Relative src attributes (other than scripts) are made to point at the web site.
                try 
                {
                    // An XPath starting with // searches from the document root even when called
                    // on the body element, so src attributes outside the body are rewritten too.
                    attributeEnum = ((XmlNode)xmlBodyCopy).SelectNodes("//@src | //@SRC").GetEnumerator();
                    while (attributeEnum.MoveNext())
                    {
                        xmlAttribute = (XmlAttribute)attributeEnum.get_Current();
                        // The name is upper-cased before comparing, so script elements are skipped
                        // in any case; their sources are handled by the loader loop below.
                        if (Operators.CompareString(StringStaticWrapper.ToUpper(xmlAttribute.get_OwnerElement().get_Name()), "SCRIPT", false) != 0)
                        {
                            Uri uri = null;
                            try 
                            {
                                uri = new Uri(xmlAttribute.get_Value());
                            }
                            catch (Throwable ex2)
                            {
                                ProjectData.SetProjectError(ex2);
                                ProjectData.ClearProjectError();
                            }
                            
                            if (!Information.IsNothing(uri) && uri.get_IsAbsoluteUri())
                            {
                                continue;
                            }
                            
                            xmlAttribute.set_Value(StringStaticWrapper.Concat(sWebSitePath, xmlAttribute.get_Value()));
                        }
                        
                    }
                    
                }
                finally
                {
                    // Disposes the enumerator only when it implements IDisposable, giving the same
                    // cleanup as a using block.
                    IEnumerator enumToDispose = attributeEnum;
                    if (((!(enumToDispose instanceof IDisposable)) ? null:(IDisposable)enumToDispose) != null)
                    {
                        ((IDisposable)enumToDispose).Dispose();
                    }
                    
                }
                
                // A snapshot of the body markup. Removing SCRIPT and LINK nodes from the document
                // later does not change this string.
                sHtml.setValue(xmlBodyCopy.get_InnerXml());
                // The wrapper FORM is renamed to rdWidget further down, together with every other
                // uppercase FORM tag.
                if (StringStaticWrapper.IndexOf((String)sHtml.getValue(), "<INPUT ") > 0)
                {
                    sHtml.setValue(StringStaticWrapper.Concat("<FORM NAME=\"rdForm\">", (String)sHtml.getValue(), "</FORM>"));
                }
                
                // Script files are collected into a $script loader call; inline scripts run once it has loaded.
                xmlNode = (XmlElement)((XmlNode)xmlWidgetResponse).SelectSingleNode("//SCRIPT");
                // The array of script URLs follows this prefix; the closing "], function() {" is
                // appended after the loop.
                sScripts2.setValue("$script([");
                // Each pass removes the node it handled and queries for the first remaining
                // SCRIPT, so the loop ends only once the document has none left.
                while (!Information.IsNothing(xmlNode))
                {
                    // XML attribute names are case-sensitive, so the uppercase and lowercase
                    // spellings are looked up separately.
                    xmlAttribute = xmlNode.get_Attributes().get_ItemOf("SRC");
                    if (Information.IsNothing(xmlAttribute))
                    {
                        xmlAttribute = xmlNode.get_Attributes().get_ItemOf("src");
                    }
                    
                    if (Information.IsNothing(xmlAttribute))
                    {
                        strFile = StringStaticWrapper.Concat(xmlNode.get_InnerText(), ";\r\n");
                        // An inline script defining rdValidateForm goes in front of the loader
                        // call, so it runs straight away. All other inline code is added to
                        // sOnLoad2, which runs inside the loader's callback.
                        if (StringStaticWrapper.Contains(xmlNode.get_InnerText(), "function rdValidateForm()"))
                        {
                            sScripts2.setValue(StringStaticWrapper.Concat(strFile, (String)sScripts2.getValue()));
                        }
                        else
                        {
                            sOnLoad2.setValue(StringStaticWrapper.Concat((String)sOnLoad2.getValue(), strFile));
                        }
                        
                    }
                    else
                    {
                        strFile = xmlAttribute.get_Value();
                        if (!StringStaticWrapper.StartsWith(StringStaticWrapper.ToUpper(strFile), "HTTP:") && !StringStaticWrapper.StartsWith(StringStaticWrapper.ToUpper(strFile), "HTTPS:"))
                        {
                            strFile = StringStaticWrapper.Concat(sWebSitePath, xmlAttribute.get_Value());
                        }
                        
                        // URLs containing yui-preload-min are left out of the loader array.
                        if (!StringStaticWrapper.Contains(strFile, "yui-preload-min"))
                        {
                            sScripts2.setValue(StringStaticWrapper.Concat((String)sScripts2.getValue(), "\'", strFile, "\',"));
                        }
                        
                    }
                    
                    if (StringStaticWrapper.IndexOf((String)sHtml.getValue(), ((XmlNode)xmlNode).get_OuterXml()) == -1)
                    {
                    }
                    
                    xmlNode.get_ParentNode().RemoveChild(((XmlNode)xmlNode));
                    xmlNode = (XmlElement)((XmlNode)xmlWidgetResponse).SelectSingleNode("//SCRIPT");
                }
                
                // Removes the comma after the last entry: "$script(['a.js','b.js'," becomes
                // "$script(['a.js','b.js'" before the closing bracket is appended.
                if (StringStaticWrapper.EndsWith((String)sScripts2.getValue(), ","))
                {
                    String value = (String)sScripts2.getValue();
                    char[] cs = new char[1];
                    cs[0] = ',';
                    sScripts2.setValue(StringStaticWrapper.TrimEnd(value, cs));
                }
                
                sScripts2.setValue(StringStaticWrapper.Concat((String)sScripts2.getValue(), "], function() {"));
                // Same remove-then-requery pattern as the SCRIPT loop. Each LINK is appended to
                // the HTML as markup and also loaded through rdLoadRemoteStyle with the site path
                // in front of its href.
                for (xmlNode = (XmlElement)((XmlNode)xmlWidgetResponse).SelectSingleNode("//LINK"); !Information.IsNothing(xmlNode); xmlNode = (XmlElement)((XmlNode)xmlWidgetResponse).SelectSingleNode("//LINK"))
                {
                    xmlAttribute = xmlNode.get_Attributes().get_ItemOf("HREF");
                    if (Information.IsNothing(xmlAttribute))
                    {
                        xmlAttribute = xmlNode.get_Attributes().get_ItemOf("href");
                    }
                    
                    if (!Information.IsNothing(xmlAttribute))
                    {
                        strFile = xmlAttribute.get_Value();
                        String str2 = StringStaticWrapper.Concat(sWebSitePath, xmlAttribute.get_Value());
                        sScripts2.setValue(StringStaticWrapper.Concat((String)sScripts2.getValue(), "rdLoadRemoteStyle(\'", str2, "\');"));
                    }
                    
                    sHtml.setValue(StringStaticWrapper.Concat((String)sHtml.getValue(), ((XmlNode)xmlNode).get_OuterXml()));
                    xmlNode.get_ParentNode().RemoveChild(((XmlNode)xmlNode));
                }
                
                // Matches an anchor that has a child with id rdDebug; a copy of it is appended
                // with its link text replaced.
                XmlNode xmlDebug = ((XmlElement)((XmlNode)xmlWidgetResponse).SelectSingleNode("//a[*[@id=\'rdDebug\']]"));
                if (!Information.IsNothing(xmlDebug))
                {
                    sHtml.setValue(StringStaticWrapper.Concat((String)sHtml.getValue(), StringStaticWrapper.Replace(xmlDebug.get_OuterXml(), "Show the Debugger Trace Report", "<BR />Show the Widget\'s Debug Trace")));
                }
                
                // Points form submits at the widget container. With container "w1",
                // "SubmitForm('x')" becomes "rdSubmitWidget('w1','x')". The id goes through
                // escapeJs because it lands inside a single-quoted JavaScript string.
                if (StringStaticWrapper.IndexOf((String)sHtml.getValue(), "SubmitForm(") != -1)
                {
                    String value = (String)sHtml.getValue();
                    String value2 = "SubmitForm(";
                    st2 = this.st;
                    ((IClrByte)bErrorExit).setValue((byte) 0);
                    sHtml.setValue(StringStaticWrapper.Replace(value, value2, StringStaticWrapper.Concat("rdSubmitWidget('", escapeJs(st2.sGetRequestVar("rdWidgetContainerId", 0, bErrorExit)), "',")));
                }
                
                // Same rewrite for sort links: "SubmitSort(" becomes
                // "rdSubmitWidgetSort('<container id>',".
                if (StringStaticWrapper.IndexOf((String)sHtml.getValue(), "SubmitSort(") != -1)
                {
                    String value3 = (String)sHtml.getValue();
                    String value4 = "SubmitSort(";
                    st2 = this.st;
                    ((IClrByte)bErrorExit).setValue((byte) 0);
                    sHtml.setValue(StringStaticWrapper.Replace(value3, value4, StringStaticWrapper.Concat("rdSubmitWidgetSort('", escapeJs(st2.sGetRequestVar("rdWidgetContainerId", 0, bErrorExit)), "',")));
                }
                
                // Carriage returns and line feeds are removed because the HTML is later placed
                // inside a single-line JavaScript string literal.
                sHtml.setValue(StringStaticWrapper.Replace(StringStaticWrapper.Replace((String)sHtml.getValue(), "\r", ""), "\n", ""));
                sHtml.setValue(StringStaticWrapper.Replace((String)sHtml.getValue(), "\'", "rdQuot"));
            }
            else
            {
                // An rdWidgetError response skips the body checks and the script and link
                // gathering; sScripts2 and sOnLoad2 stay empty.
                sHtml.setValue(xmlWidgetResponse.get_DocumentElement().get_InnerXml());
                sHtml.setValue(StringStaticWrapper.Replace(StringStaticWrapper.Replace((String)sHtml.getValue(), "\r", ""), "\n", ""));
            }
            
            // Quotes and backslashes are encoded here and restored by the generated script.
            sHtml.setValue(StringStaticWrapper.Replace((String)sHtml.getValue(), "\'", "rdQuot"));
            // The generated script restores rdQuot to a single quote and rdBSlash to a backslash,
            // so neither character appears in the literal that holds the HTML.
            sHtml.setValue(StringStaticWrapper.Replace((String)sHtml.getValue(), "\\", "rdBSlash"));
            // Only the exact uppercase "<FORM " and "</FORM>" are renamed.
            sHtml.setValue(StringStaticWrapper.Replace(StringStaticWrapper.Replace((String)sHtml.getValue(), "<FORM ", "<rdWidget "), "</FORM>", "</rdWidget>"));
            // Runs after quote encoding because subFixLinks looks for rdQuot-prefixed page names,
            // which appear only once single quotes have become rdQuot.
            this.subFixLinks(sHtml, this.st);
            this.subFixLinks(sScripts2, this.st);
            this.subFixLinks(sOnLoad2, this.st);
            system.Text.StringBuilder sb = new system.Text.StringBuilder(2000);
            // A fresh GUID with its dashes removed keeps the function name unique, so several
            // widgets on one page do not overwrite each other's loader.
            String strUID = StringStaticWrapper.Concat("rdLoadWidget_", StringStaticWrapper.Replace(ObjectStaticWrapper.toString(Guid.NewGuid()), "-", ""));
            sb.Append(StringStaticWrapper.Concat("function ", strUID, "(){\r\n"));
            rdState st3 = this.st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            // The generated script looks up the container by the escaped rdWidgetContainerId and
            // alerts if no such element exists.
            sb.Append(StringStaticWrapper.Concat(" var eleWidgetDiv = document.getElementById(\'", escapeJs(st3.sGetRequestVar("rdWidgetContainerId", 0, bErrorExit)), "\');\r\n"));
            rdState st4 = this.st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sb.Append(StringStaticWrapper.Concat(" if (!eleWidgetDiv){alert(\"Widget error: Could not find the element with ContainerID=", escapeJs(st4.sGetRequestVar("rdWidgetContainerId", 0, bErrorExit)), ".\")};\r\n"));
            // Embeds the encoded HTML in single quotes, then reverses the rdQuot and rdBSlash
            // encoding in the browser before assigning innerHTML.
            sb.Append(StringStaticWrapper.Concat(" var sWidgetDiv = \'", (String)sHtml.getValue(), "\'.replace(/rdQuot/g,\'\\\'\');\r\n"));
            sb.Append("     sWidgetDiv = sWidgetDiv.replace(/rdBSlash/g,\'\\\\\');\r\n");
            sb.Append(" eleWidgetDiv.innerHTML = sWidgetDiv;\r\n");
            sb.Append("};\r\n");
            sb.Append(StringStaticWrapper.Concat(strUID, "();\r\n"));
            rdState st5 = this.st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            // Unless skipYUI is present, rdYui.min.js is read from the path relative to the
            // current request, and its "rdTemplate/" references are made absolute with the site
            // path.
            if (StringStaticWrapper.IsNullOrEmpty(st5.sGetRequestVar("skipYUI", 0, bErrorExit)))
            {
                String strYuiFile = this.context.get_Server().MapPath("../rdYui.min.js");
                // The reader is either a remoting proxy or a plain StreamReader; in both cases the
                // finally block closes it after ReadToEnd.
                StreamReader rdStreamReader = RemotingHelper.IsProxyActivationEnabled(cachedType == null ? (cachedType = Type.GetType("System.IO.StreamReader", true)) : cachedType) ? ((StreamReader)RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;)", cachedType), (new Object[] { strYuiFile }))):new StreamReader(strYuiFile);
                try
                {
                    sb.Append(StringStaticWrapper.Concat(StringStaticWrapper.Replace(rdStreamReader.ReadToEnd(), "rdTemplate/", StringStaticWrapper.Concat(sWebSitePath, "rdTemplate/")), "\r\n"));
                }
                finally
                {
                    rdStreamReader.Close();
                }
            }
            
            // On the full path sScripts2 always starts with "$script([", so "});" closes the
            // callback opened by "function() {". On the error path it is empty, and no closing is
            // added.
            if (Strings.Len((String)sScripts2.getValue()) > 0)
            {
                sOnLoad2.setValue(StringStaticWrapper.Concat((String)sOnLoad2.getValue(), "});"));
            }
            
            // The loader call comes before the onload code, so inline scripts end up inside the
            // callback body.
            sb.Append(StringStaticWrapper.Concat((String)sScripts2.getValue(), (String)sOnLoad2.getValue()));
            sb.Append(" var rdWidgetScriptLoaded=true\r\n");
            // Logs the complete generated script only when debugging is on.
            if (this.dbug.DebuggingEnabled())
            {
                this.dbug.AddDebugMessage("", "Widget Response Script", sb.toString(), null, null, false);
            }
            
            // Writes the assembled script as the whole response and then ends it.
            this.context.get_Response().Write(sb);
            this.context.get_Response().End();
        }
        catch (Throwable thrown)
        {
            // Rethrows the original throwable unchanged; see rethrow.
            throw rethrow(thrown);
        }
    }
    /**
     * Builds the sample page from rdWidgetSample.htm. It fills three placeholders: rdPath with the
     * site URL, rdWidgetDefinitionName with the requested report, and //rdRequestParams with one
     * setParameter call per query parameter.
     */
    public static void RespondWithWidgetSample()
    {
        IEnumerator paramEnum = null;
        ClrBoolean bErrorExit = Boxer.Box(false);
        HttpContext context = HttpContext.get_Current();
        String strRequestParams2 = "";
        try 
        {
            paramEnum = ((NameObjectCollectionBase)context.get_Request().get_QueryString()).GetEnumerator();
            while (paramEnum.MoveNext())
            {
                String strParameterName = Conversions.ToString((Object)paramEnum.get_Current());
                // Membership test against a comma list: the name plus a comma is searched for in
                // "rdReport,rdGetWidgetSample,". "rdReport" matches "rdReport," and is skipped.
                if (!StringStaticWrapper.Contains("rdReport,rdGetWidgetSample,", StringStaticWrapper.Concat(strParameterName, ",")))
                {
                    // Each remaining parameter becomes myWidget.setParameter("name","value"); both
                    // parts go through escapeJs, since they sit inside double-quoted strings.
                    strRequestParams2 = StringStaticWrapper.Concat(new String[] { strRequestParams2, "myWidget.setParameter(\"", escapeJs(strParameterName), "\",\"", escapeJs(context.get_Request().get_Item(strParameterName)), "\");\r\n" });
                }
                
            }
            
        }
        finally
        {
            IEnumerator enumToDispose = paramEnum;
            if (((!(enumToDispose instanceof IDisposable)) ? null:(IDisposable)enumToDispose) != null)
            {
                ((IDisposable)enumToDispose).Dispose();
            }
            
        }
        
        rdState st2 = new rdState();
        // Path built as physical path + rdTemplate + rdWidget + rdWidgetSample.htm, joined with
        // the platform's slash.
        String strHTML = rdUtility.ReadFile(StringStaticWrapper.Concat(new String[] { rdState.sGetPhysicalPath(), rdState.GetSlash(), "rdTemplate", rdState.GetSlash(), "rdWidget", rdState.GetSlash(), "rdWidgetSample.htm" }));
        strHTML = StringStaticWrapper.Replace(strHTML, "rdPath", StringStaticWrapper.Replace(StringStaticWrapper.Substring(context.get_Request().get_Url().get_OriginalString(), 0, StringStaticWrapper.IndexOf(StringStaticWrapper.ToLower(context.get_Request().get_Url().get_OriginalString()), "/rdtemplate/")), ":80/", "/"));
        String value = "rdWidgetDefinitionName";
        rdState st3 = st2;
        ((IClrByte)bErrorExit).setValue((byte) 0);
        // The report name is escaped for JavaScript before it replaces rdWidgetDefinitionName;
        // //rdRequestParams then takes the setParameter lines built above.
        strHTML = StringStaticWrapper.Replace(StringStaticWrapper.Replace(strHTML, value, escapeJs(st3.sGetRequestVar("rdReport", 0, bErrorExit))), "//rdRequestParams", strRequestParams2);
        context.get_Response().Write(strHTML);
        context.get_Response().End();
    }
    // Points relative template, download and page links at the server named by brateBexUrl.
    private final void subFixLinks(ObjectRefWrapper sHtml, rdState st)
    {
        // Reset before each sGetRequestVar call; brateBexUrl is read again for every pattern that
        // is present.
        ClrBoolean bErrorExit = Boxer.Box(false);
        if (StringStaticWrapper.Contains((String)sHtml.getValue(), "\"rdTemplate/"))
        {
            String value = (String)sHtml.getValue();
            String value2 = "\"rdTemplate/";
            rdState st2 = st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sHtml.setValue(StringStaticWrapper.Replace(value, value2, StringStaticWrapper.Concat("\"", encodeServerUrl(st2.sGetRequestVar("brateBexUrl", 0, bErrorExit)), "/rdTemplate/")));
        }
        
        // Covers rdTemplate/ paths that follow a comma rather than a quote, keeping the comma in
        // front of the new server URL.
        if (StringStaticWrapper.Contains((String)sHtml.getValue(), ",rdTemplate/"))
        {
            String value3 = (String)sHtml.getValue();
            String value4 = ",rdTemplate/";
            rdState st3 = st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sHtml.setValue(StringStaticWrapper.Replace(value3, value4, StringStaticWrapper.Concat(",", encodeServerUrl(st3.sGetRequestVar("brateBexUrl", 0, bErrorExit)), "/rdTemplate/")));
        }
        
        // Same rewrite for quoted rdDownload/ paths.
        if (StringStaticWrapper.Contains((String)sHtml.getValue(), "\"rdDownload/"))
        {
            String value5 = (String)sHtml.getValue();
            String value6 = "\"rdDownload/";
            rdState st4 = st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sHtml.setValue(StringStaticWrapper.Replace(value5, value6, StringStaticWrapper.Concat("\"", encodeServerUrl(st4.sGetRequestVar("brateBexUrl", 0, bErrorExit)), "/rdDownload/")));
        }
        
        // The last three patterns expect single quotes already turned into rdQuot, so they match
        // only in the HTML that BuildResponse encoded first.
        if (StringStaticWrapper.Contains((String)sHtml.getValue(), "rdQuotrdPage.aspx"))
        {
            String value7 = (String)sHtml.getValue();
            String value8 = "rdQuotrdPage.aspx";
            rdState st5 = st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sHtml.setValue(StringStaticWrapper.Replace(value7, value8, StringStaticWrapper.Concat("rdQuot", encodeServerUrl(st5.sGetRequestVar("brateBexUrl", 0, bErrorExit)), "/rdPage.aspx")));
        }
        
        if (StringStaticWrapper.Contains((String)sHtml.getValue(), "rdQuotrdChart2.aspx"))
        {
            String value9 = (String)sHtml.getValue();
            String value10 = "rdQuotrdChart2.aspx";
            rdState st6 = st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sHtml.setValue(StringStaticWrapper.Replace(value9, value10, StringStaticWrapper.Concat("rdQuot", encodeServerUrl(st6.sGetRequestVar("brateBexUrl", 0, bErrorExit)), "/rdChart2.aspx")));
        }
        
        if (StringStaticWrapper.Contains((String)sHtml.getValue(), "rdQuotrdDebug.aspx"))
        {
            String value11 = (String)sHtml.getValue();
            String value12 = "rdQuotrdDebug.aspx";
            rdState st7 = st;
            ((IClrByte)bErrorExit).setValue((byte) 0);
            sHtml.setValue(StringStaticWrapper.Replace(value11, value12, StringStaticWrapper.Concat("rdQuot", encodeServerUrl(st7.sGetRequestVar("brateBexUrl", 0, bErrorExit)), "/rdDebug.aspx")));
        }
        
    }
    // Prepares a server URL for use inside quoted HTML attributes and JavaScript strings.
    private static String encodeServerUrl(String value)
    {
        // A missing value gives an empty string, so the links become "/rdTemplate/…" and similar.
        if (value == null)
        {
            return "";
        }
        String lower = value.trim().toLowerCase();
        int colon = lower.indexOf(':');
        int slash = lower.indexOf('/');
        if (colon >= 0 && (slash < 0 || colon < slash) && !lower.startsWith("http:") && !lower.startsWith("https:"))
        {
            return "";
        }
        // The trimmed, lower-cased copy is used only for the scheme check; the value returned is
        // the original with quote, angle bracket, backslash and line-break characters
        // percent-encoded.
        return value.replace("\\", "%5C").replace("'", "%27").replace("\"", "%22").replace("<", "%3C").replace(">", "%3E").replace("\r", "%0D").replace("\n", "%0A");
    }
    // Makes a request value safe to place inside a quoted JavaScript string.
    static String escapeJs(String value)
    {
        if (value == null)
        {
            return "";
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, "a'b" becomes "a\x27b", and "<" becomes "\x3C".
        return value.replace("\\", "\\\\").replace("'", "\\x27").replace("\"", "\\x22").replace("<", "\\x3C").replace(">", "\\x3E").replace("&", "\\x26").replace("\r", "\\r").replace("\n", "\\n");
    }
    /**
     * Writes the default serialized fields and then raises the end-of-serialization event for this
     * object.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, (cachedClass == null ? (cachedClass = Class.forName("brateBex.WidgetBuilder")) : cachedClass));
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }
    /**
     * Leaves context, dbug and st at their default null and does not log a debug message.
     */
    public WidgetBuilder(ITypeable typeable)
    {
        super(typeable);
    }
    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method without a throws
     * clause. The declared RuntimeException return type lets callers write "throw rethrow(...)",
     * but the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
