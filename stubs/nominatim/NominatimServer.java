// Stand-in: replaces the Nominatim geocoding service (its search and reverse URLs, XML answers) with a small place table on loopback.
package nominatim;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import loopback.LoopbackService;

/**
 * Answers GET /search (q, or street, city, state, postalcode and country: the place whose address
 * holds each value) and GET /reverse (lat, lon: the place within 0.01 degrees) as Nominatim does in
 * format=xml with addressdetails=1. As Nominatim's policy asks, a request with a stock User-Agent
 * (Java's) and no Referer is refused with 403 and an HTML page.
 */
public final class NominatimServer extends LoopbackService {
    private static final String ATTRIBUTION = "Data © OpenStreetMap contributors, ODbL 1.0. https://osm.org/copyright";
    private static final String[] PARTS = {"house_number", "road", "city", "county", "state", "postcode", "country"};
    /** lat, lon and the address parts of PARTS. */
    private static final String[][] PLACES = {
        {"48.8582599", "2.2945006", "5", "Avenue Anatole France", "Paris", "Paris", "Île-de-France", "75007", "France"},
        {"52.5162700", "13.3777021", "1", "Pariser Platz", "Berlin", "", "Berlin", "10117", "Deutschland"},
        {"51.5007325", "-0.1246268", "", "Bridge Street", "London", "", "England", "SW1A 2JR", "United Kingdom"},
    };

    private NominatimServer(int port) throws IOException {
        super(port, "/");
    }

    /** Starts the service on the loopback port given (0: any free port). */
    public static NominatimServer start(int port) throws IOException {
        return new NominatimServer(port);
    }

    /** The base URL of the service, e.g. http://127.0.0.1:port/ (+ "search" or "reverse"). */
    public String url() {
        return root();
    }

    @Override
    protected void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String agent = exchange.getRequestHeaders().getFirst("User-Agent");
        String body;
        int status = 200;
        if ((agent == null || agent.startsWith("Java/")) && exchange.getRequestHeaders().getFirst("Referer") == null) {
            status = 403;
            body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Access blocked</title></head><body><h1>Access blocked</h1>"
                    + "<p>Your access has been blocked because of a missing or stock User-Agent.<br>See the usage policy.</p></body></html>";
        } else if (exchange.getRequestURI().getPath().equals("/reverse")) {
            body = reverse(query);
        } else if (exchange.getRequestURI().getPath().equals("/search")) {
            body = search(query);
        } else {
            status = 404;
            body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Not Found</title></head></html>";
        }
        send(exchange, status, status == 200 ? "text/xml; charset=utf-8" : "text/html; charset=utf-8", body);
    }

    private static String search(Map<String, String> query) {
        StringBuilder sb = new StringBuilder("<searchresults attribution=\"" + ATTRIBUTION + "\">");
        String wanted = String.join(",", query.entrySet().stream().filter(e -> e.getKey().matches("q|street|city|state|postalcode|country"))
                .map(Map.Entry::getValue).toList());
        for (String[] place : PLACES) {
            String name = displayName(place).toLowerCase(Locale.ROOT);
            if (!wanted.isEmpty() && Arrays.stream(wanted.split(",")).allMatch(v -> name.contains(v.trim().toLowerCase(Locale.ROOT)))) {
                sb.append("<place lat=\"").append(place[0]).append("\" lon=\"").append(place[1]).append("\" display_name=\"")
                        .append(escape(displayName(place))).append("\">").append(parts(place)).append("</place>");
                break;
            }
        }
        return sb.append("</searchresults>").toString();
    }

    private static String reverse(Map<String, String> query) {
        for (String[] place : PLACES) {
            if (Math.abs(number(query.get("lat")) - Double.parseDouble(place[0])) < 0.01
                    && Math.abs(number(query.get("lon")) - Double.parseDouble(place[1])) < 0.01) {
                return "<reversegeocode attribution=\"" + ATTRIBUTION + "\"><result lat=\"" + place[0] + "\" lon=\"" + place[1] + "\">"
                        + escape(displayName(place)) + "</result><addressparts>" + parts(place) + "</addressparts></reversegeocode>";
            }
        }
        return "<reversegeocode attribution=\"" + ATTRIBUTION + "\"><error>Unable to geocode</error></reversegeocode>";
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String displayName(String[] place) {
        StringBuilder sb = new StringBuilder();
        for (int i = 2; i < place.length; i++) {
            if (!place[i].isEmpty()) {
                sb.append(sb.length() == 0 ? "" : i == 3 ? " " : ", ").append(place[i]);
            }
        }
        return sb.toString();
    }

    private static String parts(String[] place) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PARTS.length; i++) {
            if (!place[i + 2].isEmpty()) {
                sb.append('<').append(PARTS[i]).append('>').append(escape(place[i + 2])).append("</").append(PARTS[i]).append('>');
            }
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
