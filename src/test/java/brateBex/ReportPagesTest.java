/*
 * Tests report pages at two levels: whole pages fetched from the test server, and the classes
 * under them called inside a request. Data tables are paged through rdDataPaging9, whose page
 * number and rows per page are kept in the session by table ID. Group drill-through turns a parent
 * report's group filters into condition filters in the rdGroupDrillthrough template. Other tests
 * cover the element seeker added when debugging, the image map page, and the list of unresolved
 * tokens kept per debug GUID. Several tests share the Parent report definition, and each one
 * rewrites it before use.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clr.compiler.Boxer;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import system.ClrBoolean;
import system.Environment;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * Report pages: rdPage.aspx through PageBuilder (data tables with paging, drill-through, element
 * seeker, unresolved tokens), the image map page, and the rules under them.
 */
class ReportPagesTest {
    private static WebTestServer web;
    /**
     * Five rows n=1 to 5; the Paged report adds a sixth.
     */
    private static final String ROWS = "<StaticDataRow n=\"1\"/><StaticDataRow n=\"2\"/><StaticDataRow n=\"3\"/><StaticDataRow n=\"4\"/><StaticDataRow n=\"5\"/>";

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("_Definitions/_Settings.lgx", "<Setting>" + SecurityProxyTest.PG + "</Setting>");
        // The table ID contains a space, so its query key is written order+list-PageNr,
        // form-encoded.
        web.write("_Definitions/_Reports/Paged.lgx", "<Report><Body><DataTable ID=\"order list\"><DataLayer Type=\"Static\">" + ROWS + "<StaticDataRow n=\"6\"/></DataLayer>"
                + "<InteractivePaging PageRowCount=\"2\"/></DataTable></Body></Report>");
        // Nothing resolves these tokens, so they stay in the caption as written.
        web.write("_Definitions/_Reports/Tokens.lgx", "<Report><Body><Label Caption=\"@Function.Nope~ @Function.Nope~ @Request.x~\"/></Body></Report>");
        // Only the first row has a Unit, taken from @Request.Unit~; the filters sort by N and then
        // group by Region.
        web.write("_Definitions/_Reports/Sales.lgx", "<Report><StyleSheet StyleSheet=\"sales.css\"/><Body><Chart ID=\"c\"><DataLayer Type=\"Static\">"
                + "<StaticDataRow Region=\"East\" N=\"1\" Unit=\"@Request.Unit~\"/><StaticDataRow Region=\"West\" N=\"2\"/><StaticDataRow Region=\"East\" N=\"3\"/>"
                + "<SortFilter SortColumn=\"N\"/><GroupFilter GroupColumn=\"Region\"/></DataLayer>"
                + "<GroupDrillthrough ID=\"gd\" Export=\"Excel\" Caption=\"Sales of @Request.rdGroupDrillthroughValue_0~\"><DrillthroughColumn DataColumn=\"N\" Caption=\"Number\"/>"
                + "<DrillthroughColumn DataColumn=\"Unit\"/>"
                + "</GroupDrillthrough></Chart></Body></Report>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    private static String page(String query) throws Exception {
        HttpResponse<String> response = web.page(query);
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /** The text of the first cell of each row of the page's tables. */
    private static List<String> firstCells(String html) {
        List<String> cells = new ArrayList<>();
        // Only cells directly after <tr> are matched, so header rows made of <th> cells are
        // skipped.
        Matcher m = Pattern.compile("<tr><td>([^<]*)</td>").matcher(html);
        while (m.find()) {
            cells.add(m.group(1));
        }
        return cells;
    }

    static XmlDocument doc(String xml) {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(xml);
        return doc;
    }

    /** The "n" of each row of a data stream. */
    private static String rowNumbers(Stream stream) {
        XmlDocument xml = new XmlDocument();
        xml.Load(stream);
        // The stream is closed once it has been read into the document.
        stream.Close();
        // "*" selects every element child of the root, that is, each data row.
        XmlNodeList rows = xml.get_DocumentElement().SelectNodes("*");
        List<String> n = new ArrayList<>();
        for (int i = 0; i < rows.get_Count(); i++) {
            n.add(((XmlElement) rows.get_ItemOf(i)).GetAttribute("n"));
        }
        return String.join(",", n);
    }

    @Test
    void dataTableShowsThePageOfTheSession() throws Exception {
        // With two rows per page, page 2 holds rows 3 and 4, and its links point to pages 1 and 3.
        String html = page("rdReport=Paged&order+list-PageNr=2");
        assertEquals(List.of("3", "4"), firstCells(html));
        assertTrue(html.contains("order+list-PageNr=1\">Previous</a>") && html.contains("order+list-PageNr=3\">Next</a>"), html);
        // With no page number in the query, the session still holds page 2.
        assertEquals(List.of("3", "4"), firstCells(page("rdReport=Paged")));
        // Page 3 holds the last two rows, so there is no Next link.
        html = page("rdReport=Paged&order+list-PageNr=3");
        assertEquals(List.of("5", "6"), firstCells(html));
        assertFalse(html.contains("Next"), html);
        // a page number that is no number is page 1, and the session keeps page 1
        assertEquals(List.of("1", "2"), firstCells(page("rdReport=Paged&order+list-PageNr=two")));
        assertEquals(List.of("1", "2"), firstCells(page("rdReport=Paged")));
    }

    /** The window of rdDataPaging9.RemoveOffPageRows from the session's row count and page number. */
    @ParameterizedTest
    @CsvSource({
        "<AppendPaging/>, 2, 2, '1,2,3,4'",
        "<InteractivePaging Remove='True'/>, 2, 2, '1,2,3,4,5'",
        "<InteractivePaging/>, 999999, 1, '1,2,3,4,5'",
    })
    void pageWindow(String paging, String rowCount, String pageNr, String expected) throws Exception {
        assertEquals(expected, web.inRequest(() -> {
            rdState st = new rdState();
            // The session keys are the table ID followed by -PageRowCnt and -PageNr.
            st.set_Session("t-PageRowCnt", rowCount);
            st.set_Session("t-PageNr", pageNr);
            XmlDocument def = doc("<Report><DataTable ID=\"t\"><DataLayer Type=\"Static\">" + ROWS + "</DataLayer>" + paging + "</DataTable></Report>");
            Stream rows = new rdDb9(null, new rdDebug(), st).xmlGetData(def.get_DocumentElement(), ".//DataLayer", false);
            // The stream is boxed as an Object for the call; the ClrBoolean output and the null
            // info document are not checked here.
            return rowNumbers(new rdDataPaging9(st).RemoveOffPageRows(new rdDebug(), Boxer.Box((Object) rows), def, "P", null, false, new ClrBoolean(), null));
        }));
    }

    /** From cached rows, an ActiveSQL table's page is queried again, and its full row count recorded. */
    @Test
    void activeSqlPageIsQueriedAgain() throws Exception {
        web.inRequest(() -> {
            rdState st = new rdState();
            st.set_Session("t-PageRowCnt", "3");
            st.set_Session("t-PageNr", "3");
            XmlDocument def = doc("<Report><DataTable ID=\"t\"><DataLayer Type=\"ActiveSQL\" ConnectionID=\"pg\" Source=\"SELECT n FROM generate_series(1, 7) AS n\"/>"
                    + "<InteractivePaging/></DataTable></Report>");
            MemoryStream cached = new MemoryStream();
            // The cached stream holds only a stale row, so a result of 7 shows that the page was
            // queried again.
            byte[] rows = "<rdData><t n=\"stale\"/></rdData>".getBytes();
            cached.Write(new system.ClrUInt8Array(rows), 0, rows.length);
            // The position goes back to 0 after writing so the reader starts at the first byte.
            cached.set_Position(0);
            ClrBoolean gotActiveSql = new ClrBoolean();
            XmlDocument info = new XmlDocument();
            Stream page = new rdDataPaging9(st).RemoveOffPageRows(new rdDebug(), Boxer.Box((Object) cached), def, "P", null, true, gotActiveSql, info);
            // There are 7 rows and 3 per page, so page 3 starts at row 7 and holds only that row.
            assertEquals("7", rowNumbers(page));
            assertEquals(1, gotActiveSql.getValue());
            // The full count, 7, is recorded on the first child of the info document as
            // rdRowCount_t, named after table t.
            assertEquals("7", ((XmlElement) info.get_DocumentElement().get_FirstChild()).GetAttribute("rdRowCount_t"));
            // FirstRow=7 with RowCount=3 over 1 to 20 yields 7, 8 and 9, so FirstRow counts rows
            // from 1.
            assertEquals("7,8,9", rowNumbers(new rdDb9(null, new rdDebug(), st).xmlGetData(doc("<t ID=\"t\"><DataLayer Type=\"ActiveSQL\" ConnectionID=\"pg\""
                    + " Source=\"SELECT n FROM generate_series(1, 20) AS n\" FirstRow=\"7\" RowCount=\"3\"/></t>").get_DocumentElement(), "DataLayer", false)));
            return null;
        });
    }

    /** The drill-through page of a chart's group; a request token without a value takes the InstanceID's variable. */
    @Test
    void drillThroughReportShowsTheClickedGroup() throws Exception {
        // InstanceID=7 makes @Request.Unit~, which has no value of its own, take Unit_7, which is
        // kg.
        String html = page("rdGroupDrillthroughId=gd&rdParentReport=Sales&rdGroupDrillthroughValuesCount=1&rdGroupDrillthroughValue_0=East&InstanceID=7&Unit_7=kg");
        assertTrue(html.contains("<span id=\"lblDrillthroughTitle\">Sales of East</span>"), html);
        assertTrue(html.contains("<span id=\"lblDrillDownByValue\">Region=&quot;East&quot;</span>"), html);
        // The column caption Number is the header, and the parent report's sales.css replaces the
        // template's own style sheet.
        assertTrue(html.contains("<th>Number</th>") && html.contains("href=\"sales.css\"") && !html.contains("rdGroupDrillthrough.css"), html);
        // Only the East rows, N=1 and N=3, are shown, in the order of the sort on N.
        assertEquals(List.of("1", "3"), firstCells(html));
        assertTrue(html.contains("<tr><td>1</td><td>kg</td></tr>"), html);
    }

    /** The template after Process_DrillthroughReport, for a parent report of the data layer given and the request's values. */
    private static XmlDocument drillthrough(String dataLayer, String groupDrillthrough, String... values) throws Exception {
        // Parent.lgx is rewritten on each call; its Division holds the data layer linked as lnk,
        // with East N=1 and West N=2.
        web.write("_Definitions/_Reports/Parent.lgx", "<Report><Body><Chart ID=\"c\">" + dataLayer + groupDrillthrough + "</Chart>"
                + "<Division><DataLayer Type=\"Static\"><StaticDataRow Region=\"East\" N=\"1\"/><StaticDataRow Region=\"West\" N=\"2\"/><GroupFilter GroupColumn=\"Region\"/>"
                + "<DataLayerLink ID=\"lnk\"/></DataLayer></Division></Body></Report>");
        return web.inRequest(() -> {
            rdState st = new rdState();
            st.SetRequestVar("rdGroupDrillthroughId", "gd");
            st.SetRequestVar("rdParentReport", "Parent");
            st.SetRequestVar("rdGroupDrillthroughValuesCount", String.valueOf(values.length));
            for (int i = 0; i < values.length; i++) {
                st.SetRequestVar("rdGroupDrillthroughValue_" + i, values[i]);
            }
            // The template is read from rdTemplate and processed against the request variables set
            // above.
            return new rdGroupDrillthrough().Process_DrillthroughReport(Boxer.Box((Object) doc(Files.readString(web.root.resolve("rdTemplate/rdGroupDrillthrough.lgx")))));
        });
    }

    private static String attributes(XmlDocument xml, String xpath) {
        XmlNodeList nodes = xml.SelectNodes(xpath);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < nodes.get_Count(); i++) {
            values.add(nodes.get_ItemOf(i).get_Value());
        }
        // With no matching nodes the result is an empty string.
        return String.join("; ", values);
    }

    /** The filters that take the place of each kind of group filter. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "<GroupFilter GroupColumn='Region'><GroupFilter GroupColumn='Year'/></GroupFilter>|East,2024|\"@Data.Region~\" = \"East\"; \"@Data.Year~\" = \"2024\"|Region=\"East\", Year=\"2024\"",
        "<GroupFilter GroupColumn='N' DataType='Number'/>|5|@Data.N~ = 5|N=\"5\"",
        "<CrosstabFilter CrosstabColumn='Month' CrosstabLabelColumn='Region'/>|Jan,East|\"@Data.Month~\" = \"Jan\"; \"@Data.Region~\" = \"East\"|Month=\"Jan\", Region=\"East\"",
        // a quote in a value is doubled, as the data's quotes are in the condition (slip: it ended the text)
        "<GroupFilter GroupColumn='Size'/>|12\" pipe|\"@Data.Size~\" = \"12\"\" pipe\"|Size=\"12\" pipe\"",
        "<CrosstabFilter CrosstabColumn='Size' CrosstabLabelColumn='Region'/>|12\" pipe,East|\"@Data.Size~\" = \"12\"\" pipe\"; \"@Data.Region~\" = \"East\"|Size=\"12\" pipe\", Region=\"East\"",
    })
    void groupFilterBecomesConditions(String groupFilter, String values, String conditions, String byValue) throws Exception {
        XmlDocument xml = drillthrough("<DataLayer Type='Static'>" + groupFilter + "</DataLayer>", "<GroupDrillthrough ID='gd'/>", values.split(","));
        assertEquals(conditions, attributes(xml, "//DataLayer/ConditionFilter/@Condition"));
        // No GroupFilter or CrosstabFilter remains after processing.
        assertEquals(0, xml.SelectNodes("//GroupFilter|//CrosstabFilter").get_Count());
        assertEquals(byValue, attributes(xml, "//Label[@ID='lblDrillDownByValue']/@Caption"));
    }

    @Test
    void activeSqlGroupBecomesSqlCompareFilters() throws Exception {
        XmlDocument xml = drillthrough("<DataLayer Type='ActiveSQL'><SqlGroup GroupColumn='Region,Year'/></DataLayer>", "<GroupDrillthrough ID='gd'/>", "East", "2024");
        // "Region,Year" gives one SqlCompareFilter per column, rdCompare0 and rdCompare1, joined
        // by AND.
        assertEquals("@Compare.rdCompare0~ AND @Compare.rdCompare1~", attributes(xml, "//SqlConditionFilter/@SqlExpression"));
        assertEquals("Region; Year", attributes(xml, "//SqlCompareFilter/@DataColumn"));
        assertEquals("East; 2024", attributes(xml, "//SqlCompareFilter/@CompareValue"));
        assertEquals(0, xml.SelectNodes("//SqlGroup").get_Count());
    }

    /** The drill-through of a linked data layer filters the linked rows (the page runs them as LocalData), and its columns go into the table. */
    @Test
    void linkedDataLayerDrillthrough() throws Exception {
        XmlDocument xml = drillthrough("<DataLayer Type='Linked' LinkedDataLayerID='lnk'/>",
                "<GroupDrillthrough ID='gd'><DrillthroughColumn DataColumn='N' Caption='Number'/></GroupDrillthrough>", "East");
        // The condition filter goes under the LocalData element with the ID
        // rdGroupDrillthroughLocalData.
        assertEquals("\"@Data.Region~\" = \"East\"", attributes(xml, "//LocalData[@ID='rdGroupDrillthroughLocalData']/DataLayer/ConditionFilter/@Condition"));
        assertEquals("Number", attributes(xml, "//DataTable[@ID='dtDrillthrough']/DataTableColumn/@Header"));
        // The drill-through columns go into the table only, and the table gets no AutoColumns.
        assertEquals(0, xml.SelectNodes("//LocalData//DataTableColumn|//DataTable/AutoColumns").get_Count());
        // Through the page, the linked rows filtered to East leave only N=1.
        assertEquals(List.of("1"), firstCells(page("rdGroupDrillthroughId=gd&rdParentReport=Parent&rdGroupDrillthroughValuesCount=1&rdGroupDrillthroughValue_0=East")));
    }

    /** The export options asked for (or the export and title rows hidden), and the default caption. */
    @Test
    void templateExportsAndCaption() throws Exception {
        XmlDocument xml = drillthrough("<DataLayer Type='Static'><GroupFilter GroupColumn='Region'/></DataLayer>",
                "<GroupDrillthrough ID='gd' Export='excel, Pdf, Word' Caption=' '/>", "East");
        // Of 'excel, Pdf, Word' only Excel and Pdf become options, so the names are matched
        // without regard to case and Word is not among them.
        assertEquals("lblExportExcel; lblExportPdf", attributes(xml, "//PopupOption/@ID"));
        assertEquals("; ", attributes(xml, "//PopupOption/@ShowModes"));
        assertEquals("gd", attributes(xml, "//PopupOption//LinkParams/@rdGroupDrillthroughId"));
        // A caption of a single space counts as none, so the default title is used.
        assertEquals(rdGroupDrillthrough.sDefaultReportTitle, attributes(xml, "//Label[@ID='lblDrillthroughTitle']/@Caption"));
        xml = drillthrough("<DataLayer Type='Static'><GroupFilter GroupColumn='Region'/></DataLayer>", "<GroupDrillthrough ID='gd'/>", "East");
        // With no Export and no Caption, the export row and the title row are hidden.
        assertEquals("None; None", attributes(xml, "//Row[@ID='rowExport' or @ID='rowDrillthroughTitle']/@ShowModes"));
        assertEquals(3, xml.SelectNodes("//PopupOption[@ShowModes='None']").get_Count());
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "''|Parent|The GroupDrillthrough element ID (rdGroupDrillthroughId) is not defined",
        "gd|''|The ParentReport (rdParentReport) parameter is required for GroupDrillthrough element",
        "gd|Parent|GroupDrillthrough elements require GroupFilter under DataLayer. GroupDrillthrough element ID=gd.",
    })
    void drillthroughRefusals(String id, String parent, String message) throws Exception {
        // This Parent has no GroupFilter, which the third case needs; the other tests that use
        // Parent rewrite it through drillthrough().
        web.write("_Definitions/_Reports/Parent.lgx", "<Report><Chart><DataLayer Type='Static'/><GroupDrillthrough ID='gd'/></Chart></Report>");
        assertEquals(message, web.inRequest(() -> {
            new rdState().SetRequestVar("rdGroupDrillthroughId", id);
            new rdState().SetRequestVar("rdParentReport", parent);
            try {
                new rdGroupDrillthrough().Process_DrillthroughReport(Boxer.Box((Object) doc(Files.readString(web.root.resolve("rdTemplate/rdGroupDrillthrough.lgx")))));
                return "no refusal";
            } catch (RuntimeException e) {
                return e.getMessage();
            }
        }));
    }

    @Test
    void elementSeekerWhenDebugging() throws Exception {
        // The request variable rdDebugSession=True is what turns the seeker on.
        String html = page("rdReport=Tokens&rdDebugSession=True");
        assertTrue(html.contains("<LINK rel=\"stylesheet\" href=\"rdTemplate/rdElementSeeker/rdElementSeeker.css\"/>"), html);
        assertTrue(html.contains("<IMG id=\"rdElementSeeker_Image\" src=\"rdTemplate/rdElementSeeker/rdElementSeeker.png\""), html);
        // The hidden URL uses localhost and the server's port, followed by the application path.
        assertTrue(html.contains("<INPUT TYPE=\"HIDDEN\" id=\"rdElementSeekerUrl\" name=\"rdElementSeekerUrl\" value=\"http://localhost:"
                + URI.create(web.url("")).getPort() + "/brateBex/\"/>"), html);
        assertTrue(html.matches("(?s).*<SCRIPT>YUI\\(\\)\\.use\\('element-seeker', function\\(Y\\) \\{[^}]*\\.addPage\\(\"Tokens\"\\);\\}\\);.*"), html);
        // Without debugging, the page has no seeker.
        assertFalse(page("rdReport=Tokens").contains("rdElementSeeker"));
    }

    private static String childNames(XmlElement ele) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ele.get_ChildNodes().get_Count(); i++) {
            names.add(ele.get_ChildNodes().get_ItemOf(i).get_Name());
        }
        return String.join(",", names);
    }

    /** The seeker is added once (its image tells), its style sheet first; a wizard or sub-report gets no image. */
    @Test
    void elementSeekerParts() throws Exception {
        web.inRequest(() -> {
            // The PageBuilder's state is set directly because the seeker model reads request
            // variables through it.
            PageBuilder pb = new PageBuilder();
            pb.st = new rdState();
            XmlElement body = doc("<Body><Label/></Body>").get_DocumentElement();
            rdElementSeekerModel seeker = new rdElementSeekerModel(body, pb);
            seeker.AddElementSeekerToDefinition(80, "app", "P");
            // The second call adds nothing, since the image already present shows that the seeker
            // is there.
            seeker.AddElementSeekerToDefinition(80, "app", "P");
            // The style sheet is put first in the body; the image and the hidden input are
            // appended after the Label.
            assertEquals("StyleSheet,Label,Image,InputHidden", childNames(body));
            // With rdForWizard set, the next body gets the style sheet and the hidden input but no
            // image.
            pb.st.SetRequestVar("rdForWizard", "True");
            body = doc("<Body><Label/></Body>").get_DocumentElement();
            new rdElementSeekerModel(body, pb).AddElementSeekerToDefinition(80, "app", "P");
            assertEquals("StyleSheet,Label,InputHidden", childNames(body));
            return null;
        });
    }

    /** The image map page sends nothing for a drill-down ID with a path or without a map. */
    @ParameterizedTest
    @CsvSource({"../abc, ''", "none, ''"})
    void imageMapPage(String id, String expected) throws Exception {
        // A map file sits in the root, so "../abc" would reach it if the path were followed.
        web.write("abc-map.xml", "<map name='outside'/>");
        // The ID is URL-encoded so that "../" reaches the page as it is.
        HttpResponse<String> response = web.responseTo("rdDrilldownID=" + URLEncoder.encode(id, StandardCharsets.UTF_8), () -> {
            new ImageMapReturn().ReturnImageMap();
            return null;
        });
        // Both cases return 200 with an empty body.
        assertEquals(200, response.statusCode());
        assertEquals(expected, response.body());
    }

    @Test
    void debuggerTraceListsUnresolvedTokens() throws Exception {
        page("rdReport=Tokens&rdDebugSession=True");
        // Debug traces are written to rdDownload as rdDebug- files, and one of them must list the
        // token.
        try (java.util.stream.Stream<Path> files = Files.list(web.root.resolve("rdDownload"))) {
            assertTrue(files.filter(f -> f.getFileName().toString().startsWith("rdDebug-")).anyMatch(f -> {
                try {
                    return Files.readString(f).contains("<td>Unresolved Tokens</td><td>@Function.Nope~</td>");
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }));
        }
    }

    /** The tokens listed are those left unresolved that are written in the request's definitions, each once, until flushed. */
    @Test
    void missedTokensAreThoseOfTheDefinitions() throws Exception {
        web.inRequest(() -> {
            rdDebug dbug = new rdDebug();
            rdState st = new rdState(dbug);
            // Only tokens that appear in definition text registered with the debug object are
            // counted as missed.
            dbug.AddDefinitionXmlContent("<Label Caption='@Function.Nope~'/>");
            // Unresolved tokens stay in the text unchanged.
            assertEquals("@Other.y~ @Function.Nope~ @Function.Nope~", st.sReplaceTokens("@Other.y~ @Function.Nope~ @Function.Nope~", false, null, "", false, null, false, false, null));
            // @Other.y~ is not in any definition yet, and @Function.Nope~ is listed once although
            // it appears twice.
            assertEquals("@Function.Nope~", rdProbablyMissedTokens.GetMissedTokensString(dbug.get_DebugGuid()));
            dbug.AddDefinitionXmlContent("<Label Caption='@Other.y~'/>");
            // After @Other.y~'s definition is added it is listed too, first, with the entries
            // separated by the platform's newline.
            assertEquals("@Other.y~" + Environment.get_NewLine() + "@Function.Nope~", rdProbablyMissedTokens.GetMissedTokensString(dbug.get_DebugGuid()));
            dbug.FlushUnresolvedTokens();
            // Flushing clears the list, and the lookup then gives null.
            assertNull(rdProbablyMissedTokens.GetMissedTokensString(dbug.get_DebugGuid()));
            return null;
        });
    }
}
