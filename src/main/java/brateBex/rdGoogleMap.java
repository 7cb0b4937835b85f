package brateBex;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import system.Collections.Generic.List_1;
import system.Collections.Specialized.NameValueCollection;
import system.DateTime;
import system.IO.Stream;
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

    /** The address parts a reverse geocode writes, each in the column of its name. */
    private static final String[] ADDRESS_COLUMNS = {"StreetNumber", "StreetName", "Locality", "Sublocality", "AreaLevel1", "AreaLevel2", "AreaLevel3", "Country", "PostalCode"};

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
     * that fails is sent again up to get__nMaxRetries() times; an error answer is read as an answer.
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
        return 0;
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

    /** Reads the connection's settings. */
    protected void _PrepGeocode(XmlDocument xmlSettings) {
    }

    /** The request URL for the row, or null to skip it; sAddress gets what is looked up, as text. */
    protected String BuildGeocodeUrl(rdGeocodeData geoData, ObjectRefWrapper sAddress) {
        return null;
    }

    /** The values found in an answer, by column; sReason gets why nothing was found (else null). */
    protected NameValueCollection ProcessGeocodeResponse(Stream oResponse, ObjectRefWrapper sReason) {
        return new NameValueCollection();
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
