/*
 * Tests map HTML and geocoding. start runs the web server plus local Nominatim and GoogleMaps
 * servers, then writes settings whose connections point at them, including connections with no
 * URL, no key, no User-Agent or a non-integer throttle for the error cases. mapHtml builds
 * rdLeafletMap HTML from a map definition and data rows. geocode runs a Static data layer with a
 * GeocodeColumns or ReverseGeocodeColumns element through rdDb9 and formats chosen columns with
 * TableFiltersTest.show. Both helpers return an exception's message rather than throwing, so
 * errors are compared as text.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clr.compiler.Boxer;
import googlemaps.GoogleMapsServer;
import nominatim.NominatimServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import system.Xml.XmlDocument;

/** A map's HTML from its definition and data; geocoding and reverse geocoding rows against the Nominatim and GoogleMaps stand-ins. */
class MapsGeocodingTest {
    private static WebTestServer web;
    private static NominatimServer nominatim;
    private static GoogleMapsServer googleMaps;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        nominatim = NominatimServer.start(0);
        googleMaps = GoogleMapsServer.start(0);
        // The base URL gets "search" or "reverse" appended to form each Nominatim endpoint.
        String url = nominatim.url();
        // osm is a LeafletMap connection, used to show geocoding refusing a non-geocoder. nom
        // throttles to 300 ms and stores attribution in the session variable osmAttribution.
        // anonymous has no User-Agent, nourl has no URL, fast has a throttle that is not an
        // integer. gm has a key and a 150 ms throttle, and gmNoKey and gmNoUrl each lack one of
        // these.
        web.write("_Definitions/_Settings.lgx", "<Setting><Connections>"
                + "<Connection ID='osm' Type='LeafletMap' TileServer='https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png' TileServerAttribution='OSM'/>"
                + "<Connection ID='nom' Type='Nominatim' NominatimSearchUrl='" + url + "search' NominatimReverseUrl='" + url + "reverse'"
                + " NominatimUserAgent='brateBex tests' NominatimRequestThrottle='300' NominatimAttributionSessionVar='osmAttribution'/>"
                + "<Connection ID='anonymous' Type='Nominatim' NominatimSearchUrl='" + url + "search'/>"
                + "<Connection ID='nourl' Type='Nominatim'/>"
                + "<Connection ID='fast' Type='Nominatim' NominatimSearchUrl='" + url + "search' NominatimRequestThrottle='fast'/>"
                + "<Connection ID='gm' Type='GoogleMaps' GoogleMapsGeocodeUrl='" + googleMaps.url() + "' GoogleMapsApiKey='k' GoogleMapsRequestThrottle='150'/>"
                + "<Connection ID='gmNoKey' Type='GoogleMaps' GoogleMapsGeocodeUrl='" + googleMaps.url() + "'/><Connection ID='gmNoUrl' Type='GoogleMaps'/>"
                + "</Connections></Setting>");
    }

    @AfterAll
    static void stop() throws Exception {
        // The helper servers are closed before the web server.
        nominatim.close();
        googleMaps.close();
        web.close();
    }

    static XmlDocument doc(String xml) {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(xml);
        return doc;
    }

    /** GetMapHtml of a map m with the children and rows given, in a request; or the error. */
    static String mapHtml(String children, String rows) {
        // Not wrapped in a request itself; callers run it inside web.inRequest.
        try {
            return new rdLeafletMap(new rdState(), new rdDebug()).GetMapHtml(doc("<rdMap><LeafletMap ID='m'>" + children + "</LeafletMap></rdMap>"), doc("<d>" + rows + "</d>"));
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '`', value = {
        // a known tile server name gives its URL (the key in it), caption and attribution
        "<LeafletMapLayer ID='a' TileServer='Thunderforest-Cycle' TileServerApiKey='K'/>||data-atileserver=\"https://{s}.tile.thunderforest.com/cycle/{z}/{x}/{y}.png?apikey=K\" data-atileservercaption=\"Cycle\" data-atileserverattribution=\"Maps &amp;copy;",
        // a script-only name: the script and its include with the key
        "<LeafletMapLayer ID='Road Map' TileServer='MapQuest' TileServerApiKey='K'/>||data-roadmaptileserver=\"MapQuest\" data-roadmaptileservercaption=\"Map\" data-roadmaptileserverinclude=\"https://www.mapquestapi.com/sdk/leaflet/v2.2/mq-map.js?key=K\" data-roadmaptileserverjs=\"new MQ.mapLayer()\"",
        "<LeafletMapLayer ID='a' TileServer='t'/><LeafletMapLayer ID='a' TileServer='t'/><LeafletMapLayer TileServer='t'/>||LayerIDs=\"a,a_2,MapLayer\"",
        // a fill color alone colors the border too; transparency 0..15 becomes opacity 1..0 (4 by default)
        "<LeafletMapLayer TileServer='t'/><GoogleMapPolygons ID='P' FillColor='@Data.c~' FillTransparency='40'/>|<P c='Blue'/>|<m_RDMAPPOLYGON rdEncodedPoints=\"\" rdEncodedLevels=\"\" rdMinLat=\"\" rdMaxLat=\"\" rdMinLon=\"\" rdMaxLon=\"\" rdBorderThickness=\"1\" rdBorderOpacity=\"0.7\" rdFillOpacity=\"0\" rdBorderColor=\"Blue\" rdFillColor=\"Blue\" rdPolygonID=\"P_Row1\">",
        // a marker set without rows still shows one marker where its coordinates need no row
        "<LeafletMapLayer TileServer='t'/><GoogleMapMarkers ID='S' Latitude='5' Longitude='6' rdCoordinates='c' Tooltip='=1+2'/>||<m_RDMAPMARKER Longitude=\"6\" Latitude=\"5\" rdCoordinates=\"c\" rdMarkerID=\"S_Row1\" rdClusterID=\"S\" Tooltip=\"3\">",
        "<LeafletMapLayer ID='a'/>||LeafletMap elements require at least one LeafletMapLayer child element",
    })
    void mapHtmlRules(String children, String rows, String expected) throws Exception {
        // An empty CSV field arrives as null, which is turned into an empty data document here.
        String html = web.inRequest(() -> mapHtml(children, rows == null ? "" : rows));
        assertTrue(html.contains(expected), html);
    }

    /** A resizer call keeps the map's new size in the session, where the map's HTML takes it from; layers need a valid connection. */
    @Test
    void resizerSizeAndLayerConnections() throws Exception {
        String[] results = web.inRequest(() -> {
            rdState st = new rdState();
            PageBuilder pb = new PageBuilder();
            pb.st = st;
            pb.xmlSettings = st.GetSettings();
            String[] r = new String[3];
            // The first pass has a layer with no ConnectionID. The second names nom, which is a
            // Nominatim connection rather than a map connection, so both fail with different
            // messages.
            for (int i = 0; i < 2; i++) {
                try {
                    r[i] = new rdLeafletMap(pb, new rdDebug()).sProcess_LeafletMap(Boxer.Box((Object) doc("<LeafletMap><LeafletMapLayer" + (i == 0 ? "" : " ConnectionID='nom'") + "/></LeafletMap>").get_DocumentElement()), "m");
                } catch (RuntimeException e) {
                    r[i] = e.getMessage();
                }
            }
            // The resizer variables make the next call with a null element only record the map's
            // size: it returns an empty string, so results[2] starts with "|", and mapHtml then
            // sizes the container as 321 by 123 pixels.
            st.SetRequestVar("rdGoogleMapResizerRefresh", "True");
            st.SetRequestVar("rdGoogleMapId", "m");
            st.SetRequestVar("rdGoogleMapCurrentWidth", "321");
            st.SetRequestVar("rdGoogleMapCurrentHeight", "123");
            r[2] = new rdLeafletMap(pb, new rdDebug()).sProcess_LeafletMap(Boxer.Box((Object) null), "m") + "|" + mapHtml("<LeafletMapLayer TileServer='t'/>", "");
            return r;
        });
        assertEquals("LeafletMapLayer elements require a ConnectionID attribute", results[0]);
        assertTrue(results[1].startsWith("Invalid LeafletMapLayer ConnectionID [nom]."), results[1]);
        assertTrue(results[2].startsWith("|<DIV id=\"rdMapContainer_m\" style=\"width:321px;height:123px;"), results[2]);
    }

    /** The rows of a data layer with the geocoding element, through rdDb9: the columns named, "/" between values and ";" between rows; or the error. */
    static String geocode(String rows, String filter, String columns) throws Exception {
        return web.inRequest(() -> {
            try {
                return TableFiltersTest.show(new rdDb9(null, new rdDebug(), new rdState()).xmlGetData(
                        DataLayerTest.element("<t ID='t'><DataLayer Type='Static'>" + rows + filter + "</DataLayer></t>"), "DataLayer", false), columns);
            } catch (RuntimeException e) {
                return e.getMessage();
            }
        });
    }

    /**
     * Without a ConnectionID the first Nominatim connection geocodes; an unknown place gets no
     * coordinates, a row without an address sends no request; requests keep the throttle's distance.
     */
    @Test
    void geocodeColumnOfAddresses() throws Exception {
        // With no ConnectionID, the first Nominatim connection, nom, is used with its 300 ms
        // throttle. Paris, Berlin and Atlantis each send a request, and the last row, which has no
        // address, sends none, so the three requests need at least two 300 ms gaps, which gives
        // the 600 ms bound.
        long start = System.nanoTime();
        String rows = geocode("<StaticDataRow City='Paris' Country='France'/><StaticDataRow City='Berlin'/><StaticDataRow City='Atlantis'/><StaticDataRow Country=''/>",
                "<GeocodeColumns ID='g' CityDataColumn='City' CountryDataColumn='Country'/>", "City,Latitude,Longitude");
        long elapsedMs = (System.nanoTime() - start) / 1_000_000;
        assertEquals("Paris/48.8582599/2.2945006;Berlin/52.5162700/13.3777021;Atlantis//;//", rows);
        assertTrue(elapsedMs >= 600, "three requests 300 ms apart took " + elapsedMs + " ms");
    }

    @Test
    void reverseGeocodeCoordinates() throws Exception {
        // The point 0,0 finds no address, so every column of that row is empty.
        String rows = geocode("<StaticDataRow la='48.8583' lo='2.2945'/><StaticDataRow la='0' lo='0'/>",
                "<ReverseGeocodeColumns ID='Address' ConnectionID='nom' LatitudeDataColumn='la' LongitudeDataColumn='lo'/>",
                "StreetNumber,StreetName,Locality,AreaLevel1,AreaLevel2,PostalCode,Country,Address");
        assertEquals("5/Avenue Anatole France/Paris/Île-de-France/Paris/75007/France/5 Avenue Anatole France, Paris, Paris, Île-de-France, 75007, France;///////", rows);
        // The attribution lands in the session variable named by NominatimAttributionSessionVar on
        // nom.
        assertTrue(web.<String>inRequest(() -> (String) new rdState().get_Session("osmAttribution")).startsWith("Data © OpenStreetMap contributors"));
    }

    /** A GoogleMaps connection geocodes each row with an address (the place found, or none); a row without one sends no request. */
    @Test
    void googleMapsGeocodeColumnOfAddresses() throws Exception {
        // Atlantis finds no place and gets empty coordinates. The row with an empty City sends no
        // request.
        assertEquals("New York/40.7484405/-73.9856644;Sydney/-33.8567844/151.2152967;Atlantis//;//", geocode("<StaticDataRow No='20' Street='West 34th Street' City='New York'/>"
                + "<StaticDataRow City='Sydney' Country='Australia'/><StaticDataRow City='Atlantis'/><StaticDataRow City=''/>",
                "<GeocodeColumns ID='g' ConnectionID='gm' HouseNumberDataColumn='No' StreetDataColumn='Street' CityDataColumn='City' CountryDataColumn='Country'/>", "City,Latitude,Longitude"));
    }

    @Test
    void googleMapsReverseGeocodeCoordinates() throws Exception {
        // The third row has an empty latitude, so it sends no request and all eight columns are
        // empty.
        assertEquals("2/Bennelong Point/Sydney/New South Wales/Council of the City of Sydney/2000/Australia/2 Bennelong Point, Sydney, New South Wales 2000, Australia;"
                + "/Piazza del Colosseo/Roma/Lazio/Roma Capitale/00184/Italy/Piazza del Colosseo, Roma, Lazio 00184, Italy;///////",
                geocode("<StaticDataRow la='-33.8568' lo='151.2153'/><StaticDataRow la='41.8902' lo='12.4922'/><StaticDataRow la='' lo='12'/>",
                        "<ReverseGeocodeColumns ID='Address' ConnectionID='gm' LatitudeDataColumn='la' LongitudeDataColumn='lo'/>",
                        "StreetNumber,StreetName,Locality,AreaLevel1,AreaLevel2,PostalCode,Country,Address"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '`', value = {
        // the service refuses a request without a User-Agent of its own: its HTML page's title is the error
        "<GeocodeColumns ID='g' ConnectionID='anonymous' CityDataColumn='City'/>|Nominatim API Error: Access blocked",
        "<GeocodeColumns ID='g' ConnectionID='nourl' CityDataColumn='City'/>|GeocodeColumns require a Connection.Nominatim with a NominatimSearchUrl attribute value.",
        "<ReverseGeocodeColumns ID='g' ConnectionID='nourl' LatitudeDataColumn='City' LongitudeDataColumn='City'/>|ReverseGeocodeColumns require a Connection.Nominatim with a NominatimReverseUrl attribute value.",
        "<GeocodeColumns ID='g' ConnectionID='fast' CityDataColumn='City'/>|NominatimRequestThrottle attribute value must be blank or an integer.",
        "<GeocodeColumns ID='g' ConnectionID='gmNoKey' CityDataColumn='City'/>|GoogleMaps API Error: REQUEST_DENIED: The request has no API key.",
        "<ReverseGeocodeColumns ID='g' ConnectionID='gmNoUrl' LatitudeDataColumn='City' LongitudeDataColumn='City'/>|ReverseGeocodeColumns require a Connection.GoogleMaps with a GoogleMapsGeocodeUrl attribute value.",
        "<GeocodeColumns ID='g' ConnectionID='osm' CityDataColumn='City'/>|GeocodeColumns elements require either a Connection.Nominatim Or Connection.GoogleMaps.",
        "<ReverseGeocodeColumns ID='g' ConnectionID='nom' LatitudeDataColumn='City'/>|Missing LongitudeDataColumn attribute for ReverseGeocodeColumns element.",
    })
    void geocodingErrors(String filter, String message) throws Exception {
        // Each case uses one row with City Paris; the error text comes back through geocode's
        // catch, whether the connection settings reject it or the service itself does.
        assertEquals(message, geocode("<StaticDataRow City='Paris'/>", filter, "City"));
    }
}
