package brateBex;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import system.ClrInt32;
import system.Collections.Generic.List_1;
import system.Collections.Specialized.NameValueCollection;
import system.DateTime;
import system.IO.Stream;
import system.IO.StreamReader;
import system.ObjectRefWrapper;
import system.Security.SecurityElement;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * The geocoder of GeocodeColumns and ReverseGeocodeColumns (rdGeocodeColumn), and the map parts
 * rdLeafletMap builds with. A geocoder of a connection Type (CreateInstance) fills in the hooks:
 * its settings (_PrepGeocode), the request URL of a row (BuildGeocodeUrl) and the reading of the
 * answer (ProcessGeocodeResponse). ProcessGeocodeColumn sends one request per row, no sooner than
 * _ThrottleMs after the last one (GetLastRequest), and writes the values found into the row.
 * Its own hooks geocode through a connection of Type "GoogleMaps" (the geocoding web service's
 * JSON answers).
 */
public class rdGoogleMap extends system.Object {
    protected rdDebug dbug;
    protected rdState st;
    protected String _sConnID;
    protected boolean _bIsReversed;
    protected String _sGeocodeBaseUrl;
    /** The least time between two requests, in milliseconds. */
    protected int _ThrottleMs = 1000;
    /** The headers sent with each request. */
    protected NameValueCollection _Headers = new NameValueCollection();
    /** The ID of the geocoding element: a reverse geocode puts the whole address in this column. */
    protected String _sGeocodeID;
    protected String _sLatitudeColumnID;
    protected String _sLongitudeColumnID;
    private DateTime _dLastRequest = DateTime.MinValue;
    private String _sApiKey;

    /** The address parts a reverse geocode writes, each in the column of its name. */
    private static final String[] ADDRESS_COLUMNS = {"StreetNumber", "StreetName", "Locality", "Sublocality", "AreaLevel1", "AreaLevel2", "AreaLevel3", "Country", "PostalCode"};
    /** The GoogleMaps address component type of each of ADDRESS_COLUMNS. */
    private static final String[] ADDRESS_TYPES = {"street_number", "route", "locality", "sublocality", "administrative_area_level_1", "administrative_area_level_2", "administrative_area_level_3", "country", "postal_code"};

    public rdGoogleMap(rdDebug dbug, rdState st) {
        this.dbug = dbug;
        this.st = st;
    }

    public rdGoogleMap(ITypeable typeable) {
        super(typeable);
    }

    /** The geocoder of a connection Type. */
    public static rdGoogleMap CreateInstance(String sConnectionType, rdDebug dbug, rdState st) {
        if ("Nominatim".equals(sConnectionType)) {
            return new rdNominatim(dbug, st);
        }
        if ("GoogleMaps".equals(sConnectionType)) {
            return new rdGoogleMap(dbug, st);
        }
        throw new RuntimeException("Geocoding through a Connection of Type \"" + sConnectionType + "\" is not available.");
    }

    /** Sets up the geocoding of the element sGeocodeID through the connection sConnID. */
    public void PrepGeocode(String sGeocodeID, String sConnID, boolean bIsReversed, String sLatitudeColumnID, String sLongitudeColumnID) {
        _sGeocodeID = sGeocodeID;
        _sConnID = sConnID;
        _bIsReversed = bIsReversed;
        _sLatitudeColumnID = sLatitudeColumnID;
        _sLongitudeColumnID = sLongitudeColumnID;
        _PrepGeocode(st.GetSettings());
    }

    /** The columns the geocoder writes: latitude and longitude, or the address parts (and the whole address). */
    public List_1 GetGeocodeColumnNames() {
        List_1 names = new List_1((system.Type) null);
        if (!_bIsReversed) {
            names.Add$V$List_1$LSystem_Object$$$T$$(_sLatitudeColumnID);
            names.Add$V$List_1$LSystem_Object$$$T$$(_sLongitudeColumnID);
            return names;
        }
        if (_sGeocodeID != null && _sGeocodeID.length() > 0) {
            names.Add$V$List_1$LSystem_Object$$$T$$(_sGeocodeID);
        }
        for (String sName : ADDRESS_COLUMNS) {
            names.Add$V$List_1$LSystem_Object$$$T$$(sName);
        }
        return names;
    }

    /**
     * Geocodes one row: a row without the values to look up is left as it is; the values found are
     * set on the row, and a row that finds nothing gets the reason in the debugger trace. A request
     * that fails, or whose answer asks to be asked again (null), is sent again up to
     * get__nMaxRetries() times; an error answer is read as an answer.
     */
    public void ProcessGeocodeColumn(ObjectRefWrapper eleData, rdGeocodeData oGeoData) {
        ObjectRefWrapper sAddress = Boxer.Box((Object) "");
        String sUrl = BuildGeocodeUrl(oGeoData, sAddress);
        if (sUrl == null) {
            return;
        }
        ObjectRefWrapper sReason = Boxer.Box((Object) null);
        NameValueCollection found = null;
        for (int nTry = 0; found == null; nTry++) {
            Throttle();
            Stream response;
            try {
                response = rdUtility.GetWebResponse(sUrl, _Headers, null, Boxer.Box((Object) null));
            } catch (RuntimeException ex) {
                response = GetWebErrorResponse(ex, sUrl);
                if (response == null) {
                    if (nTry < get__nMaxRetries()) {
                        continue;
                    }
                    throw ex;
                }
                sReason.setValue(ex.getMessage());
            }
            try {
                found = ProcessGeocodeResponse(response, sReason);
            } finally {
                response.Close();
            }
            if (found == null && nTry >= get__nMaxRetries()) {
                throw new RuntimeException(sGetConnectionType() + " API Error: " + sReason.getValue());
            }
        }
        XmlElement eleRow = (XmlElement) eleData.getValue();
        for (String sName : found.get_AllKeys()) {
            eleRow.SetAttribute(XmlConvert.EncodeName(sName), found.get_Item(sName));
        }
        if (sReason.getValue() != null) {
            dbug.AddDebugMessage(sGetConnectionType(), "Geocode " + _sGeocodeID, sAddress.getValue() + ": " + sReason.getValue(), null, null, false);
        }
    }

    /** Waits until _ThrottleMs have passed since the last request, and records this one. */
    private void Throttle() {
        long nWait = _ThrottleMs - (long) DateTime.get_UtcNow().Subtract(GetLastRequest()).get_TotalMilliseconds();
        if (nWait > 0) {
            try {
                Thread.sleep(nWait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        }
        SetLastRequest();
    }

    protected int get__nMaxRetries() {
        return 3;
    }

    protected DateTime GetLastRequest() {
        return _dLastRequest;
    }

    protected void SetLastRequest() {
        _dLastRequest = DateTime.get_UtcNow();
    }

    /** The connection Type's name, for messages. */
    protected String sGetConnectionType() {
        return "GoogleMaps";
    }

    /**
     * Reads the connection's settings: GoogleMapsGeocodeUrl (the service's geocode URL, which
     * answers in JSON), GoogleMapsApiKey and GoogleMapsRequestThrottle (milliseconds).
     */
    protected void _PrepGeocode(XmlDocument xmlSettings) {
        _sGeocodeBaseUrl = st.sGetConnectionInfo(xmlSettings, "GoogleMapsGeocodeUrl", _sConnID, Boxer.Box((Object) ""));
        if (_sGeocodeBaseUrl.length() == 0) {
            throw new RuntimeException((_bIsReversed ? "ReverseGeocodeColumns" : "GeocodeColumns") + " require a Connection.GoogleMaps with a GoogleMapsGeocodeUrl attribute value.");
        }
        _sApiKey = st.sGetConnectionInfo(xmlSettings, "GoogleMapsApiKey", _sConnID, Boxer.Box((Object) ""));
        String sThrottle = st.sGetConnectionInfo(xmlSettings, "GoogleMapsRequestThrottle", _sConnID, Boxer.Box((Object) ""));
        ClrInt32 nThrottle = new ClrInt32(_ThrottleMs);
        if (sThrottle.length() > 0 && !ClrInt32.TryParse(sThrottle, nThrottle)) {
            throw new RuntimeException("GoogleMapsRequestThrottle attribute value must be blank or an integer.");
        }
        _ThrottleMs = nThrottle.getValue();
    }

    /**
     * The request URL for the row, or null to skip it; sAddress gets what is looked up, as text:
     * "lat,lng" for a reverse geocode, else the place or the address parts joined by ", ".
     */
    protected String BuildGeocodeUrl(rdGeocodeData geoData, ObjectRefWrapper sAddress) {
        String sUrl = _sApiKey.length() == 0 ? _sGeocodeBaseUrl : HTMLUtility.SetQueryStringParameter(_sGeocodeBaseUrl, "key", _sApiKey);
        if (geoData.get_bIsReversed()) {
            sAddress.setValue(geoData.get_Latitude() + "," + geoData.get_Longitude());
            if (geoData.get_Latitude().length() == 0 || geoData.get_Longitude().length() == 0) {
                return null;
            }
            return HTMLUtility.SetQueryStringParameter(sUrl, "latlng", (String) sAddress.getValue());
        }
        String sPlace = geoData.get_Place();
        if (sPlace.length() == 0) {
            for (String sPart : new String[] {geoData.get_StreetWithHouseNumber(), geoData.get_City(), geoData.get_StateProvince(), geoData.get_PostalCode(), geoData.get_Country()}) {
                sPlace += sPart.length() == 0 ? "" : (sPlace.length() == 0 ? "" : ", ") + sPart;
            }
        }
        sAddress.setValue(sPlace);
        return sPlace.length() == 0 ? null : HTMLUtility.SetQueryStringParameter(sUrl, "address", sPlace);
    }

    /**
     * The values found in an answer, by column; sReason gets why nothing was found (else null). The
     * first result's geometry.location gives the coordinates, or its address_components (by type)
     * and formatted_address the address; an answer of status OVER_QUERY_LIMIT gives null, and one
     * that is neither OK nor ZERO_RESULTS throws.
     */
    protected NameValueCollection ProcessGeocodeResponse(Stream oResponse, ObjectRefWrapper sReason) {
        String sData = new StreamReader(oResponse).ReadToEnd();
        JsonObject answer;
        try {
            answer = JsonParser.parseString(sData).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new RuntimeException(sGetConnectionType() + " API Error: " + sData);
        }
        String sStatus = answer.has("status") ? answer.get("status").getAsString() : "";
        NameValueCollection dFound = new NameValueCollection();
        if (sStatus.equals("ZERO_RESULTS")) {
            sReason.setValue("Unknown address.");
            return dFound;
        }
        if (!sStatus.equals("OK")) {
            sReason.setValue(sStatus + (answer.has("error_message") ? ": " + answer.get("error_message").getAsString() : ""));
            if (sStatus.equals("OVER_QUERY_LIMIT")) {
                return null;
            }
            throw new RuntimeException(sGetConnectionType() + " API Error: " + sReason.getValue());
        }
        sReason.setValue(null);
        JsonObject result = answer.getAsJsonArray("results").get(0).getAsJsonObject();
        if (!_bIsReversed) {
            JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
            dFound.Add(_sLatitudeColumnID, location.get("lat").getAsString());
            dFound.Add(_sLongitudeColumnID, location.get("lng").getAsString());
            return dFound;
        }
        for (JsonElement component : result.getAsJsonArray("address_components")) {
            JsonArray types = component.getAsJsonObject().getAsJsonArray("types");
            for (int i = 0; i < ADDRESS_TYPES.length; i++) {
                if (types.contains(new JsonPrimitive(ADDRESS_TYPES[i]))) {
                    dFound.Add(ADDRESS_COLUMNS[i], component.getAsJsonObject().get("long_name").getAsString());
                }
            }
        }
        if (_sGeocodeID != null && _sGeocodeID.length() > 0 && result.has("formatted_address")) {
            dFound.Add(_sGeocodeID, result.get("formatted_address").getAsString());
        }
        return dFound;
    }

    /** The answer carried by a failed request, or null when there is none. */
    protected Stream GetWebErrorResponse(Throwable ex, String sUrl) {
        return null;
    }

    // ---- the map parts of rdLeafletMap ----

    /**
     * The XSL that writes the rows of a map's markers, polygons and polylines after the map: an
     * rdMapRows element (MapID) holding the rows of each of these elements (rows named by its ID, as
     * rdDb9 names a data layer's rows) from the data the page is transformed over. The page hands
     * each rdMap with the rdMapRows of its ID to rdLeafletMap.GetMapHtml.
     */
    public static void subBuildGoogleMapMarkersXsl(ObjectRefWrapper eleDef, ObjectRefWrapper sMapID, ObjectRefWrapper sXsl, PageBuilder pb) {
        StringBuilder sb = new StringBuilder("<rdMapRows MapID=\"").append(SecurityElement.Escape((String) sMapID.getValue())).append("\">");
        XmlNodeList sets = ((XmlElement) eleDef.getValue()).SelectNodes("GoogleMapMarkers|GoogleMapPolygons|GoogleMapPolylines");
        for (int i = 0; i < sets.get_Count(); i++) {
            String sID = ((XmlElement) sets.get_ItemOf(i)).GetAttribute("ID");
            sb.append("<xsl:copy-of select=\"/*/").append(XmlConvert.EncodeName(sID)).append("\"/>");
        }
        sXsl.setValue(sb.append("</rdMapRows>").toString());
    }

    /** Appends to the map's HTML the place of each of its PolygonColorSpectrumLegends, which the map's script draws. */
    public static void subAddGoogleMapLegend(XmlElement eleDef, ObjectRefWrapper sHtml, PageBuilder pb) {
        XmlNodeList legends = eleDef.SelectNodes(".//PolygonColorSpectrumLegend");
        StringBuilder sb = new StringBuilder((String) sHtml.getValue());
        for (int i = 0; i < legends.get_Count(); i++) {
            sb.append("<DIV id=\"").append(SecurityElement.Escape(((XmlElement) legends.get_ItemOf(i)).GetAttribute("ID"))).append("\" class=\"rdPolygonColorSpectrumLegend\"></DIV>");
        }
        sHtml.setValue(sb.toString());
    }
}
