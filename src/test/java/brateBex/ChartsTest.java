/*
 * Tests the chart code that turns series into per-column series and adds drill-in elements to data
 * layers. The shared test server is started once per class, and each series test feeds a chart
 * element and the rows of an XML data layer into ChartCanvasCrosstab. The series are then read
 * back as one "/"-joined string per series, with ";" between series. The data layer only runs
 * inside a request of the server, so rows() wraps it in inRequest. The drill-in tests add their
 * elements to a bare DataLayer and then run that layer over the same rows.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import clr.compiler.Boxer;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import system.Collections.Generic.List_1;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/** Charts: crosstab series over a crosstab data layer, drill-in elements. */
class ChartsTest {
    /**
     * Shared by every test; it is opened in start() and closed in stop(), so it holds across all
     * the tests of the class.
     */
    private static WebTestServer web;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        // Four rows: R takes E or W and Y takes 2019 or 2020, so the crosstab below yields two
        // value columns and two label rows. For E, 2019 gives S=2 and 2020 gives S=5; for W, 2019
        // gives 7 and 2020 gives 1. Only E/2020 has a D outside 2024.
        web.write("data/sales.xml", "<d><r R=\"E\" Y=\"2019\" S=\"2\" D=\"2024-05-03\"/><r R=\"E\" Y=\"2020\" S=\"5\" D=\"2023-01-01\"/>"
                + "<r R=\"W\" Y=\"2019\" S=\"7\" D=\"2024-11-20\"/><r R=\"W\" Y=\"2020\" S=\"1\" D=\"2024-07-01\"/></d>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    /** The rows of an XML data layer over data/sales.xml with the children given, through rdDb9. */
    static XmlElement[] rows(String sChildren) throws Exception {
        return web.inRequest(() -> {
            XmlDocument doc = new XmlDocument();
            // The data layer named "DataLayer" under the wrapper t is read, and its result is
            // loaded as a document. Each child of the root is one row.
            doc.Load(new rdDb9(null, new rdDebug(), new rdState()).xmlGetData(DataLayerTest.element(
                    "<t ID='t'><DataLayer Type='XML' XmlFile='data/sales.xml'>" + sChildren + "</DataLayer></t>"), "DataLayer", false));
            List<XmlElement> rows = new ArrayList<>();
            for (XmlNode row = doc.get_DocumentElement().get_FirstChild(); row != null; row = row.get_NextSibling()) {
                // Every child is cast to an element, so the result must hold no text or comment
                // nodes between rows.
                rows.add((XmlElement) row);
            }
            return rows.toArray(new XmlElement[0]);
        });
    }

    /**
     * Rows labelled by R, spread over one column per distinct Y, with S summed. The two distinct
     * years give the -0 and -1 suffixes seen in the expected series.
     */
    static final String CROSSTAB = "<CrosstabFilter CrosstabLabelColumn='R' CrosstabColumn='Y' CrosstabValueColumn='S' CrosstabValueFunction='Sum'/>";

    static ChartCanvasCrosstab crosstab() {
        // A fresh debug object and state are built for each conversion, so no test sees another's
        // state.
        return new ChartCanvasCrosstab(Boxer.Box((Object) new rdDebug()), Boxer.Box((Object) new rdState()));
    }

    /** The chart after ConvertToCrosstabChart over the rows: per Series its attributes named, "/" between, ";" between series. */
    static String convert(XmlElement eleChart, XmlElement[] aRows, String sAttributes) {
        // The chart is passed boxed because the conversion may replace the element, and the result
        // is read from the box rather than from eleChart.
        ObjectRefWrapper ref = Boxer.Box((Object) eleChart);
        crosstab().ConvertToCrosstabChart(ref, aRows);
        return series((XmlElement) ref.getValue(), sAttributes);
    }

    /**
     * A Series without one of the attributes contributes an empty string, which is why a series
     * with neither attribute reads as "/".
     */
    static String series(XmlElement eleChart, String sAttributes) {
        List<String> list = new ArrayList<>();
        for (XmlNode s : iterable(eleChart.SelectNodes("Series"))) {
            List<String> values = new ArrayList<>();
            for (String a : sAttributes.split(",")) {
                values.add(((XmlElement) s).GetAttribute(a));
            }
            list.add(String.join("/", values));
        }
        return String.join(";", list);
    }

    /**
     * Copies the node list into a Java list so that it can be walked with a for-each loop.
     */
    static List<XmlNode> iterable(system.Xml.XmlNodeList nodes) {
        List<XmlNode> list = new ArrayList<>();
        for (int i = 0; i < nodes.get_Count(); i++) {
            list.add(nodes.get_ItemOf(i));
        }
        return list;
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        // Y column given as the crosstab value, or not at all; the X column falls back to the first column
        "Type='Line' ChartYDataColumn='rdCrosstabValue'|R/rdCrosstabValue-0;R/rdCrosstabValue-1",
        // a range series whose bounds do not resolve is left as it is
        "Type='AreaRange' ChartLowDataColumn='nope' ChartHighDataColumn='rdCrosstabValue'|/",
        // slip: the transparency was computed and thrown away
        "Type='Line' Color='#f00,rgb(0,128,0)' Transparency='6'|rgba(255,0,0,0.6);rgba(0,128,0,0.6)",
    })
    void crosstabSeriesColumnsAndColors(String sSeries, String sExpected) throws Exception {
        // The colour case is told apart by its expected text: rgba results check Color, and the
        // others check the X and Y columns. For #f00 with Transparency 6, the expected value is
        // rgba(255,0,0,0.6).
        String sAttributes = sExpected.startsWith("rgba") ? "Color" : "ChartXDataColumn,ChartYDataColumn";
        assertEquals(sExpected, convert(DataLayerTest.element("<ChartCanvas><Series " + sSeries + "/></ChartCanvas>"), rows(CROSSTAB), sAttributes));
    }

    @Test
    void crosstabTokenRewriteStaysInItsChart() throws Exception {
        // slip: after a token rewrite the series were re-selected from the whole report, so another chart's series was rewritten
        XmlElement eleReport = DataLayerTest.element("<Report><ChartCanvas><Series Type='Line' ChartYDataColumn='rdCrosstabValue' Tooltip='@Chart.rdCrosstabValue~'/>"
                + "</ChartCanvas><ChartCanvas><Series Type='Line' ChartYDataColumn='S'/></ChartCanvas></Report>");
        // Only the first chart is converted. Its token is rewritten once per value column, giving
        // -0 and -1.
        assertEquals("@Chart.rdCrosstabValue-0~;@Chart.rdCrosstabValue-1~",
                convert((XmlElement) eleReport.get_FirstChild(), rows(CROSSTAB), "Tooltip"));
        // The second chart must come back untouched: Y is still S, and there is no
        // CrosstabProcessed attribute, so the text after "/" is empty.
        assertEquals("S/", series((XmlElement) eleReport.get_LastChild(), "ChartYDataColumn,CrosstabProcessed"));
    }

    @Test
    void crosstabRefusesPieSeries() throws Exception {
        // The rows are read before assertThrows, so that only the conversion itself can produce
        // the expected exception.
        XmlElement[] aRows = rows(CROSSTAB);
        RuntimeException e = assertThrows(RuntimeException.class, () -> convert(DataLayerTest.element("<ChartCanvas><Series Type='Funnel'/></ChartCanvas>"), aRows, "ID"));
        assertEquals("Pie charts do not support CrosstabFilter elements.", e.getMessage());
    }

    @Test
    void scatterSeriesSplitsByCompareColumn() throws Exception {
        XmlElement eleChart = DataLayerTest.element("<ChartCanvas><Series Type='Scatter' ID='P' Color='red,blue'/></ChartCanvas>");
        // With R as the compare column, the single scatter series is split into one clone per
        // distinct R value (E, then W). Each clone gets an _index suffix on its ID and the
        // matching entry of the comma-separated colour list.
        List_1 clones = crosstab().ConvertToHierarchicalGroupingChart(Boxer.Box((Object) eleChart.get_FirstChild()), rows(""), null, "R");
        assertEquals(2, clones.get_Count());
        assertEquals("P_0/E/red/@Chart.R~;P_1/W/blue/@Chart.R~", series(eleChart, "ID,rdCompareColumnValue,Color,LegendLabel"));
    }

    @Test
    void activeSqlDrillInBuildsItsFilter() {
        XmlElement eleDataLayer = DataLayerTest.element("<DataLayer Type='ActiveSQL'/>");
        // The expected XML shows the order of the added elements: a Year period over D, a
        // condition filter wrapping a compare against 2024, and then a group on the drill-to
        // column R.
        new ChartDrillInDatalayerHelperActiveSql(new ChartDrilledToState("D", "2024", "Year"), new ChartDrillToColumn("R"), false).AddDrillToElements(eleDataLayer);
        assertEquals("<DataLayer Type=\"ActiveSQL\"><SqlTimePeriodColumn ID=\"drillTo_period_D_Year\" DataColumn=\"D\" TimePeriod=\"Year\" />"
                + "<SqlConditionFilter ID=\"drillTo_sql_cond_R_Year\" SqlExpression=\"@Compare.drillTo_sql_comp_R_Year~\">"
                + "<SqlCompareFilter ID=\"drillTo_sql_comp_R_Year\" DataColumn=\"drillTo_period_D_Year\" CompareType=\"=\" CompareValue=\"2024\" /></SqlConditionFilter>"
                + "<SqlGroup GroupColumn=\"R\" /></DataLayer>", eleDataLayer.get_OuterXml());
    }

    @ParameterizedTest
    @CsvSource({
        "D,2024,Year,false,E/2/GroupFilter;W/7/GroupFilter",
        "R,W,'',true,W/7/;W/1/",
    })
    void drillInElementsRunInAPlainDataLayer(String sColumn, String sValue, String sGrouping, boolean bUnderCrosstab, String sExpected) throws Exception {
        XmlElement eleDataLayer = DataLayerTest.element("<DataLayer/>");
        new ChartDrillToDatalayerHelper(new ChartDrilledToState(sColumn, sValue, sGrouping), new ChartDrillToColumn("R"), bUnderCrosstab).AddDrillToElements(eleDataLayer);
        List<String> rows = new ArrayList<>();
        // The marker records whether a group on R was added, and the same marker is appended to
        // every row.
        String sGroup = eleDataLayer.SelectSingleNode("GroupFilter[@GroupColumn='R']") == null ? "" : "GroupFilter";
        // The added elements become the children of a fresh XML data layer. In the first case, the
        // 2024 dates keep E/2019, W/2019 and W/2020, and grouping by R keeps the first row of each
        // group (E/2 and W/7). In the second case, the filter on R=W is under a crosstab, so no
        // group is added and both W rows stay.
        for (XmlElement row : rows(eleDataLayer.get_InnerXml())) {
            rows.add(row.GetAttribute("R") + "/" + row.GetAttribute("S") + "/" + sGroup);
        }
        assertEquals(sExpected, String.join(";", rows));
    }
}
