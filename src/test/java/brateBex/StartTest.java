/*
 * Checks the program's start against a shared test server. Java session copying patterns are
 * written to the settings file and the server is restarted, so application start reads them and
 * stores the split pattern lists as application variables. The tests then check those lists and
 * the copying in both directions between the servlet session and the engine session. They also
 * check copying with no patterns, on a second server, and the licence redirect for a fresh
 * session, on a third server. The shared server is opened once before all tests and closed after
 * them.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import clr.compiler.Boxer;
import system.Web.HttpApplicationState;
import system.Web.HttpContext;
import system.Web.SessionState.HttpSessionState;
import vmw.j2ee.J2EEUtils;

/** The program's start: application start, session start (the licence page) and Java session copying. */
class StartTest {
    /**
     * Shared by the tests that do not start their own server; the second request in
     * sessionCopyingFollowsThePatterns sees values set in the first, so both requests run in one
     * session here.
     */
    private static WebTestServer web;

    /** The application started (through web.xml's listener and Global) with Java session copying set up. */
    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(true);
        // Each attribute is a comma-separated list, split into an array as stored; for example
        // "^my,STATE" becomes {"^my", "STATE"}.
        web.write("_Definitions/_Settings.lgx", "<Setting><General/><JavaSessionCopying CopyFromJavaInclude=\"^my,STATE\""
                + " CopyFromJavaExclude=\"Secret\" CopyToJavaInclude=\"rdErrorMessage,^my,lock\" CopyToJavaExclude=\"Secret\"/></Setting>");
        // The settings file is written after the server is already running, so a restart is needed
        // for application start to read it.
        web.restart();
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    @Test
    void applicationStartSetsUpJavaSessionCopying() throws Exception {
        // The callback must return a value, so each request body ends by returning null.
        web.inWidgetRequest(() -> {
            HttpApplicationState app = HttpContext.get_Current().get_Application();
            assertEquals("True", app.get_Item("rdJavaCopyFromSessionVars"));
            assertEquals("True", app.get_Item("rdJavaCopyToSessionVars"));
            assertArrayEquals(new String[] {"^my", "STATE"}, (String[]) app.get_Item("CopyFromJavaInclude"));
            // Both exclude lists get GH_SESSION_STATE and vmw.session.lock appended after the
            // configured "Secret".
            assertArrayEquals(new String[] {"Secret", "GH_SESSION_STATE", "vmw.session.lock"}, (String[]) app.get_Item("CopyFromJavaExclude"));
            // The always-included names come once, at the end; the gap left by the removed one is no pattern.
            assertArrayEquals(new String[] {"^my", "lock", "rdLastErrorMessage", "rdErrorMessage", "rdLogonFailMessage"},
                    (String[]) app.get_Item("CopyToJavaInclude"));
            assertArrayEquals(new String[] {"Secret", "GH_SESSION_STATE", "vmw.session.lock"}, (String[]) app.get_Item("CopyToJavaExclude"));
            return null;
        });
    }

    /**
     * The runtime servlet copies the servlet session (here written as another servlet would) into
     * the engine's session before each page, and the engine's session back after it, by the patterns.
     */
    @Test
    void sessionCopyingFollowsThePatterns() throws Exception {
        web.inWidgetRequest(() -> {
            HttpSession servlet = J2EEUtils.getHttpServletRequest().getSession();
            // These set up cases traced in the next request: myName and myList match "^my";
            // mySecret matches "^my" but also the "Secret" exclusion; other matches no include
            // pattern.
            servlet.setAttribute("myName", "Ann");
            servlet.setAttribute("myList", new String[] {"a", "b"});
            servlet.setAttribute("myType", "System.Int32");
            servlet.setAttribute("mySecret", "s");
            servlet.setAttribute("other", "o");
            HttpSessionState session = HttpContext.get_Current().get_Session();
            // Copying back: myBack matches "^my"; rdErrorMessage is always included; mySecretBack
            // is excluded by "Secret"; vmw.session.lock matches the include "lock" but is also in
            // the appended exclusions.
            session.set_Item("myBack", "b");
            session.set_Item("rdErrorMessage", "e");
            session.set_Item("mySecretBack", "s");
            session.set_Item("vmw.session.lock", "l");
            return null;
        });
        web.inWidgetRequest(() -> {
            HttpSessionState session = HttpContext.get_Current().get_Session();
            assertEquals("Ann", session.get_Item("myName"));
            assertArrayEquals(new String[] {"a", "b"}, (String[]) session.get_Item("myList"));
            // myType matches "^my" yet is expected to stay absent from the engine session.
            assertNull(session.get_Item("myType"));
            assertNull(session.get_Item("mySecret"));
            assertNull(session.get_Item("other"));
            assertNull(session.get_Item("GH_SESSION_STATE"));

            HttpSession servlet = J2EEUtils.getHttpServletRequest().getSession();
            assertEquals("b", servlet.getAttribute("myBack"));
            assertEquals("e", servlet.getAttribute("rdErrorMessage"));
            assertNull(servlet.getAttribute("mySecretBack"));
            assertNull(servlet.getAttribute("vmw.session.lock"));
            // rdSessionGUID, which the engine session holds, matches no include pattern, so it
            // must not reach the servlet session.
            assertNull(servlet.getAttribute("rdSessionGUID"));
            return null;
        });
    }

    /** Without the application's patterns only the three error messages are copied, either way. */
    @Test
    void withoutPatternsOnlyTheErrorMessagesAreCopied() throws Exception {
        // A separate server, closed by try-with-resources; no settings file is written to it, so
        // no patterns are set up.
        try (WebTestServer bare = WebTestServer.start(false)) {
            bare.inRequest(() -> {
                HttpSession servlet = J2EEUtils.getHttpServletRequest().getSession();
                HttpSessionState session = HttpContext.get_Current().get_Session();
                servlet.setAttribute("rdLastErrorMessage", "from");
                servlet.setAttribute("myName", "Ann");
                // Copying is called directly here rather than around a page, with a boxed null as
                // its argument.
                new rdJavaSessionCopying().CopyFromJava(Boxer.Box(null));
                assertEquals("from", session.get_Item("rdLastErrorMessage"));
                assertNull(session.get_Item("myName"));

                session.set_Item("rdLogonFailMessage", "to");
                session.set_Item("myBack", "b");
                new rdJavaSessionCopying().CopyToJava();
                assertEquals("to", servlet.getAttribute("rdLogonFailMessage"));
                assertNull(servlet.getAttribute("myBack"));
                return null;
            });
        }
    }

    /**
     * A new session on an entry page ends at the licence page (and the session is abandoned); a new
     * session on a page under rdWidget starts without a licence check, and its later pages are refused.
     */
    @Test
    void sessionStart() throws Exception {
        // A server of its own, so the first request below starts a new session.
        try (WebTestServer app = WebTestServer.start(true)) {
            HttpResponse<String> first = app.get("rdTemplate/rdDiscovery/ngpDiscovery/x");
            assertEquals(302, first.statusCode());
            String location = first.headers().firstValue("Location").orElseThrow();
            // The 36 characters after LicError fit a GUID in text form: 32 hex digits and 4
            // hyphens.
            assertTrue(location.matches("/brateBex/rdDownload/LicError[0-9a-f-]{36}\\.html"), location);
            // Stripping the context path gives a path relative to the server root, which is both
            // the file on disk and the URL to fetch.
            String file = location.substring("/brateBex/".length());
            assertTrue(Files.isRegularFile(app.root.resolve(file)));
            HttpResponse<String> page = app.get(file);
            assertEquals(200, page.statusCode());
            assertTrue(page.body().contains("This server has no valid licence"), page.body());

            app.inWidgetRequest(() -> {
                HttpSessionState session = HttpContext.get_Current().get_Session();
                assertEquals("rdWidget", session.get_Item("rdProduct"));
                assertTrue(session.get_Item("rdSessionGUID") instanceof system.Guid);
                return null;
            });
            // In that session each entry page checks the licence itself.
            for (String sPage : new String[] {"rdPage.aspx?rdReport=Home", "rdTemplate.aspx?rdTemplate=Sales", "rdImageMap.aspx?rdDrilldownID=a",
                    "rdTemplate/rdGetSecureKey.aspx?Username=bob"}) {
                HttpResponse<String> refused = app.get(sPage);
                // Each of the four entry pages answers 400 with the licence error page, not
                // another redirect.
                assertEquals(400, refused.statusCode(), sPage);
                assertTrue(refused.body().contains("<h2>Licence error</h2><p>This server has no valid licence"), refused.body());
            }
        }
    }
}
