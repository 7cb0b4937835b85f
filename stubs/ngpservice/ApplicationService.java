// Stub: replaces the application service that rdNgpProxyPageHandler forwards to (an outside server) with a stand-in HTTP server on loopback.
package ngpservice;

import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers every request, one at a time, with a JSON object telling what it received: method, path,
 * query, authorization, contentType and body (UTF-8); with the headers "Content-Type:
 * application/json" and "Cache-Control: no-cache". A path /status/&lt;code&gt; answers with that status.
 */
public final class ApplicationService implements AutoCloseable {
    private final ServerSocket server;

    /** Starts the service on 127.0.0.1 at a free port. */
    public ApplicationService() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (IOException e) {
                    // closed, or a client that went away
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** The service's address, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    private static void answer(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            headers.put(line.substring(0, line.indexOf(':')).toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
        }
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        URI uri = URI.create(requestLine[1]);
        JsonObject json = new JsonObject();
        json.addProperty("method", requestLine[0]);
        json.addProperty("path", uri.getPath());
        json.addProperty("query", uri.getRawQuery());
        json.addProperty("authorization", headers.get("authorization"));
        json.addProperty("contentType", headers.get("content-type"));
        json.addProperty("body", new String(body, StandardCharsets.UTF_8));
        byte[] answer = json.toString().getBytes(StandardCharsets.UTF_8);
        int status = uri.getPath().startsWith("/status/") ? Integer.parseInt(uri.getPath().substring(8)) : 200;
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + " Status " + status + "\r\nContent-Type: application/json\r\nCache-Control: no-cache\r\n"
                + "Content-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            line.append((char) c);
        }
        return line.toString().trim();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
