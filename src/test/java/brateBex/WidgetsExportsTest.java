/*
 * Tests widget responses, template exports, group drill-through exports, the PhantomJS runner and
 * Excel gridlines against an embedded copy of the application. One shared server is started
 * without the application class, so no session start and no licence check runs. Most tests use it
 * through inRequest, responseTo and page, sharing one cookie session and one application folder.
 * The two licence tests start their own server with the application class and close it when done.
 * The helpers ended, export, drillthrough and phantomJs each wrap code that then runs inside a
 * single request.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import system.ObjectRefWrapper;
import system.Threading.ThreadAbortException;
import system.Web.HttpContext;
import system.Xml.XmlDocument;

/** Widgets and exports: the widget script and sample, template exports, the PhantomJS run, Excel gridlines. */
class WidgetsExportsTest {
    /**
     * One static row whose attribute a is 1; the export tests look for a="1" in whatever the
     * template writes.
     */
    static final String DATA = "<DataLayer Type='Static'><StaticDataRow a='1'/></DataLayer>";
    /**
     * Set once before all tests and closed after them, so files written by one test, such as
     * Sales.lgx and outputs under rdDownload, stay in the folder for later tests.
     */
    static WebTestServer web;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("_Definitions/_Reports/Hello.lgx", "<Report/>");
        // Orders has three rows grouped by Region, two of them East, and drill-through gd exports
        // to Excel, CSV and PDF; the name with a comma and quotes exercises CSV quoting and HTML
        // escaping.
        web.write("_Definitions/_Reports/Orders.lgx", "<Report><Body><Chart ID='c'><DataLayer Type='Static'><StaticDataRow Region='East' Name='Smith, \"Jo\"'/>"
                + "<StaticDataRow Region='West' Name='Lee'/><StaticDataRow Region='East' Name='Ann'/><GroupFilter GroupColumn='Region'/></DataLayer>"
                + "<GroupDrillthrough ID='gd' Export='Excel,Csv,Pdf'/></Chart></Body></Report>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    /** The response of code that ends the page (Response.End), run with the request variables given (name, value, ...). */
    static HttpResponse<String> ended(Callable<?> code, String... vars) throws Exception {
        // If the code does not end the page, assertThrows fails inside the request; RunInRequest
        // keeps that error and responseTo rethrows it as an AssertionError.
        return web.responseTo(() -> {
            // Variables come in name, value pairs; an odd count would read past the array's end
            // inside the request.
            for (int i = 0; i < vars.length; i += 2) {
                new rdState().SetRequestVar(vars[i], vars[i + 1]);
            }
            // ThreadAbortException is how the page ends (Response.End, Redirect); the handler
            // rethrows it so the runtime servlet completes the response.
            assertThrows(ThreadAbortException.class, code::call);
            return null;
        });
    }

    /** Runs the template export of the Template definition Sales with the request variables given. */
    static Callable<?> export(String template, String... vars) throws Exception {
        // The definition is written now, outside any request, so it is on disk before the returned
        // code runs; each call overwrites the same Sales.lgx.
        web.write("_Definitions/_Templates/Sales.lgx", template);
        return () -> {
            for (int i = 0; i < vars.length; i += 2) {
                new rdState().SetRequestVar(vars[i], vars[i + 1]);
            }
            XmlDocument settings = new XmlDocument();
            // The settings document is loaded from the application's _Settings definition and
            // passed to sBuildTemplateReport, which reads rdTemplate from the request variables
            // set just above.
            settings.LoadXml(new rdState().sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
            new rdTemplate().sBuildTemplateReport(settings);
            return null;
        };
    }

    @Test
    void pagesEndAtTheLicenceWidgetErrorsDoNot() throws Exception {
        // This needs its own server with the application class, so that session start runs;
        // closing it stops Jetty and deletes its folder.
        try (WebTestServer app = WebTestServer.start(true)) {
            app.write("_Definitions/_Reports/Hello.lgx", "<Report/>");
            // The session start refuses the licence, so the template export is redirected to the
            // LicError download path instead of being built.
            HttpResponse<String> export = app.get("rdTemplate.aspx?rdTemplate=Sales");
            assertEquals(302, export.statusCode());
            assertTrue(export.headers().firstValue("Location").get().contains("/rdDownload/LicError"));
            // Pages under rdWidget get no licence check at session start, so the widget itself
            // answers with a script that writes the missing-grant message into container d1.
            String widget = app.get("rdTemplate/rdWidget/rdWidget.aspx?rdReport=Hello&rdWidgetContainerId=d1").body();
            assertTrue(widget.contains("document.getElementById('d1')"), widget);
            assertTrue(widget.contains("does not grant \"Widget features\""), widget);
            assertTrue(widget.contains("function $script(") && widget.contains("$script([], function() {});"), widget);
            assertFalse(widget.contains("rdForm"), widget); // WB:228: a page without inputs gets no form
            // An unknown report is reported as not found, and that message carries no licence
            // text.
            String missing = app.get("rdTemplate/rdWidget/rdWidget.aspx?rdReport=Missing&rdWidgetContainerId=d1").body();
            assertTrue(missing.contains("The definition \"Missing\" was not found") && !missing.contains("licence"), missing);
        }
    }

    @Test
    void widgetAnswersNoExportToASessionTheLicenceRefuses() throws Exception {
        try (WebTestServer app = WebTestServer.start(true)) {
            app.write("_Definitions/_Reports/Stock.lgx", "<Report><Body><DataTable ID='dtStock'><DataLayer Type='Static'><StaticDataRow part='bolt' qty='7'/></DataLayer></DataTable></Body></Report>");
            // A CSV export requested through the widget must give neither the table's data nor an
            // attachment header, and must write no .csv file under rdDownload.
            HttpResponse<String> widget = app.get("rdTemplate/rdWidget/rdWidget.aspx?rdReport=Stock&rdWidgetContainerId=d1&rdReportFormat=CSV&rdExportTableID=dtStock");
            assertTrue(widget.body().contains("does not grant \"Widget features\"") && !widget.body().contains("bolt"), widget.body());
            assertFalse(widget.headers().firstValue("Content-Disposition").isPresent());
            try (java.util.stream.Stream<Path> files = Files.walk(app.root.resolve("rdDownload"))) {
                assertTrue(files.noneMatch(p -> p.toString().endsWith(".csv")));
            }
        }
    }

    @Test
    void widgetSamplePageLoadsTheWidgetWithTheRequestsParameters() throws Exception {
        // rdGetWidgetSample=1 asks for the sample page; the extra Region=East parameter must show
        // up as a setParameter call, while rdReport does not.
        String page = web.get("rdTemplate/rdWidget/rdWidget.aspx?rdGetWidgetSample=1&rdReport=Hello&Region=East").body();
        assertTrue(page.contains("new rdWidgetLoader(\"" + web.url("").replaceAll("/$", "") + "\", \"Hello\""), page);
        assertTrue(page.contains("myWidget.setParameter(\"Region\",\"East\");"), page);
        assertFalse(page.contains("setParameter(\"rdReport\""), page);
    }

    @ParameterizedTest
    @CsvSource({"http://other:81/app, http://other:81/app", "javascript:alert(1), ''"})
    void widgetErrorIsQuotedAndItsLinksPointAtTheServer(String server, String expected) throws Exception {
        String xml = "<rdWidgetError>It's C:\\x <a onclick=\"SubmitForm('rdPage.aspx?rdReport=B')\" href=\"rdTemplate/a.css\">l</a><FORM NAME='f'/></rdWidgetError>";
        String js = ended(() -> {
            XmlDocument doc = new XmlDocument();
            doc.LoadXml(xml);
            new WidgetBuilder(new rdDebug()).BuildResponse(doc);
            return null;
        }, "rdWidgetContainerId", "d1", "brateBexUrl", server, "skipYUI", "1").body();
        // Single quotes become rdQuot and backslashes become rdBSlash, so "It's C:\x" turns into
        // ItrdQuots C:rdBSlashx; the trailing replace maps rdQuot back to \' in the browser, and
        // the FORM element is renamed rdWidget.
        assertTrue(js.contains("'ItrdQuots C:rdBSlashx <a onclick=\"SubmitForm(rdQuot" + expected + "/rdPage.aspx?rdReport=BrdQuot)\" href=\"" + expected + "/rdTemplate/a.css\">l</a><rdWidget NAME=\"f\" />'.replace(/rdQuot/g,'\\'')"), js);
    }

    @ParameterizedTest
    @CsvSource({"ExcelTemplate, ExcelTemplateFilename, b.xltx, xlsx", "XslFoTemplate, XslFoFilename, s.xsl, pdf"})
    void templateExportWritesTheFileAndRedirectsToIt(String element, String attr, String file, String ext) throws Exception {
        // The filename "../Q 1" must end up as Q%201 directly under a 36-character id folder, so
        // the "../" is not kept in the path.
        HttpResponse<String> response = web.responseTo(export("<Template><" + element + " " + attr + "='" + file + "'>" + DATA + "</" + element + "></Template>", "rdTemplate", "Sales", "rdExportFilename", "../Q 1"));
        assertEquals(302, response.statusCode());
        String location = response.headers().firstValue("Location").get();
        assertTrue(location.matches(".*rdDownload/[0-9a-f-]{36}/Q%201\\." + ext), location);
        // The part of the address from rdDownload/ on is decoded back to a path under the
        // application folder, and that file must hold the data row.
        Path out = web.root.resolve(URLDecoder.decode(location.substring(location.indexOf("rdDownload/")), StandardCharsets.UTF_8));
        assertTrue(Files.readString(out).contains("a=\"1\""));
    }

    @ParameterizedTest
    @CsvSource({"ExcelTemplate", "XslFoTemplate"})
    void templateDataLayerXmlAnswersTheData(String element) throws Exception {
        // With rdReportFormat=DataLayerXml the template answers its data as rdData XML and ends
        // the page.
        String body = ended(export("<Template><" + element + ">" + DATA + "</" + element + "></Template>"), "rdTemplate", "Sales", "rdReportFormat", "DataLayerXml").body();
        assertTrue(body.startsWith("<rdData>") && body.contains("a=\"1\""), body);
    }

    @Test
    void templateExportAnswersAProcessAndKeepsDefaultParameters() throws Exception {
        // A request from a process gets an ExportFiles XML naming a file called Export.xls under
        // an id folder, and DefaultRequestParams stores Year in the session.
        String body = web.responseTo(export("<Template><DefaultRequestParams Year='2024'/><ExcelTemplate>" + DATA + "</ExcelTemplate></Template>", "rdTemplate", "Sales", "rdRequestFromProcess", "True")).body();
        // The unescaped dots in the pattern match either path separator.
        assertTrue(body.matches("<ExportFiles><ExportFile Home=\"True\" Filename=\".*rdDownload.[0-9a-f-]{36}.Export\\.xls\"/></ExportFiles>"), body);
        // inRequest uses the same client, and so the same session cookie, so it reads the value
        // stored by the previous request.
        assertEquals("2024", web.inRequest(() -> HttpContext.get_Current().get_Session().get_Item("rdDefaultRequest_Sales_Year")));
        // a comment before the form is passed over (slip: the template's first child was taken for the form)
        body = web.responseTo(export("<Template><!-- sales --><ExcelTemplate>" + DATA + "</ExcelTemplate></Template>", "rdTemplate", "Sales", "rdRequestFromProcess", "True")).body();
        assertTrue(body.startsWith("<ExportFiles>"), body);
        // A template with no export element fails in the request; inRequest wraps that failure in
        // an AssertionError, and getCause returns the original exception.
        Throwable e = assertThrows(AssertionError.class, () -> web.inRequest(export("<Template><DataLayer Type='Static'/></Template>", "rdTemplate", "Sales"))).getCause();
        assertEquals("The Template definition does not have a child element.", e.getMessage());
    }

    /** The drill-through page of the Orders of the East, or its export, with the request's query given (behind the licence gate). */
    static HttpResponse<String> drillthrough(String query) throws Exception {
        // The query is appended as it is given, so callers start it with "&"; the one group value
        // is East.
        return web.page("rdGroupDrillthroughId=gd&rdParentReport=Orders&rdGroupDrillthroughValuesCount=1&rdGroupDrillthroughValue_0=East" + query);
    }

    @Test
    void drillthroughPageLinksItsExports() throws Exception {
        String html = drillthrough("").body();
        // Excel and CSV links carry rdExportTableID; only the PDF link adds
        // rdGroupDrillthroughId=gd, and every & appears as &amp; in the HTML.
        for (String link : new String[] {"Excel\" href=\"[^\"]*=NativeExcel&amp;rdExportTableID=dtDrillthrough\">Export to Excel",
            "Csv\" href=\"[^\"]*=CSV&amp;rdExportTableID=dtDrillthrough\">Export to CSV", "Pdf\" href=\"[^\"]*=PDF&amp;rdExportTableID=dtDrillthrough&amp;rdGroupDrillthroughId=gd\">Export to PDF"}) {
            // (?s) lets .* cross line breaks in the page.
            assertTrue(html.matches("(?s).*<a id=\"lblExport" + link + "</a>.*"), html);
        }
    }

    @Test
    void csvExportIsTheGroupsRows() throws Exception {
        HttpResponse<String> csv = drillthrough("&rdReportFormat=CSV&rdExportTableID=dtDrillthrough");
        assertEquals("attachment; filename=\"Export.csv\"", csv.headers().firstValue("Content-Disposition").get());
        // Every field is quoted, inner quotes are doubled, lines end in CRLF, and only the East
        // rows appear: Smith, "Jo" becomes "Smith, ""Jo""".
        assertEquals("\"Region\",\"Name\"\r\n\"East\",\"Smith, \"\"Jo\"\"\"\r\n\"East\",\"Ann\"\r\n", csv.body());
        Throwable e = assertThrows(AssertionError.class, () -> drillthrough("&rdReportFormat=CSV&rdExportTableID=t")).getCause();
        assertEquals("The export table \"t\" (rdExportTableID) is not on the page.", e.getMessage());
    }

    @Test
    void excelExportIsAWorkbookOfTheGroupsRows() throws Exception {
        // No gridline constant is set, so rdShowGridlines=True from the request is used.
        HttpResponse<String> response = drillthrough("&rdReportFormat=NativeExcel&rdExportTableID=dtDrillthrough&rdExportFilename=east&rdShowGridlines=True");
        assertEquals("attachment; filename=\"east.xlsx\"", response.headers().firstValue("Content-Disposition").get());
        Path file;
        // The workbook is found by walking rdDownload for a file named east.xlsx, because the
        // response gives no path to it.
        try (java.util.stream.Stream<Path> files = Files.walk(web.root.resolve("rdDownload"))) {
            file = files.filter(p -> p.endsWith("east.xlsx")).findFirst().get();
        }
        try (XSSFWorkbook book = new XSSFWorkbook(file.toFile())) {
            Sheet sheet = book.getSheet("dtDrillthrough");
            assertTrue(sheet.isDisplayGridlines());
            // getLastRowNum is zero-based, so 2 means one header row plus the two East rows.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("Name", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Smith, \"Jo\"", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("Ann", sheet.getRow(2).getCell(1).getStringCellValue());
        }
    }

    @Test
    void pdfExportIsThePageRenderedByPhantomJs() throws Exception {
        HttpResponse<String> pdf = drillthrough("&rdReportFormat=PDF&rdExportFilename=Bin@A");
        assertEquals("application/pdf", pdf.headers().firstValue("Content-Type").get());
        assertEquals("attachment; filename=\"Bin@A.pdf\"", pdf.headers().firstValue("Content-Disposition").get());
        // The body must hold the East row, with quotes HTML-escaped, and no West row.
        assertTrue(pdf.body().contains("<td>Smith, &quot;Jo&quot;</td>") && !pdf.body().contains("Lee"), pdf.body());
    }

    /** Runs PhantomJS in a request with the arguments given, the application constants set (name, value, ...). */
    static boolean phantomJs(String arguments, String... constants) throws Exception {
        return web.inRequest(() -> {
            for (int i = 0; i < constants.length; i += 2) {
                // Constants are application values prefixed with "rdConstant-"; they are cleared
                // in finally because application state is shared by every later request.
                rdState.set_Application("rdConstant-" + constants[i], constants[i + 1]);
            }
            rdDebug dbug = new rdDebug();
            try {
                // The boolean from ExecutePhantomJs becomes the request's result, which inRequest
                // returns.
                return new rdPhantomjsWrapper(new ObjectRefWrapper(dbug), new ObjectRefWrapper(new rdState(dbug))).ExecutePhantomJs(arguments);
            } finally {
                for (int i = 0; i < constants.length; i += 2) {
                    rdState.set_Application("rdConstant-" + constants[i], null);
                }
            }
        });
    }

    @Test
    void phantomJsFailureThrowsATimeoutReturnsFalse() throws Exception {
        // Both scripts go into WEB-INF/lib, and the rdPhantomjsFilename constant picks which one
        // runs: one exits with 3, the other sleeps 10 seconds.
        web.write("WEB-INF/lib/fails", "#!/bin/sh\nexit 3\n").toFile().setExecutable(true);
        web.write("WEB-INF/lib/hangs", "#!/bin/sh\nexec sleep 10\n").toFile().setExecutable(true);
        Throwable e = assertThrows(AssertionError.class, () -> phantomJs("a.js", "rdPhantomjsFilename", "fails")).getCause();
        // A non-zero exit code is raised as an exception whose message carries that code.
        assertEquals("The PhantomJS operation has failed. Error is 3", e.getMessage());
        long start = System.nanoTime();
        // With rdExportPhantomjsTimeout set to 1, the hanging run returns false; the next line
        // requires the whole call to finish in under 5 seconds, well before the 10-second sleep
        // ends.
        assertFalse(phantomJs("a.js", "rdPhantomjsFilename", "hangs", "rdExportPhantomjsTimeout", "1"));
        assertTrue(System.nanoTime() - start < 5_000_000_000L);
    }

    @Test
    void gridlinesComeFromTheRequestUnlessTheApplicationConstantIsSet() throws Exception {
        assertEquals("False", web.inRequest(() -> {
            rdState st = new rdState();
            st.SetRequestVar("rdShowGridlines", "True");
            // The application constant False must win over the request's True.
            rdState.set_Application("rdConstant-rdShowExcelGridlines", "False");
            try {
                return rdNativeExcelUtil.GetGridLinesType(st);
            } finally {
                // Reset so the other tests on the shared server see no gridline constant.
                rdState.set_Application("rdConstant-rdShowExcelGridlines", null);
            }
        }));
    }
}
