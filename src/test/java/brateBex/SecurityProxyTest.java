/*
 * Tests secure-key sign-on and the proxy path against one WebTestServer and one
 * ApplicationService, which are shared by every test in the class. Each sign-on test first
 * rewrites _Settings.lgx through settings(...), so the server root's settings are per-test state.
 * secureKeyPage runs rdSecureKeyAuthorization inside a request and returns the issued key as the
 * response body. Later requests pass that key as rdSecureKey. proxy() stores the service's address
 * as application values, then sends a real HTTP request under the ngpDiscovery path, and the tests
 * compare the JSON the service returns about what reached it.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import ngpservice.ApplicationService;
import system.Web.HttpContext;
import system.Xml.XmlDocument;

/** SecureKeys issued by rdGetSecureKey.aspx into each store and signing in to a report page; requests proxied by rdNgpProxyPageHandler. */
class SecurityProxyTest {
    /**
     * A single PostgreSQL connection with ID 'pg' on loopback. SendMailTest reuses it by cutting
     * off the leading <Connections> tag, so the value must stay a whole <Connections> element with
     * one Connection inside.
     */
    static final String PG = "<Connections><Connection ID='pg' Type='PostgreSQL' PostgreSqlServer='127.0.0.1' PostgreSqlPort='5432'"
            + " PostgreSqlDatabase='brateBex' PostgreSqlUser='brateBex' PostgreSqlPassword='brateBex'/></Connections>";
    /**
     * Opened in start() and closed in stop(), so every test and helper in the class uses the same
     * server root and service.
     */
    static WebTestServer web;
    static ApplicationService service;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        service = new ApplicationService();
    }

    @AfterAll
    static void stop() throws Exception {
        service.close();
        web.close();
    }

    static void settings(String securityAttributes) throws Exception {
        web.write("_Definitions/_Settings.lgx", "<Setting>" + PG + "<Security SecurityEnabled='True' AuthenticationSource='SecureKey' "
                + securityAttributes + "/></Setting>");
    }

    @ParameterizedTest
    @ValueSource(strings = {"database", "folder"})
    void aKeyIssuedIntoEachStoreSignsTheUserIn(String store) throws Exception {
        String keys = web.root.resolve("keys").toString();
        Files.createDirectories(web.root.resolve("keys"));
        // The chained choice gives "database" a SecureKeyDbConnectionID of 'pg' and "folder" a
        // SecureKeySharedFolder of the keys path. Any other value would add no store attribute.
        settings("AuthenticationClientAddresses='127.0.0.1' " + (store.equals("database") ? "SecureKeyDbConnectionID='pg'"
                : store.equals("folder") ? "SecureKeySharedFolder='" + keys + "'" : ""));
        // The && short-circuits, so the folder run never opens a connection. made is true only
        // when the database run starts with no rdsecurekey table, and the test drops that table at
        // the end so the next run starts the same way.
        boolean made = store.equals("database") && web.inRequest(() -> {
            try (Connection conn = rdSqlReader.OpenConnection(null, "pg", new rdState())) {
                return !conn.getMetaData().getTables(null, null, "rdsecurekey", null).next();
            }
        });
        // Region is not a security field; the check below expects it to land in the session.
        HttpResponse<String> page = secureKeyPage("Username=bob&Roles=r1&Rights=A,B&ClientBrowserAddress=127.0.0.1&Region=West");
        String key = page.body();
        // The key must be exactly 32 lower-case hex characters. A failure shows the status and the
        // body.
        assertTrue(key.matches("[0-9a-f]{32}"), page.statusCode() + " " + key);
        // Finds where the key went: an application value rdSecureKey-<key> gives "application",
        // else a keys/rdSecureKey-<key>.xml file gives "folder", else "database". Comparing this
        // with the parameter shows the key went only to the configured store; the database case
        // passes by elimination.
        assertEquals(store, rdState.get_Application("rdSecureKey-" + key) != null ? "application"
                : Files.exists(web.root.resolve("keys/rdSecureKey-" + key + ".xml")) ? "folder" : "database");
        // The expected string joins the authenticated flag, user, roles, rights and the session's
        // Region, in that order.
        assertEquals("true bob r1 A,B West", web.inRequest(() -> {
            XmlDocument xmlSettings = new XmlDocument();
            xmlSettings.LoadXml(new rdState().sGetDefinition("_Settings", "", false, false, false, true, null, false, false));
            // The key is set before rdSecurity is built, because its fields are read straight
            // after the constructor with no other call in between.
            new rdState().SetRequestVar("rdSecureKey", key);
            rdSecurity security = new rdSecurity(xmlSettings);
            return security.UserIsAuthenticated + " " + security.UserName + " " + security.get_UserRolesString() + " "
                    + security.get_UserRightsString() + " " + HttpContext.get_Current().get_Session().get_Item("Region");
        }));
        if (made) {
            web.inRequest(() -> {
                try (Connection conn = rdSqlReader.OpenConnection(null, "pg", new rdState()); Statement stmt = conn.createStatement()) {
                    return stmt.execute("DROP TABLE rdSecureKey");
                }
            });
        }
    }

    /** The page rdTemplate/rdGetSecureKey.aspx?query behind the licence gate: the key rdSecureKeyAuthorization issues. */
    static HttpResponse<String> secureKeyPage(String query) throws Exception {
        // GetSecureKey answers from this request's query values. The whole response body is its
        // result, which callers use as the key.
        return web.responseTo(query, () -> {
            HttpContext.get_Current().get_Response().Write(new rdSecureKeyAuthorization().GetSecureKey());
            return null;
        });
    }

    /** A report page shows the elements of the signed-in user's rights only; with no user signed in, none. */
    @Test
    void aReportPageShowsTheElementsOfTheUsersRights() throws Exception {
        settings("AuthenticationClientAddresses='127.0.0.1'");
        web.write("_Definitions/_Reports/Regions.lgx", "<Report><Body><Label ID='e' Caption='East' SecurityRightID='ViewEast'/>"
                + "<Label ID='w' Caption='West' SecurityRightID='ViewWest'/></Body></Report>");
        // web.page reports a failed page as an AssertionError whose cause is the server's
        // exception. Here that exception is rdSecurity refusing a request that carries no key.
        AssertionError refused = assertThrows(AssertionError.class, () -> web.page("rdReport=Regions"));
        assertEquals("Security is enabled, but the current user cannot be determined.", refused.getCause().getMessage());
        String key = secureKeyPage("Username=ann&Rights=ViewEast&ClientBrowserAddress=127.0.0.1").body();
        String html = web.page("rdReport=Regions&rdSecureKey=" + key).body();
        // ann holds only ViewEast, so the East label must render and "West" must appear nowhere,
        // neither as a caption nor elsewhere.
        assertTrue(html.contains("<span id=\"e\">East</span>") && !html.contains("West"), html);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "' 10.0.0.1 ,, 127.0.*.*'|200",
        "LocalHost|200",
        "10.0.0.*|Request is not allowed from client address 127.0.0.1",
        "::1|Request is not allowed from client address 127.0.0.1",
        "''|must have an AuthenticationClientAddresses attribute"})
    void onlyTheAllowedClientAddressesGetAKey(String allowed, String expected) throws Exception {
        settings("AuthenticationClientAddresses='" + allowed + "'");
        String answer;
        // answer is the status as text when a key is issued, or the refusal's message when the
        // request fails. Only "200" is compared exactly; a message only has to contain the
        // expected text.
        try {
            answer = String.valueOf(secureKeyPage("Username=bob&ClientBrowserAddress=127.0.0.1").statusCode());
        } catch (AssertionError refused) {
            answer = refused.getCause().getMessage();
        }
        assertTrue(expected.equals("200") ? answer.equals("200") : answer.contains(expected), answer);
    }

    /** A request of the proxy path by a browser (its session kept in the client), the service named in the application settings. */
    static HttpResponse<String> proxy(HttpClient client, String path, String method, String body, String... headers) throws Exception {
        // Set again before every request, so the proxy forwards to this run's service address
        // whichever test runs first.
        web.inRequest(() -> {
            rdState.set_Application("rdAppNgpUrl", service.url());
            rdState.set_Application("rdAppAppName", "brateBex");
            return null;
        });
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(web.url("rdTemplate/rdDiscovery/ngpDiscovery/" + path)))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // headers are name/value pairs in order. With none, the builder is used without adding
        // any.
        return client.send(headers.length == 0 ? request.build() : request.headers(headers).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void aGetAndAPostAreForwardedWithTheBearerToken() throws Exception {
        // The CookieManager keeps the session cookie, so the later POST in this test belongs to
        // the same session as the GET.
        HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        HttpResponse<String> get = proxy(client, "api/csvExport/sales?x=1", "GET", null, "Authorization", "Bearer tok1");
        assertEquals("{\"method\":\"GET\",\"path\":\"/api/csvExport/sales\",\"query\":\"x=1\",\"authorization\":\"Bearer tok1\",\"contentType\":null,\"body\":\"\"}", get.body());
        assertEquals("no-cache", get.headers().firstValue("Cache-Control").get());
        // For this csvExport path, the file name sales.csv comes from the last path segment,
        // sales.
        assertEquals("attachment; filename=sales.csv", get.headers().firstValue("Content-Disposition").get());
        // No Authorization header is sent, yet the service receives Bearer tok1, which is the
        // token kept in the session by the GET.
        HttpResponse<String> post = proxy(client, "api/items", "POST", "{\"a\":1}", "Content-Type", "application/json");
        assertEquals(200, post.statusCode());
        assertEquals("{\"method\":\"POST\",\"path\":\"/api/items\",\"query\":null,\"authorization\":\"Bearer tok1\",\"contentType\":\"application/json\",\"body\":\"{\\\"a\\\":1}\"}", post.body());
    }

    /** A post whose body carries the account and the service's address: the rest of the body goes there, with the account. */
    @Test
    void aPostCarryingTheServiceAddressIsForwardedWithItsAccount() throws Exception {
        // The body is the payload, then rdNgpAuthentication with user, pass and accessToken, then
        // rdNgpUrl and a full address. The service receives only {"a":2}, at /api/items rather
        // than x, with a Basic authorization built from the account.
        HttpResponse<String> post = proxy(HttpClient.newHttpClient(), "x", "POST", "{\"a\":2}rdNgpAuthenticationuser=ann&pass=pw&accessToken=rdNgpUrl" + service.url() + "/api/items",
                "Content-Type", "application/json");
        assertEquals("{\"method\":\"POST\",\"path\":\"/api/items\",\"query\":null,\"authorization\":\"Basic YW5uOnB3\",\"contentType\":\"application/json\",\"body\":\"{\\\"a\\\":2}\"}", post.body());
    }

    /**
     * A 409 from the service reaches the client as 200, while a 500 stays 500. In both cases the
     * service's body comes through.
     */
    @ParameterizedTest
    @CsvSource({"409, 200", "500, 500"})
    void anErrorAnswerReachesTheClientWithItsBody(int status, int expected) throws Exception {
        HttpResponse<String> post = proxy(HttpClient.newHttpClient(), "status/" + status, "POST", "x", "Authorization", "Bearer tok2", "Content-Type", "text/plain");
        assertEquals(expected, post.statusCode());
        assertTrue(post.body().startsWith("{\"method\":\"POST\",\"path\":\"/status/" + status + "\""), post.body());
    }
}
