package brateBex;

import brateBex.Highcharts.HighchartsJson;
import brateBex.Highcharts.IMultiColorSeries;
import brateBex.Highcharts.PlotSeriesOptions;
import brateBex.Highcharts.SeriesDataXLowHigh;
import brateBex.Highcharts.SeriesDataXY;
import clr.compiler.Boxer;
import system.ClrBoolean;
import system.ClrInt32;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Web.HttpUtility;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * The report page builder (rdPage.aspx). The data output page creates one with its other parts.
 */
public class PageBuilder extends system.Object {
    public PageBuilder() {
    }

    // ---- the members a map (rdLeafletMap) calls ----

    public rdState st;
    public system.Xml.XmlDocument xmlSettings;
    /** The report the page shows. */
    public String msRequestedPage = "";
    /** The scripts the page includes, in the order added. */
    private final java.util.LinkedHashSet<String> includedScripts = new java.util.LinkedHashSet<>();

    public String get_msRequestedPage() {
        return msRequestedPage;
    }

    /** Adds a script for the page to include (once); bTemplate: the path is under rdTemplate. */
    public void subAddIncludedScript(String sScript, boolean bTemplate) {
        includedScripts.add(bTemplate ? "rdTemplate/" + sScript : sScript);
    }

    /** Adds the chart canvas's script, which draws the charts and legends of an element. */
    public void IncludeChartCanvasRequiredScripts() {
        subAddIncludedScript("rdChartCanvas/rdChartCanvas.js", true);
    }

    /**
     * Wraps the HTML of an element that has a Resizer in the box the user drags to resize it, at the
     * element's size; the client sends the new size back.
     */
    public String sSetResizer(system.ObjectRefWrapper eleDef, String sElementID, int nWidth, int nHeight, String sHtml) {
        return "<DIV id=\"rdResizer_" + system.Security.SecurityElement.Escape(sElementID) + "\" class=\"rdResizer\" data-width=\"" + nWidth
                + "\" data-height=\"" + nHeight + "\">" + sHtml + "</DIV>";
    }

    /**
     * A definition's text as XSL for the page's transform over its data: each @Data.X~ token
     * becomes the value of the column X of the row in context; other text and tokens stay. nMode 1:
     * the text is an attribute value of the page (an attribute value template, whose own braces
     * are doubled): {@X}; otherwise element content: an xsl:value-of. bXmlText: the result is
     * written into XML text as it is, so its literal parts are XML-escaped.
     */
    public static String sTokenToXsl(String sText, int nMode, boolean bXmlText) {
        if (sText == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (Tokenizer.Token token : new Tokenizer(sText, Integer.MAX_VALUE, false, null, false).Tokens) {
            int start = sText.indexOf(token.Text, pos);
            sb.append(literalXsl(sText.substring(pos, start), nMode, bXmlText));
            if (token.Type.equals("Data")) {
                String sColumn = rdUtility.EncodeDataColumnName(new system.ObjectRefWrapper(token.Name));
                sb.append(nMode == 1 ? "{@" + sColumn + "}" : "<xsl:value-of select=\"@" + sColumn + "\"/>");
            } else {
                sb.append(literalXsl(token.Text, nMode, bXmlText));
            }
            pos = start + token.Text.length();
        }
        return sb.append(literalXsl(sText.substring(pos), nMode, bXmlText)).toString();
    }

    private static String literalXsl(String s, int nMode, boolean bXmlText) {
        if (nMode == 1) {
            s = s.replace("{", "{{").replace("}", "}}");
        }
        return bXmlText ? system.Security.SecurityElement.Escape(s) : s;
    }

    // ---- the report page: definition, drill-through, element seeker, data tables with paging ----

    public rdDebug dbug;
    private final StringBuilder sbYUIInitializers = new StringBuilder();

    /**
     * The report page of the request: the report rdReport ("Default" when blank), or the
     * drill-through report built on the template rdTemplate/rdGroupDrillthrough.lgx when the request
     * names a rdGroupDrillthroughId, for the session's user (its rdSecurity kept or signed in anew as
     * the data output page does; refused when security is on and no user is signed in). The
     * definition's default request parameters are set, its secured elements removed and the data
     * layers of its LocalData run (for the layers linked to them); when debugging, the element
     * seeker is added. Then the HTML of its Body, and the unresolved tokens go to the debugger
     * trace. A request with rdReportFormat CSV or NativeExcel gets the rows of its rdExportTableID
     * instead, and one with PDF the page rendered to PDF. BuildResponse writes it.
     */
    public String sBuildHtml() {
        return sBuildHtml(true);
    }

    /**
     * As sBuildHtml(); with bExports false the page is built without its exports (the widget page,
     * whose licence check comes after the page is built: its export links go to the report page).
     */
    public String sBuildHtml(boolean bExports) {
        HttpContext http = HttpContext.get_Current();
        dbug = new rdDebug();
        st = new rdState(dbug);
        xmlSettings = new XmlDocument();
        xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        st.subSetConstants(xmlSettings);
        rdSecurity security = DataBuilder.GetKeptSecurity(xmlSettings, st, http);
        if (security == null) {
            security = new rdSecurity(xmlSettings);
            if (security.SecurityIsEnabled && !security.UserIsAuthenticated) {
                throw new RuntimeException("Security is enabled, but the current user cannot be determined.");
            }
            http.get_Session().set_Item("rdSecurity", security);
        }
        msRequestedPage = st.sGetRequestVar("rdReport", 0, new ClrBoolean());
        if (msRequestedPage.length() == 0) {
            msRequestedPage = "Default";
        }
        XmlDocument xmlDef = new XmlDocument();
        if (st.sGetRequestVar("rdGroupDrillthroughId", 0, new ClrBoolean()).length() > 0) {
            xmlDef.LoadXml(rdUtility.ReadFile(rdState.sGetPhysicalPath() + rdState.GetSlash() + "rdTemplate" + rdState.GetSlash() + "rdGroupDrillthrough.lgx"));
            xmlDef = new rdGroupDrillthrough().Process_DrillthroughReport(Boxer.Box((Object) xmlDef));
        } else {
            xmlDef.LoadXml(st.sGetDefinition(msRequestedPage, "Reports", true, false, false, true, null, false, false));
        }
        ObjectRefWrapper xmlDefRef = Boxer.Box((Object) xmlDef);
        st.subRemoveRemarks(xmlDefRef);
        rdSecurityUtil.subCheckDefinitionSecurityRights(xmlDef, st);
        rdSecurity.subRemoveSecuredElements$V$rdSecurity$LSystem_Xml_XmlDocument$$$(xmlDefRef);
        st.subGetReportStartupParams(xmlDef.get_DocumentElement(), new rdDb9(xmlSettings, dbug, st), xmlSettings, msRequestedPage);
        dbug.AddDefinitionXmlContent(xmlDef.get_OuterXml());

        XmlNodeList localData = xmlDef.get_DocumentElement().SelectNodes("LocalData");
        for (int i = 0; i < localData.get_Count(); i++) {
            new rdDb9(xmlSettings, dbug, st).xmlGetData((XmlElement) localData.get_ItemOf(i), "DataLayer", false).Close();
        }
        String sReportFormat = bExports ? st.sGetRequestVar("rdReportFormat", 0, new ClrBoolean()) : "";
        if (sReportFormat.equals("CSV") || sReportFormat.equals("NativeExcel")) {
            ExportTable(xmlDef, st.sGetRequestVar("rdExportTableID", 0, new ClrBoolean()), sReportFormat.equals("CSV"));
        }
        XmlElement eleBody = (XmlElement) xmlDef.get_DocumentElement().SelectSingleNode("Body");
        if (eleBody != null && dbug.DebuggingEnabled()) {
            String sApplication = http.get_Request().get_ApplicationPath().substring(1);
            int nPort = Integer.parseInt(http.get_Request().get_ServerVariables().get_Item("SERVER_PORT"));
            new rdElementSeekerModel(eleBody, this).AddElementSeekerToDefinition(nPort, sApplication, msRequestedPage);
        }

        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<HTML><HEAD><TITLE>").append(encode(msRequestedPage)).append("</TITLE>");
        XmlNodeList styleSheets = xmlDef.SelectNodes("//StyleSheet");
        for (int i = 0; i < styleSheets.get_Count(); i++) {
            sb.append("<LINK rel=\"stylesheet\" href=\"").append(encode(st.sGetAttribute((XmlElement) styleSheets.get_ItemOf(i), "StyleSheet", ""))).append("\"/>");
        }
        sb.append("</HEAD>\n<BODY><div id=\"rdMainBody\">");
        // The saved dashboard of the session is refreshed from its metadata as a page is built.
        Object oDashboard = st.get_Session("rdDbAutoBookmarkSaveFile");
        if (oDashboard != null && bUpdateDashboardFromMetadata(oDashboard.toString(), xmlSettings.get_DocumentElement(), st, dbug)) {
            sb.append("<div id=\"rdMetadataBrokeViz\">A dashboard panel shows a column that its metadata no longer has.</div>");
        }
        if (eleBody != null) {
            RenderChildren(eleBody, sb);
        }
        sb.append("</div>");
        for (String sScript : includedScripts) {
            sb.append("<SCRIPT src=\"").append(encode(sScript)).append("\"></SCRIPT>");
        }
        if (sbYUIInitializers.length() > 0) {
            sb.append("<SCRIPT>").append(sbYUIInitializers).append("</SCRIPT>");
        }
        sb.append("</BODY></HTML>");
        dbug.FlushUnresolvedTokens();
        if (sReportFormat.equals("PDF")) {
            ExportPdf(sb.toString());
        }
        return sb.toString();
    }

    /** Adds a script run when the page's YUI modules (e.g. "'element-seeker'") are loaded. */
    public void subAddYUIInitializer(String sModules, String sScript) {
        sbYUIInitializers.append("YUI().use(").append(sModules).append(", function(Y) {").append(sScript).append("});\n");
    }

    /** Gives eleTo the definition row index (rdIdeIdx: the element's place in the Studio) of eleFrom. */
    public static void CopyRdIdeIdx(XmlElement eleFrom, XmlElement eleTo) {
        if (eleFrom.HasAttribute("rdIdeIdx")) {
            eleTo.SetAttribute("rdIdeIdx", eleFrom.GetAttribute("rdIdeIdx"));
        }
    }

    private void RenderChildren(XmlElement ele, StringBuilder sb) {
        for (XmlNode child = ele.get_FirstChild(); child != null; child = child.get_NextSibling()) {
            if (child instanceof XmlElement) {
                RenderElement((XmlElement) child, sb);
            }
        }
    }

    /** The HTML of an element of the Body; elements with ShowModes "None" are hidden. */
    private void RenderElement(XmlElement ele, StringBuilder sb) {
        if (ele.GetAttribute("ShowModes").equals("None")) {
            return;
        }
        switch (ele.get_Name()) {
            case "Label":
                sb.append("<span").append(ids(ele)).append('>').append(encode(st.sGetAttribute(ele, "Caption", ""))).append("</span>");
                break;
            case "Image":
                sb.append("<IMG").append(ids(ele)).append(" src=\"").append(encode(st.sGetAttribute(ele, "Caption", ""))).append("\" alt=\"").append(encode(st.sGetAttribute(ele, "AltText", "")))
                        .append("\" class=\"").append(encode(st.sGetAttribute(ele, "Class", ""))).append("\" style=\"").append(encode(st.sGetAttribute(ele, "Style", ""))).append("\"/>");
                break;
            case "InputHidden":
                sb.append("<INPUT TYPE=\"HIDDEN\"").append(ids(ele)).append(" name=\"").append(encode(ele.GetAttribute("ID"))).append("\" value=\"").append(encode(st.sGetAttribute(ele, "DefaultValue", ""))).append("\"/>");
                break;
            case "DataTable":
            case "AnalysisGrid":
                RenderDataTable(ele, sb);
                break;
            case "ChartCanvas":
                RenderChart(ele, sb);
                break;
            case "LeafletMap":
                RenderMap(ele, sb);
                break;
            case "PopupOption":
                XmlElement eleAction = (XmlElement) ele.SelectSingleNode("Action[@Type='NativeExcel' or @Type='CSV' or @Type='PDF']");
                sb.append(eleAction == null ? "<span" : "<a").append(ids(ele)).append(eleAction == null ? "" : " href=\"" + encode(sExportUrl(eleAction)) + "\"").append('>')
                        .append(encode(st.sGetAttribute(ele, "Caption", ""))).append(eleAction == null ? "</span>" : "</a>");
                break;
            case "DashboardEditAgViz":
                sProcess_DashboardEditAgViz(ele, xmlSettings.get_DocumentElement(), st, dbug);
                break;
            case "Division":
            case "Row":
            case "Column":
                sb.append("<div").append(ids(ele)).append('>');
                RenderChildren(ele, sb);
                sb.append("</div>");
                break;
            default:
                // Data layers, actions, style sheets and the settings of their parents.
        }
    }

    /**
     * A DataTable, and an AnalysisGrid in its plainest form: the rows of its DataLayer, one table
     * row each, in its DataTableColumn elements (the captions of each one's Labels, with the row's
     * @Data tokens) or else one column per column of the data. With InteractivePaging the session
     * keeps the page's row count (PageRowCount, 20 by default) and number (request variable
     * "&lt;ID&gt;-PageNr", 1 at first or when it is no page number), and rdDataPaging9 keeps the
     * page's rows: an ActiveSQL layer's rows are re-queried for the page. Next shows while rows of
     * the layer follow the page.
     */
    private void RenderDataTable(XmlElement eleTable, StringBuilder sb) {
        String sID = eleTable.GetAttribute("ID");
        rdDb9 db = new rdDb9(xmlSettings, dbug, st);
        ObjectRefWrapper rows = Boxer.Box((Object) db.xmlGetData(eleTable, "DataLayer", false));
        XmlElement elePaging = (XmlElement) eleTable.SelectSingleNode("InteractivePaging[not(@Remove='True')]");
        int nPageNr = 0;
        int nPageRowCount = 0;
        if (elePaging != null) {
            nPageRowCount = Integer.parseInt(st.sGetAttribute(elePaging, "PageRowCount", "20"));
            st.set_Session(sID + "-PageRowCnt", String.valueOf(nPageRowCount));
            ClrBoolean bFound = new ClrBoolean();
            String sPageNr = st.sGetRequestVar(sID + "-PageNr", 0, bFound);
            if (bFound.getValue() != 0 || st.get_Session(sID + "-PageNr") == null) {
                ClrInt32 nRequested = new ClrInt32();
                ClrInt32.TryParse(sPageNr, nRequested);
                st.set_Session(sID + "-PageNr", String.valueOf(Math.max(1, nRequested.getValue())));
            }
            nPageNr = Integer.parseInt(st.get_Session(sID + "-PageNr").toString());
            boolean bActiveSql = eleTable.SelectSingleNode("DataLayer[@Type='ActiveSQL']") != null;
            rows.setValue(new rdDataPaging9(st).RemoveOffPageRows(dbug, rows, eleTable.get_OwnerDocument(), msRequestedPage, xmlSettings, bActiveSql, new ClrBoolean(), null));
        }
        XmlDocument xmlRows = new XmlDocument();
        xmlRows.Load((Stream) rows.getValue());
        ((Stream) rows.getValue()).Close();
        XmlNodeList columns = eleTable.SelectNodes("DataTableColumn");
        XmlNodeList rowList = xmlRows.get_DocumentElement().SelectNodes("*");
        java.util.Set<String> dataColumns = columns.get_Count() == 0 ? DataColumns(rowList) : java.util.Set.of();
        sb.append("<TABLE").append(ids(eleTable)).append("><thead><tr>");
        for (int c = 0; c < columns.get_Count(); c++) {
            sb.append("<th>").append(encode(st.sGetAttribute((XmlElement) columns.get_ItemOf(c), "Header", ""))).append("</th>");
        }
        for (String sColumn : dataColumns) {
            sb.append("<th>").append(encode(sColumn)).append("</th>");
        }
        sb.append("</tr></thead><tbody>");
        for (int r = 0; r < rowList.get_Count(); r++) {
            XmlElement row = (XmlElement) rowList.get_ItemOf(r);
            sb.append("<tr>");
            for (int c = 0; c < columns.get_Count(); c++) {
                sb.append("<td>");
                XmlNodeList labels = ((XmlElement) columns.get_ItemOf(c)).SelectNodes("Label");
                for (int l = 0; l < labels.get_Count(); l++) {
                    sb.append(encode(st.sReplaceTokens(((XmlElement) labels.get_ItemOf(l)).GetAttribute("Caption"), false, row, "", false, null, false, false, null)));
                }
                sb.append("</td>");
            }
            for (String sColumn : dataColumns) {
                sb.append("<td>").append(encode(row.GetAttribute(sColumn))).append("</td>");
            }
            sb.append("</tr>");
        }
        sb.append("</tbody></TABLE>");
        if (elePaging != null) {
            String sUrl = HttpContext.get_Current().get_Request().get_RawUrl();
            if (nPageNr > 1) {
                sb.append("<a id=\"").append(encode(sID)).append("-PagePrev\" href=\"").append(encode(HTMLUtility.SetQueryStringParameter(sUrl, sID + "-PageNr", String.valueOf(nPageNr - 1)))).append("\">Previous</a> ");
            }
            if ((long) nPageNr * nPageRowCount < db.get_RowCount()) {
                sb.append("<a id=\"").append(encode(sID)).append("-PageNext\" href=\"").append(encode(HTMLUtility.SetQueryStringParameter(sUrl, sID + "-PageNr", String.valueOf(nPageNr + 1)))).append("\">Next</a>");
            }
        }
    }

    // ---- exports: the page's address with rdReportFormat (and rdExportTableID) answers a file ----

    /**
     * The address of an export Action (Type NativeExcel, CSV or PDF): the page's own address with
     * rdReportFormat, the rdExportTableID of its ExportDataTableID and the attributes of its LinkParams.
     */
    private String sExportUrl(XmlElement eleAction) {
        String sUrl = HTMLUtility.SetQueryStringParameter(HttpContext.get_Current().get_Request().get_RawUrl(), "rdReportFormat", eleAction.GetAttribute("Type"));
        if (eleAction.GetAttribute("ExportDataTableID").length() > 0) {
            sUrl = HTMLUtility.SetQueryStringParameter(sUrl, "rdExportTableID", eleAction.GetAttribute("ExportDataTableID"));
        }
        XmlNodeList linkParams = eleAction.SelectNodes("LinkParams/@*");
        for (int i = 0; i < linkParams.get_Count(); i++) {
            XmlNode param = linkParams.get_ItemOf(i);
            sUrl = HTMLUtility.SetQueryStringParameter(sUrl, param.get_Name(), st.sReplaceTokens(param.get_Value(), false, null, "", false, null, false, false, null));
        }
        return sUrl;
    }

    /**
     * Sends the rows of the page's element sTableID (its DataLayer with its filters, all pages) as a
     * CSV file (a line of column names, then a line a row) or an Excel workbook (a header row, then
     * a row each; gridlines shown when rdNativeExcelUtil says "True").
     */
    private void ExportTable(XmlDocument xmlDef, String sTableID, boolean bCsv) {
        XmlElement eleTable = (XmlElement) xmlDef.SelectSingleNode("//*[@ID=" + rdUtility.XPathQuote(sTableID) + "]");
        if (eleTable == null) {
            throw new IllegalArgumentException("The export table \"" + sTableID + "\" (rdExportTableID) is not on the page.");
        }
        XmlNodeList rowList = new rdDb9(xmlSettings, dbug, st).xmlGetDataDocument(eleTable, "DataLayer").get_DocumentElement().SelectNodes("*");
        java.util.Set<String> columnSet = DataColumns(rowList);
        java.util.List<String[]> lines = new java.util.ArrayList<>();
        lines.add(columnSet.toArray(new String[0]));
        for (int r = 0; r < rowList.get_Count(); r++) {
            String[] values = new String[columnSet.size()];
            for (int c = 0; c < values.length; c++) {
                values[c] = ((XmlElement) rowList.get_ItemOf(r)).GetAttribute(lines.get(0)[c]);
            }
            lines.add(values);
        }
        String sFile = sExportFilename(bCsv ? "csv" : "xlsx");
        try {
            if (bCsv) {
                StringBuilder sbCsv = new StringBuilder();
                for (String[] line : lines) {
                    sbCsv.append(rdTextDelimiter.sDelimit(line, ",", "\"", "\"")).append("\r\n");
                }
                java.nio.file.Files.writeString(java.nio.file.Paths.get(sFile), sbCsv);
            } else {
                try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                        java.io.OutputStream out = java.nio.file.Files.newOutputStream(java.nio.file.Paths.get(sFile))) {
                    org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet(org.apache.poi.ss.util.WorkbookUtil.createSafeSheetName(sTableID));
                    sheet.setDisplayGridlines(rdNativeExcelUtil.GetGridLinesType(st).equalsIgnoreCase("True"));
                    for (int r = 0; r < lines.size(); r++) {
                        org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                        for (int c = 0; c < lines.get(r).length; c++) {
                            row.createCell(c).setCellValue(lines.get(r)[c]);
                        }
                    }
                    book.write(out);
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        SendExport(sFile, bCsv ? "text/csv" : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

    /** Sends the page's HTML rendered to PDF by PhantomJS (rdTemplate/rdExportPdf.js), through rdPhantomjsWrapper. */
    private void ExportPdf(String sHtml) {
        String sPdf = sExportFilename("pdf");
        // The renderer's work files are named apart from the export's name, as its arguments are joined with "@".
        String sWork = new java.io.File(sPdf).getParent() + rdState.GetSlash() + "rdExportPdf";
        String sScript = rdState.sGetPhysicalPath() + rdState.GetSlash() + "rdTemplate" + rdState.GetSlash() + "rdExportPdf.js";
        try {
            java.nio.file.Files.writeString(java.nio.file.Paths.get(sWork + ".html"), sHtml);
            if (!new rdPhantomjsWrapper(Boxer.Box((Object) dbug), Boxer.Box((Object) st)).ExecutePhantomJs(sScript + "@" + sWork + ".html@" + sWork + ".pdf")) {
                throw new RuntimeException("The PhantomJS operation has timed-out.");
            }
            java.nio.file.Files.move(java.nio.file.Paths.get(sWork + ".pdf"), java.nio.file.Paths.get(sPdf));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        SendExport(sPdf, "application/pdf");
    }

    /** A new export file in rdDownload with the extension, named by rdExportFilename ("Export" when blank). */
    private String sExportFilename(String sExtension) {
        ObjectRefWrapper sFile = new ObjectRefWrapper(st.sGetRequestVar("rdExportFilename", 0, new ClrBoolean()));
        rdState.MakeTempExportDownloadFilename(sExtension, new ObjectRefWrapper(), sFile);
        return sFile.getValue().toString();
    }

    /** Answers the request with the file as a download, and ends the page. */
    private static void SendExport(String sFile, String sContentType) {
        system.Web.HttpResponse response = HttpContext.get_Current().get_Response();
        response.Clear();
        response.set_ContentType(sContentType);
        response.AddHeader("Content-Disposition", "attachment; filename=\"" + new java.io.File(sFile).getName() + "\"");
        response.TransmitFile(sFile);
        response.End();
    }

    /** The columns of the rows (their attributes), in the order first met. */
    private static java.util.Set<String> DataColumns(XmlNodeList rowList) {
        java.util.LinkedHashSet<String> columns = new java.util.LinkedHashSet<>();
        for (int r = 0; r < rowList.get_Count(); r++) {
            for (int a = 0; a < rowList.get_ItemOf(r).get_Attributes().get_Count(); a++) {
                columns.add(rowList.get_ItemOf(r).get_Attributes().get_ItemOf(a).get_Name());
            }
        }
        return columns;
    }

    /** The id (and rdIdeIdx) attributes of an element's HTML. */
    private static String ids(XmlElement ele) {
        String s = ele.GetAttribute("ID").length() == 0 ? "" : " id=\"" + encode(ele.GetAttribute("ID")) + "\"";
        return ele.HasAttribute("rdIdeIdx") ? s + " rdIdeIdx=\"" + encode(ele.GetAttribute("rdIdeIdx")) + "\"" : s;
    }

    private static String encode(String s) {
        return HttpUtility.HtmlEncode(s);
    }

    // ---- dashboard: a panel's visualization edited, panels refreshed from their metadata ----

    /**
     * A DashboardEditAgViz element of the page (beside its AnalysisGrid): the visualization of the
     * saved dashboard's panel goes into the grid's editor, and the browser is sent to the editor's page.
     */
    public void sProcess_DashboardEditAgViz(system.Xml.XmlElement eleEditViz, system.Xml.XmlElement eleSettings, rdState st, rdDebug dbug) {
        new rdDashboardEditAgViz(eleSettings, st, dbug).GenerateVizualizationEditor(eleEditViz);
    }

    /**
     * Rebuilds each panel of the saved dashboard (rdSavedDashboard/ExtraPanelDefinition/Panel) whose
     * metadata was saved since its visualization was built, and saves the dashboard when a panel
     * changed. True when a panel's visualization lost a column it shows (the panel is flagged
     * MissingSavedColumn), for the page to tell the user.
     */
    public boolean bUpdateDashboardFromMetadata(String sDashboardFile, system.Xml.XmlElement eleSettings, rdState st, rdDebug dbug) {
        st.set_Session("rdDataCacheLocation", st.DataCacheLocation(eleSettings.get_OwnerDocument()));
        rdBookmarkXmlDocument xmlDashboard = new rdBookmarkXmlDocument();
        xmlDashboard.Load(sDashboardFile);
        boolean bUpdated = false;
        boolean bBroken = false;
        for (system.Xml.XmlElement elePanel : rdAnalysisGrid10.Elements(xmlDashboard, "rdSavedDashboard/ExtraPanelDefinition/Panel")) {
            rdVizMetadataUpdate update = new rdVizMetadataUpdate(eleSettings, st, dbug, this);
            update.subUpdateVizFromMetadata(elePanel);
            bUpdated |= update.bMetadataUpdatedContainer;
            bBroken |= update.bMetadataBrokeViz;
        }
        if (bUpdated) {
            xmlDashboard.Save(sDashboardFile);
        }
        return bBroken;
    }

    /**
     * Makes a super element's component (a grid's table, chart or crosstab) a dashboard panel's
     * content: it takes the filter state of the super element's AnalysisFilter (in the document of
     * eleRoot) when it has none, and a chart or gauge gets a Resizer, to size with its panel, when
     * bResizable.
     */
    public void subModifySuperElementComponentsBeforeAddToDashboard(system.Xml.XmlElement eleComponent, system.Xml.XmlElement eleRoot, boolean bResizable) {
        system.Xml.XmlNode eleAfState = eleRoot.SelectSingleNode("//AnalysisFilter/AfState");
        if (eleAfState != null && eleComponent.SelectSingleNode(".//AfState") == null) {
            eleComponent.AppendChild(eleComponent.get_OwnerDocument().ImportNode(eleAfState, true));
        }
        if (bResizable && (eleComponent.get_Name().equals("ChartCanvas") || eleComponent.get_Name().equals("Gauge")) && eleComponent.SelectSingleNode("Resizer") == null) {
            rdAnalysisGrid10.Append(eleComponent, "Resizer");
        }
    }

    // ---- the page's joins: charts, maps, the page's HTML as text ----

    /** Writes the report page of the request (sBuildHtml) when the licence allows it, else the licence page. */
    public void BuildResponse() {
        if (lgxLicense10.bRefusePage()) {
            return;
        }
        String sHtml = sBuildHtml();
        HttpContext.get_Current().get_Response().set_ContentType("text/html");
        HttpContext.get_Current().get_Response().Write(sHtml);
    }

    /**
     * A ChartCanvas: the rows of its DataLayer (drilled first when the request names a drill-to, see
     * AddChartDrillTo), its Series expanded per crosstab column when the layer has a CrosstabFilter,
     * and each Series a chart series of its Type (Line by default), ID, LegendLabel (its name) and
     * Color (a multi-color series' list), with a point per row: x and y, or x, low and high, from
     * its data columns. The chart's DIV, and its options' JSON for the chart
     * script in a script block naming the chart.
     */
    private void RenderChart(XmlElement eleChart, StringBuilder sb) {
        IncludeChartCanvasRequiredScripts();
        AddChartDrillTo(eleChart, (XmlElement) eleChart.SelectSingleNode("DataLayer"));
        XmlNodeList rowList = new rdDb9(xmlSettings, dbug, st).xmlGetDataDocument(eleChart, "DataLayer").get_DocumentElement().SelectNodes("*");
        XmlElement[] rows = new XmlElement[rowList.get_Count()];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = (XmlElement) rowList.get_ItemOf(r);
        }
        if (eleChart.SelectSingleNode("DataLayer/CrosstabFilter") != null) {
            new ChartCanvasCrosstab(Boxer.Box((Object) dbug), Boxer.Box((Object) st)).ConvertToCrosstabChart(Boxer.Box((Object) eleChart), rows);
        }
        StringBuilder sbJson = new StringBuilder();
        XmlNodeList seriesList = eleChart.SelectNodes("Series");
        for (int s = 0; s < seriesList.get_Count(); s++) {
            XmlElement eleSeries = (XmlElement) seriesList.get_ItemOf(s);
            String sType = st.sGetAttribute(eleSeries, "Type", "Line");
            PlotSeriesOptions series;
            try {
                series = (PlotSeriesOptions) Class.forName("brateBex.Highcharts." + sType + "Series").getConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                series = new PlotSeriesOptions();
                series.set_type_(sType.toLowerCase());
            }
            series.set_id(st.sGetAttribute(eleSeries, "ID", null));
            series.set_name(st.sGetAttribute(eleSeries, "LegendLabel", null));
            String sColor = st.sGetAttribute(eleSeries, "Color", null);
            if (series instanceof IMultiColorSeries && sColor != null) {
                ((IMultiColorSeries) series).SetColors(sColor);
            } else {
                series.set_color(sColor);
            }
            String sLow = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnLow, "");
            for (XmlElement row : rows) {
                Object x = chartValue(row, st.sGetAttribute(eleSeries, rdHighCharts.DataColumnX, ""));
                if (sLow.isEmpty()) {
                    SeriesDataXY point = new SeriesDataXY();
                    point.set_x(x);
                    point.set_y(chartValue(row, st.sGetAttribute(eleSeries, rdHighCharts.DataColumnY, "")));
                    series.get_data().Add$V$List_1$LSystem_Object$$$T$$(point);
                } else {
                    SeriesDataXLowHigh point = new SeriesDataXLowHigh();
                    point.set_x(x);
                    point.set_low(chartValue(row, sLow));
                    point.set_high(chartValue(row, st.sGetAttribute(eleSeries, rdHighCharts.DataColumnHigh, "")));
                    series.get_data().Add$V$List_1$LSystem_Object$$$T$$(point);
                }
            }
            sbJson.append(s == 0 ? "" : ",").append(HighchartsJson.Serialize(series, null));
        }
        // "<" and "&" only occur in the JSON's strings: escaped, the script stays text in HTML and XHTML.
        sb.append("<div").append(ids(eleChart)).append(" class=\"rdChartCanvas\"></div><SCRIPT type=\"application/json\" data-chart=\"").append(encode(eleChart.GetAttribute("ID")))
                .append("\">{\"series\":[").append(sbJson.toString().replace("<", "\\u003c").replace("&", "\\u0026")).append("]}</SCRIPT>");
    }

    /** A column's value of a row for a chart: a number when it reads as one, null when empty. */
    private static Object chartValue(XmlElement row, String sColumn) {
        String s = row.GetAttribute(sColumn);
        try {
            return s.isEmpty() ? null : new java.math.BigDecimal(s);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * A chart drilled from a clicked point: when the request names the column that the chart (by
     * its ID) drills to, "&lt;ID&gt;-DrillToColumn", with the point's column, value and date
     * grouping ("&lt;ID&gt;-DrilledFilterColumn", "-DrilledFilterValue", "-DrilledFilterDateGrouping"),
     * the drill-to helper (that of ActiveSQL for such a layer) adds its elements to the data layer.
     */
    private void AddChartDrillTo(XmlElement eleChart, XmlElement eleDataLayer) {
        String sID = eleChart.GetAttribute("ID");
        String sColumn = st.sGetRequestVar(sID + "-DrillToColumn", 0, new ClrBoolean());
        if (sColumn.isEmpty() || eleDataLayer == null) {
            return;
        }
        ChartDrilledToState state = new ChartDrilledToState(st.sGetRequestVar(sID + "-DrilledFilterColumn", 0, new ClrBoolean()),
                st.sGetRequestVar(sID + "-DrilledFilterValue", 0, new ClrBoolean()), st.sGetRequestVar(sID + "-DrilledFilterDateGrouping", 0, new ClrBoolean()));
        boolean bUnderCrosstab = eleDataLayer.SelectSingleNode("CrosstabFilter") != null;
        ChartDrillToDatalayerHelper helper = eleDataLayer.GetAttribute("Type").equals("ActiveSQL")
                ? new ChartDrillInDatalayerHelperActiveSql(state, new ChartDrillToColumn(sColumn), bUnderCrosstab)
                : new ChartDrillToDatalayerHelper(state, new ChartDrillToColumn(sColumn), bUnderCrosstab);
        helper.AddDrillToElements(eleDataLayer);
    }

    /**
     * A LeafletMap in its two passes: its HTML and markers XSL (rdLeafletMap.sProcess_LeafletMap)
     * transformed over the rows of its layers' data layers, then the map's definition (rdMap) and
     * its rows (rdMapRows) through GetMapHtml, whose HTML takes the definition's place. A resizer
     * call renders nothing.
     */
    private void RenderMap(XmlElement eleMap, StringBuilder sb) {
        String sXsl = new rdLeafletMap(this, dbug).sProcess_LeafletMap(Boxer.Box((Object) eleMap), eleMap.GetAttribute("ID"));
        if (sXsl.isEmpty()) {
            return;
        }
        java.io.StringWriter out = new java.io.StringWriter();
        try {
            javax.xml.transform.TransformerFactory.newInstance().newTransformer(new javax.xml.transform.stream.StreamSource(new java.io.StringReader(
                    "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:template match=\"/\"><rdPage>" + sXsl + "</rdPage></xsl:template></xsl:stylesheet>")))
                    .transform(new javax.xml.transform.stream.StreamSource(new java.io.StringReader(new rdDb9(xmlSettings, dbug, st).xmlGetDataDocument(eleMap, "*/DataLayer").get_OuterXml())),
                            new javax.xml.transform.stream.StreamResult(out));
        } catch (javax.xml.transform.TransformerException e) {
            throw new RuntimeException(e);
        }
        XmlDocument xmlPage = new XmlDocument();
        xmlPage.LoadXml(out.toString());
        XmlNode nodeMap = xmlPage.SelectSingleNode("//rdMap");
        XmlNode nodeRows = xmlPage.SelectSingleNode("//rdMapRows");
        XmlDocument xmlMap = new XmlDocument();
        xmlMap.LoadXml(nodeMap.get_OuterXml());
        XmlDocument xmlRows = new XmlDocument();
        xmlRows.LoadXml(nodeRows.get_OuterXml());
        String sMap = new rdLeafletMap(st, dbug).GetMapHtml(xmlMap, xmlRows);
        sb.append(xmlPage.get_DocumentElement().get_InnerXml().replace(nodeMap.get_OuterXml(), sMap).replace(nodeRows.get_OuterXml(), ""));
    }
}
