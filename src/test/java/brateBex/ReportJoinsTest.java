/*
 * Renders reports through the test server and checks pieces of the HTML: a chart's series JSON,
 * chart drill-in, map markup and a widget's error output. It also checks one report mailed by a
 * SendHtmlReport task to a GreenMail SMTP server. start() writes the settings, including a
 * LeafletMap tile connection, and the report definitions the tests request by name. The mail test
 * passes its own SMTP connection, pointed at the extension's dynamic port, straight to the task.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import system.ObjectRefWrapper;

/** The report page's joins: a chart's series, its drill-in, a map, the dashboard editor; a report's page in a widget and sent by mail. */
class ReportJoinsTest {
    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
    static WebTestServer web;
    /**
     * Four rows, for regions E and W over years 2019 and 2020, with S values 2, 5, 7 and 1.
     */
    static final String ROWS = "<StaticDataRow R='E' Y='2019' S='2'/><StaticDataRow R='E' Y='2020' S='5'/><StaticDataRow R='W' Y='2019' S='7'/><StaticDataRow R='W' Y='2020' S='1'/>";

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("_Definitions/_Settings.lgx", "<Setting><Connections><Connection ID='osm' Type='LeafletMap' TileServer='https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png'/></Connections></Setting>");
        // The crosstab turns each Y value into a column of summed S, so the one Series expands
        // into one series per year, and its Color list is used in order.
        web.write("_Definitions/_Reports/Crosstab.lgx", "<Report><Body><ChartCanvas ID='c'><ChartCanvasLegend/><DataLayer Type='Static'>" + ROWS
                + "<CrosstabFilter CrosstabLabelColumn='R' CrosstabColumn='Y' CrosstabValueColumn='S' CrosstabValueFunction='Sum'/></DataLayer>"
                + "<Series Type='Line' ID='S' ChartXDataColumn='R' ChartYDataColumn='rdCrosstabValue' Color='#336699,#cc0000'/></ChartCanvas></Body></Report>");
        web.write("_Definitions/_Reports/Kinds.lgx", "<Report><Body><ChartCanvas ID='c'><DataLayer Type='Static'><StaticDataRow R='E' S='2' T='5'/></DataLayer>"
                + "<Series Type='Funnel' ID='f' LegendLabel='Sales' Color='#f00, blue' ChartXDataColumn='R' ChartYDataColumn='S'/>"
                + "<Series Type='AreaRange' ChartXDataColumn='R' ChartLowDataColumn='S' ChartHighDataColumn='T'/></ChartCanvas></Body></Report>");
        web.write("_Definitions/_Reports/Bars.lgx", "<Report><Body><ChartCanvas ID='c'><DataLayer Type='Static'>" + ROWS + "</DataLayer>"
                + "<Series Type='Bar' ChartXDataColumn='R' ChartYDataColumn='S'/></ChartCanvas></Body></Report>");
        web.write("_Definitions/_Reports/Map.lgx", "<Report><Body><LeafletMap ID='m'><LeafletMapLayer ConnectionID='osm'/><GoogleMapMarkers ID='Stores' Latitude='@Data.lat~'"
                + " Longitude='@Data.lon~'><DataLayer Type='Static'><StaticDataRow lat='1.5' lon='2.5'/></DataLayer></GoogleMapMarkers></LeafletMap></Body></Report>");
        web.write("_Definitions/_Reports/Mail.lgx", "<Report><Body><Label ID='l' Caption='Sales for @Request.who~'/></Body></Report>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    static String page(String query) throws Exception {
        HttpResponse<String> response = web.page(query);
        // The body is the failure message, so an error page is shown when the status is not 200.
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /** The chart's DIV and its series JSON, from the page. */
    static String chart(String html) {
        // (?s) lets . cross lines, and the lazy .*? stops at the first </SCRIPT> after the chart's
        // div; if nothing matches, the whole html is returned unchanged.
        return html.replaceAll("(?s).*(<div id=\"c\".*?</SCRIPT>).*", "$1");
    }

    @Test
    void aChartShowsItsSeriesExpandedPerCrosstabColumn() throws Exception {
        String html = page("rdReport=Crosstab");
        // S_0 is 2019 with E=2 and W=7; S_1 is 2020 with E=5 and W=1, and each gets its colour in
        // list order.
        assertEquals("<div id=\"c\" class=\"rdChartCanvas\"></div><SCRIPT type=\"application/json\" data-chart=\"c\">{\"series\":["
                + "{\"type\":\"line\",\"id\":\"S_0\",\"name\":\"2019\",\"color\":\"#336699\",\"data\":[{\"x\":\"E\",\"y\":2},{\"x\":\"W\",\"y\":7}]},"
                + "{\"type\":\"line\",\"id\":\"S_1\",\"name\":\"2020\",\"color\":\"#cc0000\",\"data\":[{\"x\":\"E\",\"y\":5},{\"x\":\"W\",\"y\":1}]}]}</SCRIPT>", chart(html));
        assertTrue(html.contains("<SCRIPT src=\"rdTemplate/rdChartCanvas/rdChartCanvas.js\"></SCRIPT>"), html);
    }

    /** A multi-color series takes its Color as a list; a range series' points are x, low and high. */
    @Test
    void aChartsFunnelAndRangeSeries() throws Exception {
        String chart = chart(page("rdReport=Kinds"));
        // "#f00, blue" is split on the comma and trimmed into a colors list; the arearange point
        // takes low=2 from S and high=5 from T.
        assertTrue(chart.contains("{\"series\":[{\"type\":\"funnel\",\"colors\":[\"#f00\",\"blue\"],\"id\":\"f\",\"name\":\"Sales\",\"data\":[{\"x\":\"E\",\"y\":2}]},"
                + "{\"type\":\"arearange\",\"data\":[{\"x\":\"E\",\"low\":2,\"high\":5}]}]}"), chart);
    }

    /** The widget carries its report's page: with no licence its script shows the licence page, unless the report's page fails. */
    @Test
    void aWidgetShowsItsReportsPage() throws Exception {
        // nope.xml does not exist, so the report's data fails.
        web.write("_Definitions/_Reports/Broken.lgx", "<Report><Body><DataTable ID='t'><DataLayer Type='XML' XmlFile='nope.xml'/></DataTable></Body></Report>");
        String widget = web.get("rdTemplate/rdWidget/rdWidget.aspx?rdReport=Broken&rdWidgetContainerId=d1").body();
        // The widget output names the missing file and does not show the licence page.
        assertTrue(widget.contains("nope.xml") && !widget.contains("Licence error"), widget);
    }

    @Test
    void aDrillInRequestNarrowsTheChartsRows() throws Exception {
        // With no drill-in, all four rows are points, in row order.
        assertTrue(chart(page("rdReport=Bars")).contains("[{\"x\":\"E\",\"y\":2},{\"x\":\"E\",\"y\":5},{\"x\":\"W\",\"y\":7},{\"x\":\"W\",\"y\":1}]"));
        // The drill-in parameters are prefixed with the chart ID c; filtering Y to 2020 leaves E=5
        // and W=1.
        assertTrue(chart(page("rdReport=Bars&c-DrillToColumn=R&c-DrilledFilterColumn=Y&c-DrilledFilterValue=2020"))
                .contains("{\"type\":\"bar\",\"data\":[{\"x\":\"E\",\"y\":5},{\"x\":\"W\",\"y\":1}]}"));
    }

    @Test
    void aMapShowsItsHtmlWithItsMarkers() throws Exception {
        String html = page("rdReport=Map");
        // The map has no size of its own, and the container is 800 by 600 pixels.
        assertTrue(html.contains("<DIV id=\"rdMapContainer_m\" style=\"width:800px;height:600px;"), html);
        // The marker's coordinates come from the row's @Data tokens, and its ID is the markers' ID
        // followed by _Row1 for the first row.
        assertTrue(html.contains("<m_RDMAPMARKER Longitude=\"2.5\" Latitude=\"1.5\" rdCoordinates=\"\" rdMarkerID=\"Stores_Row1\""), html);
        assertTrue(html.contains("<SCRIPT src=\"rdTemplate/rdGeo/rdLeaflet.js\"></SCRIPT>") && !html.contains("rdMapRows"), html);
    }

    @Test
    void aSendHtmlReportProcedureMailsTheReportsPage() throws Exception {
        // The SMTP connection is passed directly to Run, not read from _Settings.lgx.
        String settings = "<Setting><Connections><Connection Type='Smtp' SmtpServer='127.0.0.1' SmtpPort='" + smtp.getSmtp().getPort() + "'/></Connections></Setting>";
        web.inRequest(() -> {
            rdDebug dbug = new rdDebug();
            // The XML attribute who='Ann &amp; Bob' holds "Ann & Bob", which the report's Label
            // gets through @Request.who~.
            new rdTask(dbug, new rdState(dbug)).Run(new ObjectRefWrapper(DataLayerTest.element("<Task ID='T'><Procedure Type='SendHtmlReport' ID='r' FromEmailAddress='a@x.com'"
                    + " ToEmailAddress='b@x.com' EmailSubject='Sales'><Target Type='Report' Report='Mail'/><LinkParams who='Ann &amp; Bob'/></Procedure></Task>")),
                    new ObjectRefWrapper(DataLayerTest.element(settings)), DataLayerTest.element("<ProcessParams rdIgnoreMissingResponse='True'/>"));
            return null;
        });
        MimeMessage[] received = smtp.getReceivedMessages();
        // Exactly one message arrives, so the task sent once.
        assertEquals(1, received.length);
        // The message is read as a multipart whose first part is itself a multipart whose first
        // part holds the HTML text.
        MimeMultipart alternative = (MimeMultipart) ((MimeMultipart) received[0].getContent()).getBodyPart(0).getContent();
        String body = (String) alternative.getBodyPart(0).getContent();
        // The ampersand is escaped again in the mailed HTML.
        assertTrue(body.contains("<span id=\"l\">Sales for Ann &amp; Bob</span>"), body);
    }
}
