/*
 * Tests the dashboard against one test server holding the Sales metadata and a settings file with
 * the pg connection. Each test writes a saved dashboard whose panel p1 holds a visualization, then
 * either opens that panel in the grid editor or builds a report page that refreshes the panel from
 * the metadata. The rewritten panel is then read back from the file. The session variable that
 * points a page at the dashboard file is set inside the request and cleared in a finally block. A
 * test that alters the metadata file restores it in a finally block, because the other tests
 * expect METADATA as written.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import system.Threading.ThreadAbortException;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** The dashboard: a panel's visualization edited in the grid editor, panels refreshed from their saved metadata. */
class DashboardTest {
    /**
     * City has no FriendlyName. Region's friendly name, "Sales Region", differs from its column
     * name, which lets the tests see when a header was taken from the metadata.
     */
    static final String METADATA = "<Metadata><Table ID='Orders' TableName='Orders'><Column ColumnName='Region' FriendlyName='Sales Region' DataType='Text'/><Column ColumnName='City' DataType='Text'/>"
            + "<Column ColumnName='Amount' FriendlyName='Amount' DataType='Number'/><Column ColumnName='OrderDate' FriendlyName='Order Date' DataType='DateTime'/></Table></Metadata>";
    /**
     * The DataLayer start tag is left open: each caller appends its own filters and the closing
     * tag.
     */
    static final String LAYER = "<DataLayer Type='ActiveSQL' MetadataID='Sales' ConnectionID='pg' QueryBuilderTableID='Orders'>"
            + "<SqlColumn DataColumn='Region'/><SqlColumn DataColumn='Amount'/><SqlColumn DataColumn='OrderDate'/>";
    /** A grid's table: a calculated column with cell colors, a group without its detail rows, a sort, a maximum in the summary row, paging, filter state. */
    static final String TABLE = "<DataTable ID='dtAnalysisGrid_p1' MetadataSaveTime='old'>" + LAYER
            + "<CalculatedColumn ID='rdAgCalc1' FriendlyName='Double' Formula='[Amount]*2' DataType='Number' Format='#,##0;[Red]-#,##0'/>"
            + "<GroupFilter GroupColumn='Region' DataType='Text'/><SortFilter SortColumn='Region' SortSequence='Descending' DataType='Text'/><AggregateColumn ID='a1' AggregateColumn='Amount' AggregateFunction='MAX'/></DataLayer>"
            + "<DataTableColumn ID='agCol_Region' Header='Region'><Label Caption='@Data.Region~'/></DataTableColumn>"
            + "<DataTableColumn ID='agCol_Amount' Header='Amount'><Label Caption='@Data.Amount~'/></DataTableColumn>"
            + "<DataTableColumn ID='agCol_OrderDate' Header='Date' Class='wide'><Label Caption='@Data.OrderDate~'/></DataTableColumn>"
            + "<DataTableColumn ID='rdAgCalc1' Header='Double'><Label Caption='@Data.rdAgCalc1~'/></DataTableColumn>"
            + "<InteractivePaging PageRowCount='25' ShowPageNumber='Top'/>"
            + "<SummaryRow><Column ID='agCol_Amount'><Label Caption='Max: '/><Label Caption='@Data.a1~'/></Column></SummaryRow>"
            + "<SavedCustomCellColors rdAgCalc1='Red:0:10'/><AfState F='1'/></DataTable>";
    static WebTestServer web;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("_Definitions/_Metadata/Sales.lgx", METADATA);
        // The settings carry the pg connection that ConnectionID='pg' in the data layers refers
        // to.
        web.write("_Definitions/_Settings.lgx", "<Setting><General/>" + SecurityProxyTest.PG + "</Setting>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    /** A saved dashboard file with the panel p1 holding the visualization. */
    static String dashboard(String viz) throws Exception {
        // Every call overwrites the same file, and the returned path is what the session variables
        // point to.
        return web.write("rdBookmarks/dashboard.xml", "<rdSavedDashboard><ExtraPanelDefinition><Panel InstanceID='p1'>" + viz
                + "</Panel></ExtraPanelDefinition></rdSavedDashboard>").toString();
    }

    static XmlElement load(String file) {
        XmlDocument doc = new XmlDocument();
        doc.Load(file);
        return doc.get_DocumentElement();
    }

    static String value(XmlElement ele, String xpath) {
        // A path that matches nothing gives a null node, so the test fails with a
        // NullPointerException rather than an assertion message.
        return ele.SelectSingleNode(xpath).get_Value();
    }

    /** Builds a report page with the dashboard file as the session's saved dashboard, which the page refreshes from the metadata; broken: whether the page tells that a visualization broke. */
    static void buildPageOfSession(String file, boolean broken) throws Exception {
        // The report body is empty: the refresh comes from the session's saved dashboard, not from
        // anything in the report.
        web.write("_Definitions/_Reports/Dash.lgx", "<Report><Body/></Report>");
        // The page's HTML is searched for rdMetadataBrokeViz, and the result must equal the broken
        // flag.
        assertEquals(broken, web.inRequest(() -> {
            rdState st = new rdState();
            st.set_Session("rdDbAutoBookmarkSaveFile", file);
            st.SetRequestVar("rdReport", "Dash");
            try {
                return new PageBuilder().sBuildHtml();
            } finally {
                // Cleared even when the build throws, so that the dashboard file is not picked up
                // by a later page built in the same session.
                st.set_Session("rdDbAutoBookmarkSaveFile", null);
            }
        }).contains("rdMetadataBrokeViz"));
    }

    /** The dashboard's panel p1 after a page refreshed it from the metadata. */
    static XmlElement refresh(String viz, boolean broken) throws Exception {
        String file = dashboard(viz);
        buildPageOfSession(file, broken);
        // The panel is read from the file after the page has run, which shows what the refresh
        // wrote back.
        return (XmlElement) load(file).SelectSingleNode("ExtraPanelDefinition/Panel");
    }

    @Test
    void editsAPanelsTableInTheGridEditorOnItsOwnPage() throws Exception {
        String file = dashboard(TABLE);
        // The placeholders in the save action, from --ReportID-- to --VizType--, are expected to
        // be replaced in the editor's report. DashboardEditAgViz marks where the editor takes
        // over.
        web.write("_Definitions/_Reports/EditPanel.lgx", "<Report><Body><AnalysisGrid ID='ag'><DataLayer Type='Static'><StaticDataRow Region='East' Amount='7'/></DataLayer></AnalysisGrid>"
                + "<DashboardEditAgViz/><Action ID='actSaveEditedAgViz' Javascript=\"save('--ReportID--','--PanelID--','--InstanceID--','--BookmarkID--','--VizType--')\"/></Body></Report>");
        HttpResponse<String> response = web.responseTo(() -> {
            rdState st = new rdState();
            st.set_Session("rdEditAgVizDashboardSaveFile", file);
            st.set_Session("rdDbAutoBookmarkID", "bm1");
            st.SetRequestVar("rdReport", "EditPanel");
            st.SetRequestVar("rdInstanceID", "p1");
            st.SetRequestVar("rdDashboardReportID", "Dash");
            st.SetRequestVar("rdDashboardPanelID", "pnlGrid");
            // The page ends the request with a ThreadAbortException instead of returning HTML, and
            // the captured response must be a 302 redirect to the editor's page.
            assertThrows(ThreadAbortException.class, () -> new PageBuilder().sBuildHtml());
            return null;
        });
        assertEquals(302, response.statusCode());
        String location = response.headers().firstValue("Location").get();
        // The editor's page, opened as the browser's next request: the grid shows its data layer's rows.
        String html = web.inRequest(() -> {
            // Each query parameter of the redirect is split at "=" and replayed as a request
            // variable, standing in for the browser following the Location header.
            for (String param : java.net.URI.create(location).getQuery().split("&")) {
                new rdState().SetRequestVar(param.split("=")[0], param.split("=")[1]);
            }
            return new PageBuilder().sBuildHtml();
        });
        // The grid shows its static row, East with 7, as one table row.
        assertTrue(html.contains("<tr><td>East</td><td>7</td></tr>"), html);
        // The editor's report ID is taken from the rdReport parameter. Its definition is read from
        // rdDataCache under that ID.
        String id = location.replaceAll(".*rdReport=([^&]*).*", "$1");
        XmlElement report = (XmlElement) load(web.root.resolve("rdDataCache/" + id + ".lgx").toString()).SelectSingleNode("Body");
        assertEquals(null, report.SelectSingleNode("DashboardEditAgViz"));
        // The placeholders are filled from the request variables (Dash, pnlGrid, p1), the
        // session's bookmark ID bm1, and AgTable for a DataTable panel.
        assertEquals("save('Dash','pnlGrid','p1','bm1','AgTable')", value(report, "Action/@Javascript"));
        // The page-number position comes from the table's InteractivePaging.
        assertEquals("Top", value(report, "AnalysisGrid/@ShowPageNumber"));
        // The grid's SaveFile holds the editor state built from the panel's table.
        XmlElement save = load(value(report, "AnalysisGrid/@SaveFile"));
        assertEquals("Sales Region", value(save, "SavedQueryBuilder/Table[@ID='Orders']/Column[@ColumnName='Region']/@FriendlyName"));
        // Three selected columns, one for each SqlColumn in LAYER. The calculated column is not
        // among them.
        assertEquals(3, save.SelectNodes("SavedQueryBuilder/StartTable[@TableID='Orders']/SelectedColumn").get_Count());
        // Cell colors replace a format that colors its values itself.
        assertEquals("", value(save, "DataTable[@ID='dtCalcColumns']/DataLayer/StaticDataRow[@ID='rdAgCalc1']/@Format"));
        assertEquals("Red:0:10", value(save, "DataTable[@ID='dtCalcColumns']/DataLayer/StaticDataRow[@ID='rdAgCalc1']/@CellColorRanges"));
        // The sort is named by its column and direction, and the MAX aggregate is shown as
        // Maximum(Amount).
        assertEquals("Region - Descending", value(save, "DataTable[@ID='dtOrders']/DataLayer/StaticDataRow/@Name"));
        assertEquals("Maximum(Amount)", value(save, "DataTable[@ID='dtAggrs']/DataLayer/StaticDataRow/@Name"));
        assertFalse(value(save, "DataTable[@ID='dtAggrs']/DataLayer/StaticDataRow/@AggrColumnID").contains("-"));
        // The summary row becomes the bottom aggregate row, and PageRowCount 25 becomes the
        // rows-per-page default.
        assertEquals("RowPositionBottom", value(save, "InputSelectList[@ID='rdAgAggrRowPosition']/@SelectedValue"));
        assertEquals("25", value(save, "InputText[@ID='rdAgRowsPerPage']/@DefaultValue"));
    }

    @Test
    void refreshesAPanelFromItsSavedMetadata() throws Exception {
        // The refresh must not flag the panel as broken, because every column the table uses is
        // still in the metadata.
        XmlElement panel = refresh(TABLE, false);
        XmlElement table = (XmlElement) panel.SelectSingleNode("DataTable");
        assertEquals("dtAnalysisGrid_p1", table.GetAttribute("ID"));
        // The stale save time is replaced with the current save time of the Sales metadata. This
        // is what stops the next page from rebuilding the panel again.
        assertEquals(web.inRequest(() -> rdMetadata.rdMetaBuilder.sGetMetadataSaveTime("Sales")), table.GetAttribute("MetadataSaveTime"));
        // Headers are replaced with the friendly names: "Sales Region", and "Order Date" in place
        // of "Date". The wide class of the date column survives.
        assertEquals("Sales Region", value(table, "DataTableColumn[@ID='agCol_Region']/@Header"));
        assertEquals("Order Date", value(table, "DataTableColumn[@ID='agCol_OrderDate' and @Class='wide']/@Header"));
        assertEquals("1", value(table, "AfState/@F"));
        assertEquals("Descending", value(table, "DataLayer/SortFilter[@SortColumn='Region']/@SortSequence"));
        // The table's group that drops its detail rows is written out with
        // KeepGroupedRows="False".
        assertEquals("False", value(table, "DataLayer/GroupFilter[@GroupColumn='Region']/@KeepGroupedRows"));
        assertEquals("[Amount]*2", value(table, "DataLayer/CalculatedColumn[@ID='rdAgCalc1']/@Formula"));
        // The aggregate's ID is read from the rebuilt layer rather than assumed to be a1, and the
        // summary label must refer to that ID.
        assertEquals("@Data." + value(table, "DataLayer/AggregateColumn[@AggregateFunction='MAX']/@ID") + "~", value(table, "SummaryRow/Column[@ID='agCol_Amount']/Label[2]/@Caption"));
        assertEquals("25", value(table, "InteractivePaging/@PageRowCount"));
    }

    /** A visualization rebuilt from the metadata keeps what the grid editor read from it. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        // a combo chart: swapped bars by month in reverse label order, with a line of a distinct count on a second axis, and the panel's resizer and size
        "<ChartCanvas ID='c' rdAcIsAnalysisChart='True' ChartOrientation='SwapAxes' ChartHeight='300' MetadataSaveTime='old'>" + LAYER
                + "<SqlTimePeriodColumn ID='m' DataColumn='OrderDate' TimePeriod='Month'/><SqlGroup GroupColumn='m'/><SortFilter SortColumn='m' SortSequence='Descending'/>"
                + "<SqlAggregateColumn ID='s' AggregateColumn='Amount' AggregateFunction='Sum'/><SqlAggregateColumn ID='d' AggregateColumn='Region' AggregateFunction='DistinctCount'/></DataLayer>"
                + "<Series Type='Bar' ChartXDataColumn='m' ChartYDataColumn='s'/><Series Type='Line' ChartXDataColumn='m' ChartYDataColumn='d' LinkedToYAxisID='y2'/><Resizer MinHeight='9'/></ChartCanvas>"
                + "|ChartCanvas[@ChartOrientation='SwapAxes' and @ChartHeight='300' and Resizer/@MinHeight='9']/Series[1][@Type='Bar' and @ChartXDataColumn='OrderDate_Month' and @ChartYDataColumn='Amount_Sum' and not(@LinkedToYAxisID)]"
                + " and ChartCanvas/Series[2][@Type='Line' and @ChartXDataColumn='OrderDate_Month' and @ChartYDataColumn='Region_DistinctCount' and @LinkedToYAxisID]"
                + " and ChartCanvas/DataLayer[SqlTimePeriodColumn[@DataColumn='OrderDate' and @TimePeriod='Month'] and SortFilter/@SortSequence='Descending']"
                + "/SqlAggregateColumn[@ID='Region_DistinctCount' and @AggregateColumn='Region' and @AggregateFunction='DistinctCount']",
        // bars by region stacked by city, with the filter state
        "<ChartCanvas ID='c' rdAcIsAnalysisChart='True' MetadataSaveTime='old'>" + "<DataLayer Type='ActiveSQL' MetadataID='Sales' ConnectionID='pg' QueryBuilderTableID='Orders'>"
                + "<SqlColumn DataColumn='Region'/><SqlColumn DataColumn='City'/><SqlColumn DataColumn='Amount'/><SqlCrosstab CrosstabColumn='City' CrosstabLabelColumn='Region' CrosstabValueColumn='Amount' CrosstabValueFunction='Sum'/></DataLayer>"
                + "<Series Type='Bar' ChartXDataColumn='Region' Stacking='Normal'/><AfState F='1'/></ChartCanvas>"
                + "|ChartCanvas[AfState/@F='1' and not(Series[2])]/Series[@Type='Bar' and @ChartXDataColumn='Region' and @Stacking='Normal']"
                + " and ChartCanvas/DataLayer[not(SqlGroup) and not(SqlAggregateColumn)]/SqlCrosstab[@CrosstabColumn='City' and @CrosstabLabelColumn='Region' and @CrosstabValueColumn='Amount' and @CrosstabValueFunction='Sum']",
        // a gauge's value and ranges
        "<Gauge ID='g' rdAcIsAnalysisChart='True' Type='Bullet' rdOriginalChartValueColumn='Amount' StartValue='0' MetadataSaveTime='old'>" + LAYER
                + "<SqlAggregateColumn ID='s' AggregateColumn='Amount' AggregateFunction='Average'/></DataLayer>"
                + "<GaugeRange RangeEndValue='5' Color='Red'/><GaugeRange RangeEndValue='8' Color='Yellow'/><GaugeRange RangeEndValue='10' Color='Green'/></Gauge>"
                + "|Gauge[@Type='Bullet' and @StartValue='0' and @ChartValueColumn='Amount_Average' and GaugeRange[2]/@RangeEndValue='8' and GaugeRange[3]/@Color='Green' and not(Resizer)]",
        // a crosstab of months by region with a row summary, a summary row and a comparison
        "<CrosstabTable ID='x' rdAxIsAnalysisCrosstab='True' MetadataSaveTime='old'>" + LAYER
                + "<SqlTimePeriodColumn ID='m' DataColumn='OrderDate' DateGroupByOperator='Month'/><SqlCrosstab CrosstabColumn='m' CrosstabLabelColumn='Region' CrosstabValueColumn='Amount' CrosstabValueFunction='Sum'>"
                + "<CrosstabRowSummaryColumn Function='Average'/></SqlCrosstab></DataLayer><SummaryRow/><CrosstabComparison LowValueColor='Red' HighValueColor='Green'/></CrosstabTable>"
                + "|CrosstabTable[@ID='x' and SummaryRow and CrosstabComparison/@HighValueColor='Green']/DataLayer[SqlTimePeriodColumn[@ID='OrderDate_Month' and @DateGroupByOperator='Month']]"
                + "/SqlCrosstab[@CrosstabColumn='OrderDate_Month' and @CrosstabLabelColumn='Region' and @CrosstabValueFunction='Sum' and CrosstabRowSummaryColumn/@Function='Average']",
    })
    void rebuildsEachVisualizationFromTheMetadata(String viz, String expected) throws Exception {
        // Each case's XPath also checks the renaming seen in the rebuilt layers: a column with a
        // function or period becomes column_function, as in OrderDate_Month, Amount_Sum or
        // Region_DistinctCount. The series and crosstab attributes must refer to those new IDs.
        XmlElement panel = refresh(viz, false);
        // On a failure, the panel's inner XML is shown as the message.
        assertTrue(matches(panel, expected), panel.get_InnerXml());
    }

    static boolean matches(XmlElement panel, String xpath) throws Exception {
        // The panel is parsed again with the JDK's XPath so that the whole expression, with its
        // "and" between several paths, can be evaluated as one boolean. Paths are relative to the
        // panel element.
        return (Boolean) javax.xml.xpath.XPathFactory.newInstance().newXPath().evaluate(xpath,
                javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(panel.get_OuterXml()))).getDocumentElement(),
                javax.xml.xpath.XPathConstants.BOOLEAN);
    }

    /** A table panel over a column whose name has a space, rebuilt from the metadata (its columns new) and drawn by the report page, shows the column's values. */
    @Test
    void aRebuiltTablePanelShowsAColumnWithASpaceInItsName() throws Exception {
        // "Unit Price" is a column name with a space. Its rows must still be reached after the
        // rebuild.
        web.write("_Definitions/_Metadata/Stock.lgx", "<Metadata><Table ID='Stock' TableName='i21_stock'><Column ColumnName='region' DataType='Text'/>"
                + "<Column ColumnName='Unit Price' FriendlyName='Unit Price' DataType='Number'/></Table></Metadata>");
        // The connection is opened from the same pg setting the data layer uses, so the table is
        // created where the page will query it.
        try (java.sql.Connection conn = rdSqlReader.OpenConnection(DataLayerTest.element("<Setting>" + SecurityProxyTest.PG + "</Setting>").get_OwnerDocument(), "pg", new rdState());
                java.sql.Statement stmt = conn.createStatement()) {
            stmt.execute("drop table if exists i21_stock; create table i21_stock (region text, \"Unit Price\" numeric); insert into i21_stock values ('East', 11.50), ('West', 2.50)");
            try {
                // The panel has no DataTableColumn, so the columns it shows are the ones the
                // refresh adds from the metadata.
                XmlElement table = (XmlElement) refresh("<DataTable ID='dtAnalysisGrid_p1' MetadataSaveTime='old'><DataLayer Type='ActiveSQL' MetadataID='Stock' ConnectionID='pg' QueryBuilderTableID='Stock'"
                        + " Source='select region, \"Unit Price\" from i21_stock order by region'><SqlColumn DataColumn='region'/><SqlColumn DataColumn='Unit Price'/></DataLayer></DataTable>", false).SelectSingleNode("DataTable");
                web.write("_Definitions/_Reports/Panel.lgx", "<Report><Body>" + table.get_OuterXml() + "</Body></Report>");
                // The rebuilt table is placed in its own report and fetched as a page over HTTP.
                // Both rows must appear with their prices.
                String html = web.page("rdReport=Panel").body();
                assertTrue(html.contains("<td>East</td><td>11.50</td>") && html.contains("<td>West</td><td>2.50</td>"), html);
            } finally {
                // The table is dropped even when an assertion fails, so later runs start without
                // it.
                stmt.execute("drop table i21_stock");
            }
        }
    }

    @Test
    void flagsAPanelWhoseColumnTheMetadataNoLongerHas() throws Exception {
        // Every "Amount" becomes "Total", both the column name and the friendly name, so the
        // panel's saved Amount column is no longer in the metadata.
        web.write("_Definitions/_Metadata/Sales.lgx", METADATA.replace("Amount", "Total"));
        try {
            XmlElement table = (XmlElement) refresh(TABLE, true).SelectSingleNode("DataTable");
            // The missing column is named on the table, and the page flags the visualization as
            // broken.
            assertEquals("Amount", table.GetAttribute("MissingSavedColumn"));
            // The Region header keeps its saved text rather than taking "Sales Region" from the
            // metadata, yet the save time is still renewed.
            assertEquals("Region", value(table, "DataTableColumn[@ID='agCol_Region']/@Header"));
            assertFalse(table.GetAttribute("MetadataSaveTime").equals("old"));
        } finally {
            // Restores the metadata the other tests expect.
            web.write("_Definitions/_Metadata/Sales.lgx", METADATA);
        }
    }

    @Test
    void leavesAPanelBuiltFromTheCurrentMetadata() throws Exception {
        String time = web.inRequest(() -> rdMetadata.rdMetaBuilder.sGetMetadataSaveTime("Sales"));
        // The table carries the metadata's current save time instead of "old".
        String file = dashboard(TABLE.replace("'old'", "'" + time + "'"));
        String before = Files.readString(java.nio.file.Paths.get(file));
        buildPageOfSession(file, false);
        // The file is byte-for-byte unchanged after a page is built, so a panel that is already
        // current is not rewritten.
        assertEquals(before, Files.readString(java.nio.file.Paths.get(file)));
    }
}
