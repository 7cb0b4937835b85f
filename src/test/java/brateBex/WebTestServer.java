package brateBex;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

import system.Web.HttpContext;
import system.Web.HttpRuntimeServlet;
import system.Web.IHttpHandler;

/**
 * The web application on an embedded Jetty at /brateBex, over a copy of src/main/webapp and the
 * stand-ins of stubs/webapp in a temporary application folder (root), with its own web.xml. A test
 * either requests pages as a browser would (get, with the session kept in a cookie), or runs code
 * inside a request (inRequest)
 * through the runtime servlet at /rdTest; with withApplication false the application class is not
 * registered, so no session start (and no licence check) runs before that code.
 */
public final class WebTestServer implements AutoCloseable {
    public final Path root;
    private final Server server;
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private static final Map<String, Callable<?>> work = new ConcurrentHashMap<>();
    private static final Map<String, Object> results = new ConcurrentHashMap<>();

    private WebTestServer(boolean withApplication) throws Exception {
        root = Files.createTempDirectory("brateBex-app");
        copy(Paths.get("src/main/webapp"), root);
        copy(Paths.get("stubs/webapp"), root);
        if (!withApplication) {
            Path webXml = root.resolve("WEB-INF/web.xml");
            String xml = Files.readString(webXml).replaceAll("(?s)<context-param>\\s*<param-name>system.Web.HttpApplication</param-name>.*?</context-param>", "");
            Files.writeString(webXml, xml);
        }
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext context = new WebAppContext(root.toString(), "/brateBex");
        context.setParentLoaderPriority(true);
        ServletHolder test = context.addServlet(HttpRuntimeServlet.class, "/rdTest");
        test.setInitParameter("handler", RunInRequest.class.getName());
        context.addServlet(test, "/rdTemplate/rdWidget/rdTest");
        server.setHandler(context);
        server.start();
    }

    /** Starts the application (with its application class when withApplication is true). */
    public static WebTestServer start(boolean withApplication) throws Exception {
        return new WebTestServer(withApplication);
    }

    public String url(String pathAndQuery) {
        return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/brateBex/" + pathAndQuery;
    }

    /** A GET of an application-relative address, as a browser sends it (redirects not followed). */
    public HttpResponse<String> get(String pathAndQuery) throws IOException, InterruptedException {
        return client.send(HttpRequest.newBuilder(URI.create(url(pathAndQuery))).build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    /** Runs the code inside a request of this client's session (HttpContext.get_Current() is bound) and returns its result. */
    public <T> T inRequest(Callable<T> code) throws Exception {
        return inRequest("rdTest", code);
    }

    /** As inRequest(code), in a request of the given page of the test handler ("rdTest" or "rdTemplate/rdWidget/rdTest"). */
    @SuppressWarnings("unchecked")
    private <T> T inRequest(String page, Callable<T> code) throws Exception {
        String id = UUID.randomUUID().toString();
        work.put(id, code);
        HttpResponse<String> response = get(page + "?id=" + id);
        Object result = results.remove(id);
        if (result instanceof Throwable) {
            throw new AssertionError("The code failed in the request", (Throwable) result);
        }
        if (response.statusCode() != 200) {
            throw new AssertionError("The request failed: " + response.statusCode() + " " + response.body());
        }
        return (T) result;
    }

    /** Writes a file of the application folder (e.g. "_Definitions/_Data/Orders.lgx"). */
    public Path write(String relativePath, String content) throws IOException {
        Path file = root.resolve(relativePath);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, content);
    }

    @Override
    public void close() throws Exception {
        server.stop();
        try (Stream<Path> files = Files.walk(root)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
    }

    /** The page of /rdTest: runs the code registered under the request's id. */
    public static class RunInRequest implements IHttpHandler {
        public void ProcessRequest(HttpContext context) {
            String id = context.get_Request().get_Item("id");
            Object result;
            try {
                result = work.remove(id).call();
            } catch (system.Threading.ThreadAbortException end) {
                throw end; // the page ended (Response.End, Redirect), as the runtime servlet takes it
            } catch (Throwable t) {
                result = t;
            }
            if (result != null) {
                results.put(id, result);
            }
        }

        public boolean get_IsReusable() {
            return true;
        }
    }

    /**
     * As inRequest, in a request of the page rdTemplate/rdWidget/rdTest: a page under rdWidget,
     * where the session start checks no licence (rdSession.SessionStart).
     */
    public <T> T inWidgetRequest(Callable<T> code) throws Exception {
        return inRequest("rdTemplate/rdWidget/rdTest", code);
    }

    /** Stops and starts the web application again (its application start runs again), e.g. after writing _Settings. */
    public void restart() throws Exception {
        server.getHandler().stop();
        server.getHandler().start();
    }

    /** Runs the code inside a request as inRequest does and returns the response, whatever its status (for code that ends the page). */
    public HttpResponse<String> responseTo(Callable<?> code) throws Exception {
        return responseTo("", code);
    }

    /**
     * The report page rdPage.aspx?query as PageBuilder writes it behind the licence gate: its HTML
     * (sBuildHtml) in a request with that query.
     */
    public HttpResponse<String> page(String query) throws Exception {
        return responseTo(query, () -> {
            HttpContext.get_Current().get_Response().Write(new PageBuilder().sBuildHtml());
            return null;
        });
    }

    /** As responseTo(code), in a request with the query's variables too. */
    public HttpResponse<String> responseTo(String query, Callable<?> code) throws Exception {
        String id = UUID.randomUUID().toString();
        work.put(id, code);
        HttpResponse<String> response = get("rdTest?id=" + id + (query.isEmpty() ? "" : "&" + query));
        Object result = results.remove(id);
        if (result instanceof Throwable) {
            throw new AssertionError("The code failed in the request", (Throwable) result);
        }
        return response;
    }
}
