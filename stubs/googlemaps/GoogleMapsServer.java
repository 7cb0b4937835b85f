// Stand-in: replaces the GoogleMaps geocoding web service (its geocode URL, JSON answers) with a small place table on loopback.
package googlemaps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import loopback.LoopbackService;

/**
 * Answers GET /maps/api/geocode/json with key and either address (the place whose formatted address
 * holds each comma-separated part) or latlng ("lat,lng": the place within 0.01 degrees), as the
 * service does: status, and results[] with formatted_address, address_components (long_name,
 * short_name, types) and geometry.location (lat, lng). A request without a key is denied; one sooner
 * than 100 ms after the last answered request of its key is over the query limit.
 */
public final class GoogleMapsServer extends LoopbackService {
    private static final long MIN_INTERVAL_MS = 100;
    private static final String[] TYPES = {"street_number", "route", "locality", "administrative_area_level_2", "administrative_area_level_1", "postal_code", "country"};
    /** lat, lng and the address components of TYPES. */
    private static final String[][] PLACES = {
        {"40.7484405", "-73.9856644", "20", "West 34th Street", "New York", "New York County", "New York", "10001", "United States"},
        {"-33.8567844", "151.2152967", "2", "Bennelong Point", "Sydney", "Council of the City of Sydney", "New South Wales", "2000", "Australia"},
        {"41.8902102", "12.4922309", "", "Piazza del Colosseo", "Roma", "Roma Capitale", "Lazio", "00184", "Italy"},
    };

    private final Map<String, Long> lastAnswered = new HashMap<>();

    private GoogleMapsServer(int port) throws IOException {
        super(port, "/maps/api/geocode/json");
    }

    /** Starts the service on the loopback port given (0: any free port). */
    public static GoogleMapsServer start(int port) throws IOException {
        return new GoogleMapsServer(port);
    }

    /** The service's geocode URL, http://127.0.0.1:port/maps/api/geocode/json. */
    public String url() {
        return root() + "maps/api/geocode/json";
    }

    @Override
    protected synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String key = query.getOrDefault("key", "");
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        body.add("results", results);
        long now = System.currentTimeMillis();
        if (key.isEmpty()) {
            status(body, "REQUEST_DENIED", "The request has no API key.");
        } else if (now - lastAnswered.getOrDefault(key, 0L) < MIN_INTERVAL_MS) {
            status(body, "OVER_QUERY_LIMIT", "Requests of this key come too fast.");
        } else if (!query.containsKey("address") && !query.containsKey("latlng")) {
            status(body, "INVALID_REQUEST", "The request has neither an address nor a latlng.");
        } else {
            lastAnswered.put(key, now);
            for (String[] place : PLACES) {
                if (query.containsKey("address") ? matches(place, query.get("address")) : near(place, query.get("latlng"))) {
                    results.add(result(place));
                    break;
                }
            }
            body.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        }
        send(exchange, 200, "application/json; charset=UTF-8", body.toString());
    }

    private static void status(JsonObject body, String status, String message) {
        body.addProperty("error_message", message);
        body.addProperty("status", status);
    }

    private static boolean matches(String[] place, String address) {
        String name = formattedAddress(place).toLowerCase(Locale.ROOT);
        return !address.isBlank() && Arrays.stream(address.split(",")).allMatch(v -> name.contains(v.trim().toLowerCase(Locale.ROOT)));
    }

    private static boolean near(String[] place, String latlng) {
        String[] parts = latlng.split(",");
        try {
            return parts.length == 2 && Math.abs(Double.parseDouble(parts[0]) - Double.parseDouble(place[0])) < 0.01
                    && Math.abs(Double.parseDouble(parts[1]) - Double.parseDouble(place[1])) < 0.01;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "number route, locality, area 1 postal code, country", without the empty parts. */
    private static String formattedAddress(String[] place) {
        String street = (place[2] + " " + place[3]).trim();
        String area = (place[6] + " " + place[7]).trim();
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] {street, place[4], area, place[8]}) {
            sb.append(part.isEmpty() ? "" : (sb.length() == 0 ? "" : ", ") + part);
        }
        return sb.toString();
    }

    private static JsonObject result(String[] place) {
        JsonArray components = new JsonArray();
        for (int i = 0; i < TYPES.length; i++) {
            if (!place[i + 2].isEmpty()) {
                JsonObject component = new JsonObject();
                component.addProperty("long_name", place[i + 2]);
                component.addProperty("short_name", place[i + 2]);
                JsonArray types = new JsonArray();
                types.add(TYPES[i]);
                if (i > 1) {
                    types.add("political");
                }
                component.add("types", types);
                components.add(component);
            }
        }
        JsonObject location = new JsonObject();
        location.add("lat", new JsonPrimitive(new BigDecimal(place[0])));
        location.add("lng", new JsonPrimitive(new BigDecimal(place[1])));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        geometry.addProperty("location_type", "ROOFTOP");
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.addProperty("formatted_address", formattedAddress(place));
        result.add("geometry", geometry);
        return result;
    }
}
