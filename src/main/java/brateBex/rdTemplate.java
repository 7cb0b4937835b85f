/*
 * Produces a document export from a template definition picked by the request:
 * sBuildTemplateReport loads the definition named by the rdTemplate request variable, checks
 * rights, applies modifier files, copies any DefaultRequestParams into the session, pulls data
 * through an rdDb9 instance and hands the first PdfForm, ExcelTemplate, WordForm or XslFoTemplate
 * node to the matching generator. It then either redirects to the download URL or writes an
 * ExportFiles reply. The two form-field methods read rdTemplateForm and return the field list from
 * the PDF or Word generator. Only the no-argument constructor fills the three instance fields,
 * which every public instance method uses.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import rdExcelTemplate.rdExcelTemplate_2;

import rdPdfTemplate.rdPdfTemplate_2;

import rdWordTemplate.rdWordTemplate_2;

import rdXslFoTemplate.rdXslFoTemplate_2;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrByte;
import system.IDisposable;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class rdTemplate extends system.Object implements ITypeableImplementable, Cloneable
{
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    
    //Cached class object of this type.
    private static Class<?> thisClass;
    
    private brateBex.rdState st = null;
    private brateBex.rdDebug dbug = null;
    /**
     * Captured once at construction, while several steps in sBuildTemplateReport call
     * HttpContext.get_Current() afresh, so both must refer to the same request for the session and
     * response writes to line up.
     */
    private system.Web.HttpContext http = null;
    
    /**
     * Must run inside an HTTP request, since the context is read here and kept for later calls.
     */
    public rdTemplate()
    {
        this.st = new brateBex.rdState();
        this.dbug = new brateBex.rdDebug();
        this.http = HttpContext.get_Current();
    }
    
    /**
     * Leaves st, dbug and http null, so the report and form-field methods dereference null at
     * their first field use on an instance built this way.
     */
    public rdTemplate(ITypeable typeable)
    {
        super(typeable);
    }
    
    /**
     * Caches the Class object in the static field and returns the metadata singleton only when the
     * runtime class is exactly rdTemplate; a subclass instance gets null.
     */
    public Type _GetType() throws ClassNotFoundException
    {
        if(thisClass == null)
        {
            thisClass = Class.forName("brateBex.rdTemplate");
        }
        return thisClass == getClass() ? __Attrib._INSTANCE : null;
    }
    
    /**
     * Any failure, checked or not, leaves through rethrow$ unchanged, so callers see the original
     * exception type.
     */
    public final void sBuildTemplateReport(XmlDocument xmlSettings)
    {
        try
        {
            XmlDocument xmlTemplateDef = null;
            String sTemplate;
            XmlElement xmlReport;
            rdDb9 db;
            XmlDocument xmlData = null;
            Stream dataMemStream = null;
            
            // By-reference holders that the MakeTemp filename helpers fill in; their values are
            // read back after those calls.
            ObjectRefWrapper downloadUrl = Boxer.Box((Object) null);
            ObjectRefWrapper exportFilename = Boxer.Box((Object) null);
            ObjectRefWrapper downloadPath = Boxer.Box((Object) null);
            boolean isXltx;
            
            String sTemp;
            //By-reference flag of sGetRequestVar, cleared before each call.
            ClrBoolean boolVar = Boxer.Box(false);
            
            xmlTemplateDef = new XmlDocument(); 
            ((IClrByte) boolVar).setValue((byte) 0);
            sTemplate = st.sGetRequestVar("rdTemplate", 0, boolVar);        
            // LoadXml rejects text that is not well-formed XML, which aborts the whole build.
            xmlTemplateDef.LoadXml(st.sGetDefinition(sTemplate, "Templates", true, false, false, true, null, false, false));
            
            // Both attributes are copied into the per-request items only when present and
            // non-empty, so a missing attribute leaves no key at all.
            sTemp = xmlTemplateDef.get_DocumentElement().GetAttribute("ScriptValueCacheCount");
            if(!StringStaticWrapper.IsNullOrEmpty(sTemp))
            {
                HttpContext.get_Current().get_Items().Add("rdReportScriptValueCacheCount", sTemp);
            }
            
            sTemp = xmlTemplateDef.get_DocumentElement().GetAttribute("UnsafeScriptAllowed");
            if(!StringStaticWrapper.IsNullOrEmpty(sTemp))
            {
                HttpContext.get_Current().get_Items().Add("rdReportUnsafeScriptAllowed", sTemp);
            }
            
            // Runs on the definition as loaded, before modifier files can change it.
            brateBex.rdSecurityUtil.subCheckDefinitionSecurityRights(xmlTemplateDef, st);
            
            //Apply modifiers
            ObjectRefWrapper templateDefRef = Boxer.Box((Object) xmlTemplateDef);
            ObjectRefWrapper documentElementRef = Boxer.Box((Object) xmlTemplateDef.get_DocumentElement());
            // The modifiers may swap in a new document through the first holder, so it is read
            // back here; the holder for the document element is not read back.
            brateBex.rdUtility.ApplyDefinitionModifierFiles(st, dbug, templateDefRef, documentElementRef, false);
            xmlTemplateDef = (XmlDocument) templateDefRef.getValue();
            
            //Get the report node.
            xmlReport = (XmlElement)xmlTemplateDef.get_DocumentElement().SelectSingleNode("//PdfForm[1] | //ExcelTemplate[1] | //WordForm[1] | //XslFoTemplate[1]");
            // None of the four supported node kinds was found, so there is nothing to generate.
            if(xmlReport == null)
            {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The Template definition does not have a child element."));
            }
            
            IEnumerator paramsEnumerator = null;
            try
            {
                // For every attribute of every DefaultRequestParams element a session entry is
                // stored; a template "Sales" with Region="West" gives key
                // "rdDefaultRequest_Sales_Region" holding "West". Repeated elements overwrite
                // equal keys, the last one winning.
                paramsEnumerator = xmlTemplateDef.SelectNodes("//DefaultRequestParams").GetEnumerator();
                while(paramsEnumerator.MoveNext())
                {
                    XmlElement el = (XmlElement) paramsEnumerator.get_Current();
                    http.get_Application().set_Item("rdCheckDefaultRequest", "True");
                    //Save the default request parameters to the session.
                    HttpContext.get_Current().get_Items().set_Item("rdRequestedPage", sTemplate);
                    IEnumerator attributeEnumerator = null;
                    try
                    {
                        attributeEnumerator = el.get_Attributes().GetEnumerator();
                        while(attributeEnumerator.MoveNext())
                        {
                            XmlAttribute at = (XmlAttribute) attributeEnumerator.get_Current();
                            String s = StringStaticWrapper.Concat("rdDefaultRequest_", sTemplate, "_", at.get_Name());
                            http.get_Session().set_Item(s, at.get_Value());
                        }
                    }
                    finally
                    {
                        // Enumerators are disposed only when they implement IDisposable, inside
                        // finally so an exception mid-loop still releases them.
                        if(attributeEnumerator instanceof IDisposable)
                        {
                            ((IDisposable) attributeEnumerator).Dispose();
                        }
                    }
                }
            }
            finally
            {
                if(paramsEnumerator instanceof IDisposable)
                {
                    ((IDisposable) paramsEnumerator).Dispose();
                }
            }
            
            //Do the reports
            db = new rdDb9(xmlSettings, dbug, st);
            //Get the bookmark parameters.
            brateBex.rdBookmark.subGetBookmarkParams(st, null);
            
            // Startup parameters are gathered after the bookmark parameters and before any data is
            // fetched, so data layers can depend on them.
            this.st.subGetReportStartupParams(xmlTemplateDef.get_DocumentElement(), db, xmlSettings, "");
            //Get the data from the data layers.
            xmlData = null;
            dataMemStream = null;
            // XslFoTemplate needs the raw stream while the other generators take an XmlDocument,
            // so exactly one of xmlData and dataMemStream ends up non-null. The XPath selects
            // DataLayer elements whose parent is neither LocalData nor another DataLayer.
            if(Operators.CompareString(xmlReport.get_Name(), "XslFoTemplate", false) != 0)
            {
                xmlData = db.xmlGetDataDocument(xmlTemplateDef.get_DocumentElement(), "//*[not(self::LocalData or self::DataLayer)]/DataLayer");
            }
            else
            {
                dataMemStream = db.xmlGetData(xmlTemplateDef.get_DocumentElement(), "//*[not(self::LocalData or self::DataLayer)]/DataLayer", false);
            }
            
            ((IClrByte) boolVar).setValue((byte) 0);
            // With rdReportFormat equal to "DataLayerXml" (case-sensitive), the fetched data is
            // written as text/xml instead of a document.
            if(Operators.CompareString(st.sGetRequestVar("rdReportFormat", 0, boolVar), "DataLayerXml", false) == 0)
            {
                http.get_Response().set_ContentType("text/xml");
                // Whichever data form was fetched is written; the stream is read from its current
                // position to the end.
                http.get_Response().Write(xmlData != null ? xmlData.get_OuterXml() : new system.IO.StreamReader(dataMemStream).ReadToEnd());
                http.get_Response().End();
            }
            
            // Only this branch calls MakeTempDownloadFilename, which also fills downloadPath; the
            // others use MakeTempExportDownloadFilename.
            if(Operators.CompareString(xmlReport.get_Name(), "XslFoTemplate", false) == 0)
            {
                downloadUrl.setValue(null);
                exportFilename.setValue(null);
                ((IClrByte) boolVar).setValue((byte) 0);
                // The request's rdExportFilename is passed in as the starting value of the holder,
                // which the filename helper may replace.
                exportFilename.setValue(st.sGetRequestVar("rdExportFilename", 0, boolVar));
                
                downloadPath.setValue(null);
                rdState.MakeTempDownloadFilename("pdf", downloadUrl, exportFilename, downloadPath, false);
                // The XSL-FO output name is stored under the same PdfFormOutputFilename attribute
                // as the PDF form branch.
                xmlTemplateDef.get_DocumentElement().SetAttribute("PdfFormOutputFilename", (String) exportFilename.getValue());
                rdXslFoTemplate_2 tpl = new rdXslFoTemplate_2();
                // This lookup is relative to the document element and finds only a direct
                // XslFoTemplate child, unlike the descendant search that chose xmlReport.
                tpl.MakePDF((XmlElement)xmlTemplateDef.get_DocumentElement().SelectSingleNode("XslFoTemplate"), dataMemStream);
            }
            else
            {
                downloadUrl.setValue(null);
                exportFilename.setValue(null);
                ((IClrByte) boolVar).setValue((byte) 0);
                exportFilename.setValue(st.sGetRequestVar("rdExportFilename", 0, boolVar));
                if(Operators.CompareString(xmlReport.get_Name(), "PdfForm", false) == 0)
                {
                    rdState.MakeTempExportDownloadFilename("pdf", downloadUrl, exportFilename);
                    xmlTemplateDef.get_DocumentElement().SetAttribute("PdfFormOutputFilename", (String) exportFilename.getValue());
                    // The template file name is read only for the debug message; the generator
                    // gets the node itself.
                    sTemp = ((XmlElement)xmlTemplateDef.get_DocumentElement().SelectSingleNode("//PdfForm")).GetAttribute("PdfFormTemplateFilename");
                    dbug.AddDebugMessage("Exporting From Template", "Template File", sTemp, null, null, false);
                    rdPdfTemplate_2 tpl = new rdPdfTemplate_2();
                    tpl.subMakePdf(xmlReport, xmlData);
                    dbug.AddDebugMessage("", "PDF Generated", (String) exportFilename.getValue(), null, null, false);                
                }
                else if(Operators.CompareString(xmlReport.get_Name(), "ExcelTemplate", false) == 0)
                {
                    sTemp = ((XmlElement)xmlTemplateDef.get_DocumentElement().SelectSingleNode("//ExcelTemplate")).GetAttribute("ExcelTemplateFilename");
                    isXltx = false;
                    // The output extension follows the template name: "Budget.xltx" yields an xlsx
                    // file, "Budget.xlt" or "Budget.xls" yields xls.
                    if(StringStaticWrapper.EndsWith(sTemp, "xltx"))
                    {
                        isXltx = true;
                    }
                    if(isXltx)
                    {
                        rdState.MakeTempExportDownloadFilename("xlsx", downloadUrl, exportFilename);
                    }
                    else
                    {
                        rdState.MakeTempExportDownloadFilename("xls", downloadUrl, exportFilename);
                    }
                    
                    xmlTemplateDef.get_DocumentElement().SetAttribute("ExcelOutputFilename", (String) exportFilename.getValue());
                    dbug.AddDebugMessage("Exporting From Template", "Template File", sTemp, null, null, false);
                    rdExcelTemplate_2 tpl = new rdExcelTemplate_2();
                    tpl.subMakeExcel(xmlReport, xmlData);
                    dbug.AddDebugMessage("", "Excel Generated", (String) exportFilename.getValue(), null, null, false);
                }
                else if(Operators.CompareString(xmlReport.get_Name(), "WordForm", false) == 0)
                {
                    // Word output always gets the "doc" extension, whatever the template's type.
                    rdState.MakeTempExportDownloadFilename("doc", downloadUrl, exportFilename);
                    xmlTemplateDef.get_DocumentElement().SetAttribute("WordFormOutputFilename", (String) exportFilename.getValue());
                    sTemp = ((XmlElement)xmlTemplateDef.get_DocumentElement().SelectSingleNode("//WordForm")).GetAttribute("WordFormTemplateFilename");
                    dbug.AddDebugMessage("Exporting From Template", "Template File", sTemp, null, null, false);
                    rdWordTemplate_2 tpl = new rdWordTemplate_2();
                    tpl.subMakeWord(xmlReport, xmlData);
                    dbug.AddDebugMessage("", "File Generated", (String) exportFilename.getValue(), null, null, false);
                }
            }
            
            //Return the export file to the calling process, or redirect to the download.
            ((IClrByte) boolVar).setValue((byte) 0);
            // With rdRequestFromProcess exactly "True" the reply is an XML list such as
            // <ExportFiles><ExportFile Home="True" Filename="out.pdf"/></ExportFiles>; otherwise
            // the browser is redirected with endResponse false.
            if(Operators.CompareString(st.sGetRequestVar("rdRequestFromProcess", 0, boolVar), "True", false) == 0)
            {
                String processReturn = "<ExportFiles>";
                processReturn = StringStaticWrapper.Concat(processReturn, "<ExportFile Home=\"True\" Filename=\"", (String) exportFilename.getValue(), "\"/>");               
                processReturn = StringStaticWrapper.Concat(processReturn, "</ExportFiles>");
                http.get_Response().Write(processReturn);
            }
            else
            {
                http.get_Response().Redirect((String) downloadUrl.getValue(), false);
            }        
        }
        catch(Throwable thrown)
        {
            // Routed through rethrow$ so checked exceptions pass out without being declared or
            // wrapped.
            throw rethrow$(thrown);
        }
    }
    
    /**
     * Builds the same rdDb9 that sBuildTemplateReport creates, from the caller's document, debug
     * and state objects.
     */
    public static rdDb9 _access$000(XmlDocument document, rdDebug debug, rdState state)
    {
        return new rdDb9(document, debug, state);
    }
    
    /**
     * Both request reads reset the by-reference flag first; preserveCopies is derived from a
     * case-sensitive comparison of rdPreserveCopies with "True".
     */
    public final XmlDocument subGetPdfFormFields()
    {
        String sTemplate;
        ClrBoolean boolVar = Boxer.Box(false);
        boolean preserveCopies;
        
        ((IClrByte) boolVar).setValue((byte) 0);
        sTemplate = st.sGetRequestVar("rdTemplateForm", 0, boolVar);
        ((IClrByte) boolVar).setValue((byte) 0);
        preserveCopies = Compare.cmp(Operators.CompareString(st.sGetRequestVar("rdPreserveCopies", 0, boolVar), "True", false), 0);
        return new rdPdfTemplate_2().xmlGetPdfFormFields(sTemplate, preserveCopies);
    }
    
    /**
     * Only the form name is read; the Word generator has no copy-preserving option here.
     */
    public final XmlDocument subGetWordFormFields()
    {
        String sTemplate;
        ClrBoolean boolVar = Boxer.Box(false);
        
        ((IClrByte) boolVar).setValue((byte) 0);
        sTemplate = st.sGetRequestVar("rdTemplateForm", 0, boolVar);
        return new rdWordTemplate_2().xmlGetWordFormFields(sTemplate);        
    }
    
    /**
     * Writes the default serialized fields, then signals the end of serialization with the cached
     * class, loading it first if _GetType has not run yet.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            if(thisClass == null)
            {
                thisClass = Class.forName("brateBex.rdTemplate");
            }
            FormatterServices.EndSerializationEvent(this, stream, thisClass);
        }
        catch(Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }
    
    /**
     * The unchecked cast to T, a type parameter erased at run time, lets any Throwable escape
     * unwrapped; the RuntimeException return type lets callers write "throw rethrow$(...)" so the
     * statement ends every path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
    
    /**
     * Reflection metadata for rdTemplate: type name, base type, fields and the three public
     * methods; _GetType hands out its single instance.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        public void createTypeData()
        {
            addTypeData("brateBex.rdTemplate", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }
        
        public void createConstructorData()
        {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        }
        
        public void createFieldData()
        {
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("http", "http", "System.Web.HttpContext", 1, null);
        }
        
        protected String[] GetNonPrivateMethodsNames()
        {
            // The order matters: the last argument in each CreateMethodData call below is this
            // array's index, 0 to 2.
            return new String[]{"sBuildTemplateReport", "subGetPdfFormFields", "subGetWordFormFields"};
        }
        
        /**
         * Names are matched in lowercase only, so the caller must lowercase them first; an unknown
         * name returns null.
         */
        protected MethodData[] createMethodData(String methodName)
        {
            if(methodName.equals("sbuildtemplatereport"))
            {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                // The parameter array starts with a null slot before xmlSettings, while the two
                // form-field entries carry a single nameless XmlDocument entry, matching their
                // return type.
                datas[0] = TypeInfo.CreateMethodData("sBuildTemplateReport", "sBuildTemplateReport", 6, 0, null, null, "",
                        new ParameterInfo[]{null, createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 1, 0, types)},
                        types, 0, 0, 0);
                return datas;
            }
            if(methodName.equals("subgetpdfformfields"))
            {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                datas[0] = TypeInfo.CreateMethodData("subGetPdfFormFields", "subGetPdfFormFields", 6, 0, null, null, "",
                        new ParameterInfo[]{createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, types)},
                        types, 0, 0, 1);
                return datas;
            }
            if(methodName.equals("subgetwordformfields"))
            {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                datas[0] = TypeInfo.CreateMethodData("subGetWordFormFields", "subGetWordFormFields", 6, 0, null, null, "",
                        new ParameterInfo[]{createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, types)},
                        types, 0, 0, 2);
                return datas;
            }
            return null;
        }
    }
}
