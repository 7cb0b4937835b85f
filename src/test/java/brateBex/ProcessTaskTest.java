/*
 * Tests running process tasks through rdTask, ActionProcessor, rdProcessTarget and rdEventLogging
 * inside requests of one shared WebTestServer. Startup writes settings whose event logging ties
 * BuildData events to Actions, plus a Log process that redirects to a report and a Secured process
 * needing right A. A redirect is observed as a ThreadAbortException and a 302 response, and a run
 * stopped at the security or licence check as the error page file the request names under
 * rdDebuggerFile. Tests that replace the settings or the modifier session value put them back in
 * finally blocks.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import system.ObjectRefWrapper;
import system.Threading.ThreadAbortException;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import vmw.j2ee.J2EEUtils;

/** Process tasks: rdTask behind the licence gate, ActionProcessor up to it, the event log that fires Actions. */
class ProcessTaskTest {
    /**
     * Two BuildData LogEvents: one filtered to element Orders whose Action runs task t of process
     * Log, one unfiltered naming a process Missing; the fired-Action test expects the Log one to
     * run for Orders.
     */
    static final String SETTINGS = "<Setting><General/><EventLogging LogEvents='True'>"
            + "<LogEvent EventName='BuildData' EventElementIDFilter='Orders'><Action Process='Log' TaskID='t'/></LogEvent>"
            + "<LogEvent EventName='BuildData'><Action Process='Missing' TaskID='t'/></LogEvent></EventLogging></Setting>";
    static WebTestServer web;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("_Definitions/_Settings.lgx", SETTINGS);
        // Log's task t redirects to report R; Secured requires right A.
        web.write("_Definitions/_Processes/Log.lgx", "<Process><Task ID='t'><Response><Target Type='Report' Report='R'/></Response></Task></Process>");
        web.write("_Definitions/_Processes/Secured.lgx", "<Process SecurityRightID='A'><Task ID='t'/></Process>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }


    /** Runs a Task as ActionProcessor does: with the settings' root and the process parameters. */
    static void runTask(String task, String params) {
        // Opens no request itself; callers run it inside inRequest or redirect.
        rdDebug dbug = new rdDebug();
        new rdTask(dbug, new rdState(dbug)).Run(new ObjectRefWrapper(DataLayerTest.element(task)), new ObjectRefWrapper(DataLayerTest.element(SETTINGS)), DataLayerTest.element(params));
    }

    /** Where the page that runs a task in a request redirected to. */
    static String redirect(Runnable task) throws Exception {
        // A redirect ends the page by throwing ThreadAbortException, so the task must throw it;
        // the response sent is then checked.
        HttpResponse<String> response = web.responseTo(() -> {
            assertThrows(ThreadAbortException.class, task::run);
            return null;
        });
        assertEquals(302, response.statusCode());
        // get() fails the test when the response has no Location header.
        return response.headers().firstValue("Location").get();
    }

    /** The error page that ActionProcessor returned when it ended. */
    static String errorPage(Runnable page) {
        assertThrows(ThreadAbortException.class, page::run);
        // The error page is written to a file whose path the request keeps under rdDebuggerFile.
        return rdUtility.ReadFile((String) HttpContext.get_Current().get_Items().get_Item("rdDebuggerFile"));
    }

    /** Makes the session one that a licensed session start made, with no user established yet. */
    static void startedSession() {
        HttpContext.get_Current().get_Session().set_Item("rdProduct", "Test");
        HttpContext.get_Current().get_Session().Remove("rdSecurity");
    }

    @Test
    void aTaskRedirectsToItsResponsesReportWithTheProcessParameters() throws Exception {
        // who comes from the process parameters and sort falls back to DefaultRequestParams, both
        // through @Request tokens; the space in Ann Lee becomes +.
        String location = redirect(() -> runTask("<Task ID='T'><DefaultRequestParams who='Nobody' sort='Name'/>"
                + "<Response><Target Type='Report' Report='Sales' Paging='Auto'/><LinkParams who='@Request.who~' sort='@Request.sort~'/></Response></Task>",
                "<ProcessParams who='Ann Lee'/>"));
        assertEquals("rdPage.aspx?rdReport=Sales&rdPaging=Auto&who=Ann+Lee&sort=Name", location);
    }

    @Test
    void anAsyncTaskRunsOnAPoolThreadWithTheRequestsSessionAndVariables() throws Exception {
        // Collects exceptions thrown on other threads, where the async task fails; if none arrives
        // within 10 seconds, poll gives null and the assertion fails.
        BlockingQueue<Throwable> ends = new LinkedBlockingQueue<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is JVM-wide, so the previous one is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ends.add(e));
        try {
            // Run on the request's thread, the task would fail in the request.
            web.inRequest(() -> {
                rdState st = new rdState();
                st.SetRequestVar("rdCaller", "rdScheduler");
                st.set_Session("kind", "Archive");
                // @Session.kind~ must resolve to Archive on the pool thread, which needs the
                // session of this request.
                runTask("<Task ID='T' Async='True'><Procedure Type='@Session.kind~'/></Task>", "<ProcessParams/>");
                return null;
            });
            // Without the captured request, the scheduler caller would be unknown and the task refused.
            assertEquals("Procedure.Archive is not implemented.", ends.poll(10, TimeUnit.SECONDS).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /**
     * A Task needs a Response, which may sit inside a Group; a Response without a Target fails
     * when the redirect is built.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "<Task ID='T'><Procedure Type='X'/></Task>|<ProcessParams/>|Task T does not have a required Procedure.Response element.",
        "<Task ID='T'><Group><Response/></Group><Procedure Type='X'/></Task>|<ProcessParams/>|Procedure.X is not implemented.",
        "<Task ID='T'><Response><LinkParams/></Response></Task>|<ProcessParams/>|Encountered a missing Target element."})
    void aTaskRunsOnlyWithAResponseOrWhenAskedTo(String task, String params, String message) throws Exception {
        assertEquals(message, web.inRequest(() -> assertThrows(RuntimeException.class, () -> runTask(task, params)).getMessage()));
    }

    @Test
    void aDefinitionModifierFileReplacesTheTaskThatRuns() throws Exception {
        // The modifier holds a Task T whose Response redirects to other.htm instead of report R.
        web.write("_Definitions/mod.xml", "<Modifier><Task ID='T'><Response><Target Type='Link' Link='other.htm'/></Response></Task></Modifier>");
        String location = redirect(() -> {
            // rdDefinitionModifierFiles names the file relative to _Definitions and is cleared in
            // finally so later requests run unmodified.
            new rdState().set_Session("rdDefinitionModifierFiles", "mod.xml");
            try {
                runTask("<Task ID='T'><Response><Target Type='Report' Report='R'/></Response></Task>", "<ProcessParams/>");
            } finally {
                new rdState().set_Session("rdDefinitionModifierFiles", null);
            }
        });
        // The Link target gets a trailing ? even with no parameters.
        assertEquals("other.htm?", location);
    }

    /**
     * Cases: a Link keeps its query and appends LinkParams with &; NoQuestionMark drops the ?;
     * report names are UTF-8 percent-encoded; RequestForwarding adds keep while a stays at its
     * LinkParams value 1; braces vanish from the wait caption; Type is matched case-sensitively.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "<Target Type='Link' Link='page.htm?x=1'/><LinkParams a='1'/>|page.htm?x=1&a=1",
        "<Target Type='Link' Link='page.htm' NoQuestionMark='True'/>|page.htm",
        "<Target Type='Template' TemplateDefinition='T1' ReportShowModes='a b'/>|T1&rdShowModes=a+b",
        "<Target Type='Report' Report='Ümsatz' KeepShowElements='True'/>|%C3%9Cmsatz&rdKeepShowElements=True&rdShowElementHistory=",
        "<Target Type='Report' Report='R' RequestForwarding='True'/><LinkParams a='1'/>|R&a=1&keep=k%26m",
        "<Target Type='Report' Report='R'><WaitPage Caption='Bitte {warten}' StyleSheet='w.css'/></Target>|R&rdShowWait=True&rdWaitCaption=Bitte+warten&rdWaitStyle=w.css",
        "<Target Type='report' Report='R'/>|Invalid Target type."})
    void aTargetBuildsItsAddress(String target, String expected) throws Exception {
        // keep reads as k&m once the XML escape is decoded, and is forwarded as k%26m.
        String params = "<ProcessParams a='2' keep='k&amp;m' rdReport='R' rdSecureKey='s' rdAgMode='x' rdIgnoreMissingResponse='True'/>";
        assertEquals(expected, web.inRequest(() -> {
            XmlElement response = DataLayerTest.element("<Response>" + target + "</Response>");
            try {
                // Only the Target is passed, yet the a=1 cases show the sibling LinkParams are
                // still read.
                return rdProcessTarget.sGetTarget((XmlElement) response.SelectSingleNode("Target"), DataLayerTest.element(params), new rdState());
            } catch (RuntimeException e) {
                return e.getMessage();
            }
        }));
    }

    @Test
    void loggedEventsGetTheirDataAndTheLatestOfANameItsDuration() throws Exception {
        XmlElement events = DataLayerTest.element(web.inRequest(() -> {
            rdEventLogging.LogEvent("BuildData", "Orders", 0, new String[] {"rdData=Orders", "no pair"});
            rdEventLogging.LogEvent("BuildData", "Lines", 0, new String[0]);
            Thread.sleep(30);
            // After at least 30 ms, this call with an empty element ID lands on Lines, the latest
            // BuildData event, giving it its duration and Rows=3 while Orders keeps no duration.
            rdEventLogging.LogEvent("BuildData", "", 1, new String[] {"Rows=3"});
            // The events are held in the request items under a per-thread key as an XmlDocument.
            String key = "rdEvents_Thread" + system.Threading.Thread.get_CurrentThread().get_ManagedThreadId();
            return ((XmlDocument) HttpContext.get_Current().get_Items().get_Item(key)).get_OuterXml();
        }));
        XmlElement orders = (XmlElement) events.SelectSingleNode("Event[@ElementID='Orders']");
        XmlElement lines = (XmlElement) events.SelectSingleNode("Event[@ElementID='Lines']");
        assertEquals("Orders", orders.GetAttribute("rdData"));
        assertEquals("", orders.GetAttribute("EventDuration"));
        assertTrue(Integer.parseInt(lines.GetAttribute("EventDuration")) >= 30, lines.get_OuterXml());
        assertEquals("3", lines.GetAttribute("Rows"));
    }

    @Test
    void aLoggedEventFiresTheActionOfItsElementsLogEvent() throws Exception {
        String page = web.inRequest(() -> {
            startedSession();
            rdEventLogging.LogEvent("BuildData", "Orders", 0, new String[] {"rdData=Orders"});
            // Processing the logged events fires their Actions, which end the page with the error.
            return errorPage(() -> new rdEventLogging().ProcessLoggedEvents());
        });
        // The Action of Process Log (not Missing) ran up to the licence check of process definitions.
        assertTrue(page.contains("does not grant &quot;Process definitions&quot;"), page);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "|Security is enabled, but the current user cannot be determined.",
        "B|You do not have access rights to run this Process definition.",
        "A,C|does not grant &quot;Process definitions&quot;"})
    void aProcessNeedsAUserWithItsRightsBeforeTheLicenceCheck(String rights, String message) throws Exception {
        // Security by secure key replaces SETTINGS, which is put back in finally.
        web.write("_Definitions/_Settings.lgx", "<Setting><Security SecurityEnabled='True' AuthenticationSource='SecureKey'/></Setting>");
        try {
            String page = web.inRequest(() -> {
                XmlDocument key = new XmlDocument();
                // The key is stored in application state under rdSecureKey-k1, carrying the row's
                // rights for user ann.
                key.LoadXml("<SecureKey ClientBrowserAddress='127.0.0.1' Username='ann' Rights='" + rights + "'/>");
                rdState.set_Application("rdSecureKey-k1", key);
                // With rights null the request has no key, so no user is found; B lacks right A;
                // A,C passes and reaches the licence check.
                new rdState().SetRequestVar("rdSecureKey", rights == null ? "" : "k1");
                startedSession();
                return errorPage(() -> new ActionProcessor().ProcessAction(DataLayerTest.element("<Action Process='Secured' TaskID='t'/>"), false));
            });
            assertTrue(page.contains(message), page);
        } finally {
            web.write("_Definitions/_Settings.lgx", SETTINGS);
        }
    }

    @Test
    void aSessionBackFromItsRestartRedirectRunsTheProcessAndForgetsTheRedirect() throws Exception {
        Object[] flagAndPage = web.inRequest(() -> {
            // Without rdProduct the session is not licensed, while rdJavaRedirect marks it as back
            // from the restart redirect.
            HttpContext.get_Current().get_Session().Remove("rdProduct");
            J2EEUtils.getHttpServletRequest().getSession().setAttribute("rdJavaRedirect", "true");
            String page = errorPage(() -> new ActionProcessor().ProcessAction(DataLayerTest.element("<Action Process='Log' TaskID='t'/>"), false));
            // Read after the run: the flag must be gone and the page must be the process licence
            // error.
            return new Object[] {J2EEUtils.getHttpServletRequest().getSession().getAttribute("rdJavaRedirect"), page};
        });
        assertNull(flagAndPage[0]);
        assertTrue(((String) flagAndPage[1]).contains("Process definitions"));
    }

    @Test
    void theProcessPageEndsAtTheLicencePage() throws Exception {
        web.inRequest(() -> {
            HttpContext.get_Current().get_Session().Remove("rdProduct");
            return null;
        });
        HttpResponse<String> response = web.get("rdProcess.aspx?rdProcess=Log&rdTaskID=t");
        assertEquals(302, response.statusCode());
        String location = response.headers().firstValue("Location").get();
        // The Location is cut to its rdDownload/ part so it can be fetched relative to the server.
        String page = web.get(location.substring(location.indexOf("rdDownload/"))).body();
        assertTrue(page.contains("Licence error"), page);
    }
}
