/*
 * Turns a LeafletMap definition element into page markup in two stages. sProcess_LeafletMap
 * handles the page-build side. On a resizer callback it only stores the new size in the session.
 * Otherwise it fills in the map ID, size and unique layer IDs, checks every LeafletMapLayer
 * against a connection, stores fetched KML text on each KmlOverlay, and emits an rdMap wrapper
 * whose data tokens become XSL, followed by the markers XSL. GetMapHtml reads a definition plus a
 * data document and writes the map container DIVs, with controls, tile layers and per-row markers,
 * polygons, polylines and KML as attributes and a trailing XML block. The session size keys
 * written by the resizer branch are read back by GetMapHtml, and both stages call
 * GetSetMapLayerIDs.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Conversion;
import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IClrByte;
import system.IDisposable;
import system.IO.Stream;
import system.IO.StreamReader;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Security.SecurityElement;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.ValueType;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Holds the page state, a debug sink and, when built from a PageBuilder, the builder itself.
 * Instance methods read attributes and request variables through st, and the nested
 * MagicTileServerMap supplies defaults for named tile servers.
 */
public class rdLeafletMap extends system.Object implements ITypeableImplementable, Cloneable {

    /**
     * Class object for this exact type, loaded by name on first use and shared by _GetType and
     * writeObject.
     */
    private static java.lang.Class rdLeafletMapClass;
    /**
     * Runtime Type for StreamReader, resolved on the first call of _access$200 and reused
     * afterwards.
     */
    private static Type streamReaderType;
    /**
     * Page state used for every attribute read, token replacement and request-variable lookup in
     * this class.
     */
    private rdState st;
    /**
     * Receives the map definition as a debug message at the start of GetMapHtml.
     */
    private rdDebug dbug;
    /**
     * Set only by the PageBuilder constructor and dereferenced throughout sProcess_LeafletMap, so
     * that method needs an instance made with a PageBuilder.
     */
    private PageBuilder pb;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Returns the shared type descriptor only when the runtime class is exactly rdLeafletMap, so a
     * subclass instance gets null here.
     */
    public Type _GetType() throws java.lang.ClassNotFoundException {
        return (((rdLeafletMapClass == null)?rdLeafletMapClass=java.lang.Class.forName("brateBex.rdLeafletMap"):rdLeafletMapClass) != ((Object) this).getClass())?null:__Attrib._INSTANCE;
    }


    /**
     * Leaves pb null, so an instance built this way suits GetMapHtml and GetTileServer but not
     * sProcess_LeafletMap, which calls methods on pb.
     */
    public rdLeafletMap(rdState ist, rdDebug idbug) {
        super();
        st = null;
        dbug = null;
        pb = null;
        {
            st = ist;
            dbug = idbug;
            pb = null;
        }
    }

    /**
     * Takes st from the page builder itself, so st and pb always belong to the same build; a null
     * ipb fails at the first line of the block.
     */
    public rdLeafletMap(PageBuilder ipb, rdDebug idbug) {
        super();
        st = null;
        dbug = null;
        pb = null;
        {
            st = ipb.st;
            dbug = idbug;
            pb = ipb;
        }
    }

    /**
     * Hands the runtime type hook to the base class and leaves st, dbug and pb at null.
     */
    public rdLeafletMap(ITypeable typeable) {
        super(typeable);
    }

    /**
     * Resolves the connection named by sConnID in xmlSettings into a LeafletMapLayer and returns
     * it only when IsValid reports true. Any other case yields null, which sProcess_LeafletMap
     * turns into an "Invalid LeafletMapLayer ConnectionID" exception.
     */
    public final LeafletMapLayer GetTileServer(String sConnID, XmlDocument xmlSettings) {
        LeafletMapLayer layer = _access$000(st, xmlSettings, sConnID);
        if (layer.IsValid()) {
            return layer;
        }
        return null;
    }

    /**
     * Builds a LeafletMapLayer from the given state, settings document and connection ID;
     * GetTileServer passes this instance's st.
     */
    public static LeafletMapLayer _access$000(rdState state, XmlDocument xmlSettings, String sConnID) {
        return new LeafletMapLayer(state, xmlSettings, sConnID);
    }

    /**
     * Appends one marker element to the client markers container and returns it. Coordinates and
     * tooltip are always written, even when empty, while the label and class attributes appear
     * only when non-empty. Both callers in GetMapHtml pass the marker-set ID as sMarkerID and a
     * 1-based row number.
     */
    private final XmlElement AddMarker(XmlElement eleClientMarkers, String sMapID, String sLongitude, 
            String sLatitude, String sCoordinates, String sMarkerID, String sTooltip, 
            String sMarkerLabel, String sMarkerClass, int nRowNr) {
        // The element name carries the map ID, so for map "map1" every marker is a
        // "map1_RDMAPMARKER" element inside the shared RDMAPMARKERS container.
        XmlElement newMarkerElement = (XmlElement) ((XmlNode) eleClientMarkers).AppendChild(eleClientMarkers.get_OwnerDocument().CreateElement(StringStaticWrapper.Concat(sMapID, "_RDMAPMARKER")));
        newMarkerElement.SetAttribute("Longitude", sLongitude);
        newMarkerElement.SetAttribute("Latitude", sLatitude);
        newMarkerElement.SetAttribute("rdCoordinates", sCoordinates);
        // Row 3 of marker set "Stores" gets rdMarkerID "Stores_Row3", while rdClusterID stays
        // "Stores" so all markers of one set share a cluster ID.
        newMarkerElement.SetAttribute("rdMarkerID", StringStaticWrapper.Concat(sMarkerID, "_Row", Conversions.ToString$LSystem_String$$$Conversions$I$(nRowNr)));
        newMarkerElement.SetAttribute("rdClusterID", sMarkerID);
        newMarkerElement.SetAttribute("Tooltip", sTooltip);
        // A null caption or class, as passed when the marker set has no MapMarkerLabel child,
        // leaves these attributes off the marker.
        if (!StringStaticWrapper.IsNullOrEmpty(sMarkerLabel)) {
            newMarkerElement.SetAttribute("rdMarkerLabel", sMarkerLabel);
        }
        if (!StringStaticWrapper.IsNullOrEmpty(sMarkerClass)) {
            newMarkerElement.SetAttribute("rdMarkerClass", sMarkerClass);
        }
        newMarkerElement.set_InnerText(StringStaticWrapper.Empty);
        return newMarkerElement;
    }

    /**
     * Builds the map markup from the definition and the data rows. It first fills an rdMapData XML
     * document with one element per data row for each marker, polygon and polyline set and one per
     * KML overlay. It then writes two nested DIVs whose attributes carry size, control switches,
     * layer IDs, legends, initial view and tile-server data, and appends the rdMapData XML inside
     * the outer DIV. Any failure, including a missing LeafletMap child or a map with no usable
     * layer, is rethrown unchanged.
     */
    public final String GetMapHtml(XmlDocument xmlMapDef, XmlDocument xmlData) {
        try {
            IEnumerator markerEnumerator = null;
            IEnumerator markerRowEnumerator = null;
            IEnumerator polygonEnumerator = null;
            IEnumerator polygonRowEnumerator = null;
            IEnumerator polylineEnumerator = null;
            IEnumerator polylineRowEnumerator = null;
            IEnumerator kmlEnumerator = null;
            IEnumerator legendEnumerator = null;
            IEnumerator layerEnumerator = null;
            // Boxed out-flag that sGetRequestVar writes into; it is reset to zero just before the
            // refresh-ID lookup below.
            boolean bRequestVarFound = false;
            ClrBoolean requestVarFound = Boxer.Box(bRequestVarFound);
            dbug.AddDebugMessage("", "LeafletMap Definition", "View", xmlMapDef, null, false);
            // Evaluates formulas in tooltips and label captions and classes once their data tokens
            // have been replaced.
            rdScriptEvaluator se = new rdScriptEvaluator();
            // Get Layers and Markers
            XmlElement eleMapDef = (XmlElement) ((XmlNode) xmlMapDef.get_DocumentElement()).SelectSingleNode("LeafletMap");
            String sMapSpanID = eleMapDef.GetAttribute("ID");
            // Initialize Client Markers XmlElements
            XmlDocument xmlMapData = new XmlDocument();
            xmlMapData.LoadXml("<rdMapData />");
            XmlElement eleClientMarkers = (XmlElement) ((XmlNode) xmlMapData.get_DocumentElement()).AppendChild(xmlMapData.CreateElement("RDMAPMARKERS"));
            eleClientMarkers.SetAttribute("class", "rdmapmarkers");
            // For map "map1" the container gets id "map1_rdmapmarkers"; its class matches the
            // data-linked-object-type written on the map DIV further down.
            eleClientMarkers.SetAttribute("id", StringStaticWrapper.Concat(sMapSpanID, "_rdmapmarkers"));
            // Gathers the ID of every marker set so that the refresh-request check below can test
            // them; polygon and polyline IDs are not added.
            List_1 ids = access$100(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
            // *** GOOGLE MAP MARKERS ***
            try {
                markerEnumerator = ((XmlNode) eleMapDef).SelectNodes("GoogleMapMarkers").GetEnumerator();
                while (markerEnumerator.MoveNext()) {
                    XmlElement eleGoogleMapMarker = (XmlElement) markerEnumerator.get_Current();
                    // The set's ID also names the row elements to read: it is used as the XPath in
                    // SelectNodes on the data document's root, so a set "Stores" reads every child
                    // element named Stores.
                    String sRowID = eleGoogleMapMarker.GetAttribute("ID");
                    ids.Add$V$List_1$LSystem_Object$$$T$$(sRowID);
                    // The defaults make an absent attribute fall back to the row value of the same
                    // name; the "@DataMap." form is kept until each row is processed, where it is
                    // rewritten to "@Data.".
                    String sLongitude = st.sGetAttribute(eleGoogleMapMarker, "Longitude", "@DataMap.Longitude~");
                    String sLatitude = st.sGetAttribute(eleGoogleMapMarker, "Latitude", "@DataMap.Latitude~");
                    String sCoordinates = st.sGetAttribute(eleGoogleMapMarker, "rdCoordinates", "@DataMap.rdCoordinates~");
                    String sTooltip = st.sGetAttribute(eleGoogleMapMarker, "Tooltip", "@DataMap.Tooltip~");
                    XmlElement eleGoogleMapMarkerLabel = (XmlElement) ((XmlNode) eleGoogleMapMarker).SelectSingleNode("MapMarkerLabel");
                    // Counts rows of this set from 1 upward; it stays 0 only when the data
                    // document has no matching rows, which triggers the fallback marker below.
                    int nRowNr = 0;
                    try {
                        markerRowEnumerator = ((XmlNode) xmlData.get_DocumentElement()).SelectNodes(sRowID).GetEnumerator();
                        while (markerRowEnumerator.MoveNext()) {
                            XmlElement eleRow = (XmlElement) markerRowEnumerator.get_Current();
                            // Incremented through overflow-checked addition, so a count past the
                            // int range raises an error instead of wrapping.
                            nRowNr = OverflowArithmetics.add(nRowNr, 1);
                            // Rewriting "@DataMap." to "@Data." first is what lets sReplaceTokens
                            // resolve the token against eleRow, so "@DataMap.Longitude~" becomes
                            // the current row's Longitude value.
                            String sRowLongitude = st.sReplaceTokens(StringStaticWrapper.Replace(sLongitude, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null);
                            String sRowLatitude = st.sReplaceTokens(StringStaticWrapper.Replace(sLatitude, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null);
                            String sRowCoordinates = st.sReplaceTokens(StringStaticWrapper.Replace(sCoordinates, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null);
                            // Tokens are replaced before formula evaluation, so a tooltip formula
                            // sees the row's values as literal text.
                            String sRowTooltip = se.sEvaluateFormula(st.sReplaceTokens(StringStaticWrapper.Replace(sTooltip, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            String sLabelCaption;
                            String sLabelClass;
                            // Without a MapMarkerLabel child both label parts stay null and
                            // AddMarker omits them; with one, the child's Caption and Class are
                            // resolved per row like the other fields.
                            if (eleGoogleMapMarkerLabel == null) {
                                sLabelCaption = null;
                                sLabelClass = null;
                            } else {
                                String sCaptionDef = st.sGetAttribute(eleGoogleMapMarkerLabel, "Caption", "");
                                String sClassDef = st.sGetAttribute(eleGoogleMapMarkerLabel, "Class", "");
                                sLabelCaption = se.sEvaluateFormula(st.sReplaceTokens(StringStaticWrapper.Replace(sCaptionDef, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                                sLabelClass = se.sEvaluateFormula(st.sReplaceTokens(StringStaticWrapper.Replace(sClassDef, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            }
                            AddMarker(eleClientMarkers, sMapSpanID, sRowLongitude, sRowLatitude, sRowCoordinates, 
                                    sRowID, sRowTooltip, sLabelCaption, sLabelClass, nRowNr);
                        }
                    } finally {
                        // Enumerators from SelectNodes are disposed only when they implement
                        // IDisposable, and the finally block runs even when token replacement
                        // throws mid-loop.
                        if (markerRowEnumerator instanceof IDisposable) {
                            ((IDisposable) markerRowEnumerator).Dispose();
                        }
                    }
                    // With no data rows the same definitions are resolved once with a null row, so
                    // only constant values or non-row tokens can fill them. A marker is added only
                    // when both longitude and latitude come out non-empty, and it then gets row
                    // number 1, for example "Stores_Row1".
                    if (nRowNr == 0) {
                        // Make sure to add at least one marker
                        // Must remove the "@DataMap." and replace it with a "@Data." before evaluating it
                        String sRowLongitude = st.sReplaceTokens(StringStaticWrapper.Replace(sLongitude, "@DataMap.", "@Data."), false, null, "", false, null, false, false, null);
                        String sRowLatitude = st.sReplaceTokens(StringStaticWrapper.Replace(sLatitude, "@DataMap.", "@Data."), false, null, "", false, null, false, false, null);
                        if (!StringStaticWrapper.IsNullOrEmpty(sRowLongitude) && !StringStaticWrapper.IsNullOrEmpty(sRowLatitude)) {
                            nRowNr = OverflowArithmetics.add(nRowNr, 1);
                            String sRowCoordinates = st.sReplaceTokens(StringStaticWrapper.Replace(sCoordinates, "@DataMap.", "@Data."), false, null, "", false, null, false, false, null);
                            String sRowTooltip = se.sEvaluateFormula(st.sReplaceTokens(StringStaticWrapper.Replace(sTooltip, "@DataMap.", "@Data."), false, null, "", false, null, false, false, null));
                            String sLabelCaption;
                            String sLabelClass;
                            if (eleGoogleMapMarkerLabel == null) {
                                sLabelCaption = null;
                                sLabelClass = null;
                            } else {
                                String sCaptionDef = st.sGetAttribute(eleGoogleMapMarkerLabel, "Caption", "");
                                String sClassDef = st.sGetAttribute(eleGoogleMapMarkerLabel, "Class", "");
                                sLabelCaption = se.sEvaluateFormula(st.sReplaceTokens(StringStaticWrapper.Replace(sCaptionDef, "@DataMap.", "@Data."), false, null, "", false, null, false, false, null));
                                sLabelClass = se.sEvaluateFormula(st.sReplaceTokens(StringStaticWrapper.Replace(sClassDef, "@DataMap.", "@Data."), false, null, "", false, null, false, false, null));
                            }
                            AddMarker(eleClientMarkers, sMapSpanID, sRowLongitude, sRowLatitude, sRowCoordinates, 
                                    sRowID, sRowTooltip, sLabelCaption, sLabelClass, nRowNr);
                        }
                    }
                }
            } finally {
                if (markerEnumerator instanceof IDisposable) {
                    ((IDisposable) markerEnumerator).Dispose();
                }
            }
            // *** GOOGLE MAP POLYGONS ***
            try {
                // Polygon sets work like marker sets, with one client element per data row, but
                // there is no fallback when the data has no matching rows, so such a set yields no
                // polygons.
                polygonEnumerator = ((XmlNode) eleMapDef).SelectNodes("GoogleMapPolygons").GetEnumerator();
                while (polygonEnumerator.MoveNext()) {
                    XmlElement eleGoogleMapPolygon = (XmlElement) polygonEnumerator.get_Current();
                    String sRowID = eleGoogleMapPolygon.GetAttribute("ID");
                    // Each geometry value falls back to the row value of the same rd-prefixed name
                    // when the attribute is missing from the definition.
                    String sEncodedPoints = st.sGetAttribute(eleGoogleMapPolygon, "rdEncodedPoints", "@DataMap.rdEncodedPoints~");
                    String sEncodedLevels = st.sGetAttribute(eleGoogleMapPolygon, "rdEncodedLevels", "@DataMap.rdEncodedLevels~");
                    String sMinLat = st.sGetAttribute(eleGoogleMapPolygon, "rdMinLat", "@DataMap.rdMinLat~");
                    String sMaxLat = st.sGetAttribute(eleGoogleMapPolygon, "rdMaxLat", "@DataMap.rdMaxLat~");
                    String sMinLon = st.sGetAttribute(eleGoogleMapPolygon, "rdMinLon", "@DataMap.rdMinLon~");
                    String sMaxLon = st.sGetAttribute(eleGoogleMapPolygon, "rdMaxLon", "@DataMap.rdMaxLon~");
                    String strPolyFillColor = st.sGetAttribute(eleGoogleMapPolygon, "FillColor", "@DataMap.rdFillColor~");
                    String strPolyBorderColor = st.sGetAttribute(eleGoogleMapPolygon, "BorderColor", "@DataMap.rdFillColor~");
                    // Defaults are a border thickness of 1 and transparencies of 4 for the border
                    // and 10 for the fill. Through nFixOpacity these become opacities of 0.7 and
                    // 0.3: (4−15)×−1/15 ≈ 0.733 and (10−15)×−1/15 ≈ 0.333, each rounded to one
                    // decimal.
                    String strPolyBorderThickness = st.sGetAttribute(eleGoogleMapPolygon, "BorderThickness", Conversions.ToString$LSystem_String$$$Conversions$I$(1));
                    String strPolyBorderTransparency = st.sGetAttribute(eleGoogleMapPolygon, "BorderTransparency", Conversions.ToString$LSystem_String$$$Conversions$I$(4));
                    String strPolyFillTransparency = st.sGetAttribute(eleGoogleMapPolygon, "FillTransparency", Conversions.ToString$LSystem_String$$$Conversions$I$(10));
                    int nRowNr = 0;
                    try {
                        polygonRowEnumerator = ((XmlNode) xmlData.get_DocumentElement()).SelectNodes(sRowID).GetEnumerator();
                        while (polygonRowEnumerator.MoveNext()) {
                            XmlElement eleRow = (XmlElement) polygonRowEnumerator.get_Current();
                            nRowNr = OverflowArithmetics.add(nRowNr, 1);
                            // Each data row yields one element named after the map, for example
                            // "map1_RDMAPPOLYGON", added to the same container as the markers.
                            XmlElement eleGoogleMapPolygonClient = (XmlElement) ((XmlNode) eleClientMarkers).AppendChild(xmlMapData.CreateElement(StringStaticWrapper.Concat(sMapSpanID, "_RDMAPPOLYGON")));
                            eleGoogleMapPolygonClient.SetAttribute("rdEncodedPoints", st.sReplaceTokens(StringStaticWrapper.Replace(sEncodedPoints, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdEncodedLevels", st.sReplaceTokens(StringStaticWrapper.Replace(sEncodedLevels, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdMinLat", st.sReplaceTokens(StringStaticWrapper.Replace(sMinLat, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdMaxLat", st.sReplaceTokens(StringStaticWrapper.Replace(sMaxLat, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdMinLon", st.sReplaceTokens(StringStaticWrapper.Replace(sMinLon, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdMaxLon", st.sReplaceTokens(StringStaticWrapper.Replace(sMaxLon, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdBorderThickness", st.sReplaceTokens(StringStaticWrapper.Replace(strPolyBorderThickness, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            // Transparency on the definition's 0 to 15 scale is stored as an
                            // opacity from 1 to 0, formatted by Conversions.ToString.
                            eleGoogleMapPolygonClient.SetAttribute("rdBorderOpacity", Conversions.ToString(nFixOpacity(st.sReplaceTokens(StringStaticWrapper.Replace(strPolyBorderTransparency, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null))));
                            eleGoogleMapPolygonClient.SetAttribute("rdFillOpacity", Conversions.ToString(nFixOpacity(st.sReplaceTokens(StringStaticWrapper.Replace(strPolyFillTransparency, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null))));
                            eleGoogleMapPolygonClient.SetAttribute("rdBorderColor", st.sReplaceTokens(StringStaticWrapper.Replace(strPolyBorderColor, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolygonClient.SetAttribute("rdFillColor", st.sReplaceTokens(StringStaticWrapper.Replace(strPolyFillColor, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            // A missing color takes the other one; with neither, both are red
                            if ((StringStaticWrapper.get_Length(eleGoogleMapPolygonClient.GetAttribute("rdBorderColor")) == 0) || (StringStaticWrapper.get_Length(eleGoogleMapPolygonClient.GetAttribute("rdFillColor")) == 0)) {
                                // These branches run only when at least one color is empty: a lone
                                // border color is copied to the fill, a lone fill color to the
                                // border, and only with both empty are they set to Red.
                                if ((StringStaticWrapper.get_Length(eleGoogleMapPolygonClient.GetAttribute("rdBorderColor")) != 0) 
                                            && (StringStaticWrapper.get_Length(eleGoogleMapPolygonClient.GetAttribute("rdFillColor")) == 0)) {
                                    eleGoogleMapPolygonClient.SetAttribute("rdFillColor", eleGoogleMapPolygonClient.GetAttribute("rdBorderColor"));
                                } else if ((StringStaticWrapper.get_Length(eleGoogleMapPolygonClient.GetAttribute("rdBorderColor")) == 0) 
                                            && (StringStaticWrapper.get_Length(eleGoogleMapPolygonClient.GetAttribute("rdFillColor")) != 0)) {
                                    eleGoogleMapPolygonClient.SetAttribute("rdBorderColor", eleGoogleMapPolygonClient.GetAttribute("rdFillColor"));
                                } else {
                                    eleGoogleMapPolygonClient.SetAttribute("rdBorderColor", "Red");
                                    eleGoogleMapPolygonClient.SetAttribute("rdFillColor", "Red");
                                }
                            }
                            // For row 2 of set "Regions" the ID is "Regions_Row2", numbered the
                            // same way as markers.
                            eleGoogleMapPolygonClient.SetAttribute("rdPolygonID", StringStaticWrapper.Concat(sRowID, "_Row", Conversions.ToString$LSystem_String$$$Conversions$I$(nRowNr)));
                            eleGoogleMapPolygonClient.set_InnerText(StringStaticWrapper.Empty);
                        }
                    } finally {
                        if (polygonRowEnumerator instanceof IDisposable) {
                            ((IDisposable) polygonRowEnumerator).Dispose();
                        }
                    }
                }
            } finally {
                if (polygonEnumerator instanceof IDisposable) {
                    ((IDisposable) polygonEnumerator).Dispose();
                }
            }
            // *** GOOGLE MAP POLYLINES ***
            try {
                // Polyline sets mirror polygon sets without any fill attributes; rows are matched
                // by the set ID and produce "<mapId>_RDMAPPOLYLINE" elements.
                polylineEnumerator = ((XmlNode) eleMapDef).SelectNodes("GoogleMapPolylines").GetEnumerator();
                while (polylineEnumerator.MoveNext()) {
                    XmlElement eleGoogleMapPolyline = (XmlElement) polylineEnumerator.get_Current();
                    String sRowID = eleGoogleMapPolyline.GetAttribute("ID");
                    String sEncodedPoints = st.sGetAttribute(eleGoogleMapPolyline, "rdEncodedPoints", "@DataMap.rdEncodedPoints~");
                    String sEncodedLevels = st.sGetAttribute(eleGoogleMapPolyline, "rdEncodedLevels", "@DataMap.rdEncodedLevels~");
                    String sMinLat = st.sGetAttribute(eleGoogleMapPolyline, "rdMinLat", "@DataMap.rdMinLat~");
                    String sMaxLat = st.sGetAttribute(eleGoogleMapPolyline, "rdMaxLat", "@DataMap.rdMaxLat~");
                    String sMinLon = st.sGetAttribute(eleGoogleMapPolyline, "rdMinLon", "@DataMap.rdMinLon~");
                    String sMaxLon = st.sGetAttribute(eleGoogleMapPolyline, "rdMaxLon", "@DataMap.rdMaxLon~");
                    String strPolyBorderColor = st.sGetAttribute(eleGoogleMapPolyline, "BorderColor", "@DataMap.rdFillColor~");
                    String strPolyBorderThickness = st.sGetAttribute(eleGoogleMapPolyline, "BorderThickness", Conversions.ToString$LSystem_String$$$Conversions$I$(1));
                    String strPolyBorderTransparency = st.sGetAttribute(eleGoogleMapPolyline, "BorderTransparency", Conversions.ToString$LSystem_String$$$Conversions$I$(4));
                    int nRowNr = 0;
                    try {
                        polylineRowEnumerator = ((XmlNode) xmlData.get_DocumentElement()).SelectNodes(sRowID).GetEnumerator();
                        while (polylineRowEnumerator.MoveNext()) {
                            XmlElement eleRow = (XmlElement) polylineRowEnumerator.get_Current();
                            nRowNr = OverflowArithmetics.add(nRowNr, 1);
                            XmlElement eleGoogleMapPolylineClient = (XmlElement) ((XmlNode) eleClientMarkers).AppendChild(xmlMapData.CreateElement(StringStaticWrapper.Concat(sMapSpanID, "_RDMAPPOLYLINE")));
                            eleGoogleMapPolylineClient.SetAttribute("rdEncodedPoints", st.sReplaceTokens(StringStaticWrapper.Replace(sEncodedPoints, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdEncodedLevels", st.sReplaceTokens(StringStaticWrapper.Replace(sEncodedLevels, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdMinLat", st.sReplaceTokens(StringStaticWrapper.Replace(sMinLat, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdMaxLat", st.sReplaceTokens(StringStaticWrapper.Replace(sMaxLat, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdMinLon", st.sReplaceTokens(StringStaticWrapper.Replace(sMinLon, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdMaxLon", st.sReplaceTokens(StringStaticWrapper.Replace(sMaxLon, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdBorderColor", st.sReplaceTokens(StringStaticWrapper.Replace(strPolyBorderColor, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            eleGoogleMapPolylineClient.SetAttribute("rdBorderThickness", st.sReplaceTokens(StringStaticWrapper.Replace(strPolyBorderThickness, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null));
                            // The border transparency default of 4 gives an opacity of 0.7, the
                            // same as for polygons.
                            eleGoogleMapPolylineClient.SetAttribute("rdBorderOpacity", Conversions.ToString(nFixOpacity(st.sReplaceTokens(StringStaticWrapper.Replace(strPolyBorderTransparency, "@DataMap.", "@Data."), false, eleRow, "", false, null, false, false, null))));
                            // An empty border color becomes Red; a polyline has no second color to
                            // borrow from.
                            if (StringStaticWrapper.get_Length(eleGoogleMapPolylineClient.GetAttribute("rdBorderColor")) == 0) {
                                eleGoogleMapPolylineClient.SetAttribute("rdBorderColor", "Red");
                            }
                            eleGoogleMapPolylineClient.SetAttribute("rdPolylineID", StringStaticWrapper.Concat(sRowID, "_Row", Conversions.ToString$LSystem_String$$$Conversions$I$(nRowNr)));
                            eleGoogleMapPolylineClient.set_InnerText(StringStaticWrapper.Empty);
                        }
                    } finally {
                        if (polylineRowEnumerator instanceof IDisposable) {
                            ((IDisposable) polylineRowEnumerator).Dispose();
                        }
                    }
                }
            } finally {
                if (polylineEnumerator instanceof IDisposable) {
                    ((IDisposable) polylineEnumerator).Dispose();
                }
            }
            // *** KML Overlays ***
            try {
                // Each KmlOverlay yields exactly one element under the rdMapData root, not one per
                // data row. Its Kml attribute is expected to hold the content that
                // sProcess_LeafletMap fetched from KmlUrl.
                kmlEnumerator = ((XmlNode) eleMapDef).SelectNodes("KmlOverlay").GetEnumerator();
                while (kmlEnumerator.MoveNext()) {
                    XmlElement eleKmlOverlay = (XmlElement) kmlEnumerator.get_Current();
                    String sKmlUrl = st.sGetAttribute(eleKmlOverlay, "KmlUrl", "");
                    String sKml = st.sGetAttribute(eleKmlOverlay, "Kml", "");
                    XmlElement eleKmlOverlayClient = (XmlElement) ((XmlNode) xmlMapData.get_DocumentElement()).AppendChild(xmlMapData.CreateElement(StringStaticWrapper.Concat(sMapSpanID, "_RDKML")));
                    eleKmlOverlayClient.SetAttribute("rdKmlUrl", sKmlUrl);
                    eleKmlOverlayClient.SetAttribute("rdKml", sKml);
                }
            } finally {
                if (kmlEnumerator instanceof IDisposable) {
                    ((IDisposable) kmlEnumerator).Dispose();
                }
            }
            ((IClrByte) requestVarFound).setValue((byte) 0);
            // The request value has '$' turned into '@' before token replacement, and the result
            // is split on commas, so "Stores,Regions" yields two IDs.
            String sRefreshIDs = st.sReplaceTokens(StringStaticWrapper.Replace(st.sGetRequestVar("rdRefreshElementID", 0, requestVarFound), '$', '@'), false, null, "", false, null, false, false, null);
            String[] sRefreshElementIDs = StringStaticWrapper.Split(sRefreshIDs, new char[]{','});
            // Whether one of the marker sets is being refreshed; the result is not used further
            boolean boolReload = false;
            // Holds a placeholder enumerator until the list's own enumerator replaces it; the
            // finally block disposes whichever one it holds.
            List_1$Enumerator idEnumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.String]", __Attrib._INSTANCE, 0));
            try {
                idEnumerator = ids.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
                while (idEnumerator.MoveNext()) {
                    String sID = StringStaticWrapper.StringCastClass(idEnumerator.get_Current$LSystem_Object$$$T$$Enumerator$$());
                    // Array.IndexOf for string arrays is created once and cached in slot 0 of this
                    // type's generic-method cache; later iterations and calls reuse it.
                    MethodInfo indexOfMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
                    if (indexOfMethod == null) {
                        indexOfMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
                                GenericHelper.CreateGenericMethod("IndexOf", new String[]{"T"},
                                new String[]{"T[]", "T"},
                                GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 2),
                                new Type[]{GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 3)}),
                                0);
                    }
                    // A marker-set ID counts only when it equals one of the split request IDs
                    // exactly; the loop stops at the first match.
                    if (ArrayStaticWrapper.IndexOf_1(sRefreshElementIDs, sID, indexOfMethod) >= 0) {
                        boolReload = true;
                        break;
                    }
                }
            } finally {
                ((IDisposable) idEnumerator).Dispose();
            }
            // Definition row index, copied onto the map DIV below only when present.
            String sMapDefinitionRowId = eleMapDef.GetAttribute("rdIdeIdx");
            system.Text.StringBuilder strFinalHtml = new system.Text.StringBuilder();
            // A size set by the resizer is kept in the session and wins over the definition
            String sWidth = Conversions.ToString((Object) HttpContext.get_Current().get_Session().get_Item(StringStaticWrapper.Concat(sMapSpanID, "-rdMapCurrentWidth")));
            // When the session holds no size, the definition's Width and Height are used;
            // sProcess_LeafletMap writes 800 and 600 into the definition when these attributes are
            // missing.
            if (StringStaticWrapper.IsNullOrEmpty(sWidth)) {
                sWidth = st.sGetAttribute(eleMapDef, "Width", "");
            }
            String sHeight = Conversions.ToString((Object) HttpContext.get_Current().get_Session().get_Item(StringStaticWrapper.Concat(sMapSpanID, "-rdMapCurrentHeight")));
            if (StringStaticWrapper.IsNullOrEmpty(sHeight)) {
                sHeight = st.sGetAttribute(eleMapDef, "Height", "");
            }
            // Argument {0} is the map ID and {1} and {2} are the width and height in pixels, so
            // "800" becomes "width:800px". The inner DIV's opening tag is left open here; the
            // attributes below are added to it and it is closed near the end.
            strFinalHtml.AppendFormat("<DIV id=\"rdMapContainer_{0}\" style=\"width:{1}px;height:{2}px;min-height:20px;\"><DIV id=\"{0}\" style=\"width:{1}px;height:{2}px;min-height:20px;border: 1px solid #979797\"",
                    SecurityElement.Escape(sMapSpanID), SecurityElement.Escape(sWidth), SecurityElement.Escape(sHeight));
            // render types
            if (StringStaticWrapper.Equals(st.sGetAttribute(eleMapDef, "HideLayerControl", ""), "True")) {
                strFinalHtml.Append(" MapTypeControl=\"False\"");
            } else {
                strFinalHtml.Append(" MapTypeControl=\"True\"");
            }
            // handle common controls
            if (StringStaticWrapper.Equals(st.sGetAttribute(eleMapDef, "HideZoomControl", ""), "True")) {
                strFinalHtml.Append(" MapZoomControl=\"False\"");
            } else {
                strFinalHtml.Append(" MapZoomControl=\"True\"");
            }
            if (StringStaticWrapper.Equals(st.sGetAttribute(eleMapDef, "HideScale", ""), "True")) {
                strFinalHtml.Append(" MapScale=\"False\"");
            } else {
                strFinalHtml.Append(" MapScale=\"True\"");
            }
            // GetSetMapLayerIDs also rewrites duplicate or empty layer IDs in eleMapDef, so the
            // layer loop further down reads the already-unique IDs.
            strFinalHtml.AppendFormat(" LayerIDs=\"{0}\"", SecurityElement.Escape(GetSetMapLayerIDs(eleMapDef)));
            // support for PolygonColorSpectrum legends
            XmlNodeList xLegendNodes = ((XmlNode) eleMapDef).SelectNodes(".//PolygonColorSpectrumLegend");
            if (xLegendNodes.get_Count() > 0) {
                strFinalHtml.Append(" data-pcslegends=\"");
                try {
                    legendEnumerator = xLegendNodes.GetEnumerator();
                    while (legendEnumerator.MoveNext()) {
                        // Each ID is escaped and followed by a comma; because the list is
                        // non-empty here, cutting one character afterwards always removes a comma,
                        // turning "L1,L2," into "L1,L2".
                        strFinalHtml.Append(SecurityElement.Escape(((XmlElement) legendEnumerator.get_Current()).GetAttribute("ID")));
                        strFinalHtml.Append(',');
                    }
                } finally {
                    if (legendEnumerator instanceof IDisposable) {
                        ((IDisposable) legendEnumerator).Dispose();
                    }
                }
                // Drop the trailing comma
                strFinalHtml.set_Length(OverflowArithmetics.sub(strFinalHtml.get_Length(), 1));
                // Closes the data-pcslegends attribute value opened before the loop.
                strFinalHtml.Append("\"");
            }
            // The rdIdeIdx attribute is written only when the definition carries one.
            if (!StringStaticWrapper.IsNullOrEmpty(sMapDefinitionRowId)) {
                strFinalHtml.AppendFormat(" rdIdeIdx=\"{0}\"", SecurityElement.Escape(sMapDefinitionRowId));
            }
            // Ties the map DIV to the rdmapmarkers container class set on RDMAPMARKERS above; the
            // trailing space separates it from the next attribute.
            strFinalHtml.Append(" data-linked-object-type=\"rdmapmarkers\" data-linked-object-callback=\"reloadMarkers\" ");
            // *** INITIAL VIEW ***
            XmlElement eleGoogleMapInitialView = (XmlElement) ((XmlNode) eleMapDef).SelectSingleNode("GoogleMapInitialView");
            // Initial zoom, latitude and longitude are written only when a GoogleMapInitialView
            // child exists, and each may be empty.
            if (!Information.IsNothing(eleGoogleMapInitialView)) {
                strFinalHtml.AppendFormat(" InitialZoomLevel=\"{0}\"", SecurityElement.Escape(st.sGetAttribute(eleGoogleMapInitialView, "GoogleMapZoomLevel", "")));
                strFinalHtml.AppendFormat(" InitialLatitude=\"{0}\"", SecurityElement.Escape(st.sGetAttribute(eleGoogleMapInitialView, "Latitude", "")));
                strFinalHtml.AppendFormat(" InitialLongitude=\"{0}\"", SecurityElement.Escape(st.sGetAttribute(eleGoogleMapInitialView, "Longitude", "")));
            }
            // *** CLUSTERING ***
            if (((XmlNode) eleMapDef).SelectSingleNode("GoogleMapMarkers/MapMarkerClustering") != null) {
                strFinalHtml.Append(" UseClustering=\"TRUE\"");
            }
            // *** LABELS ***
            if (((XmlNode) eleMapDef).SelectSingleNode("GoogleMapMarkers/MapMarkerLabel") != null) {
                // The format string has no placeholders, so the empty argument array leaves the
                // text unchanged.
                strFinalHtml.AppendFormat(" MarkerLabelInclude=\"TRUE\"", new Object[0]);
            }
            // Collects the normalized keys of the layers that AddTileServerInfo actually
            // registers; it is used to detect duplicates and to require at least one layer.
            List_1 sLayerIDs = access$100(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
            // Swappable tile servers
            MagicTileServerMap magicMap = GetMagicTileServerMap();
            try {
                layerEnumerator = ((XmlNode) eleMapDef).SelectNodes("LeafletMapLayer").GetEnumerator();
                while (layerEnumerator.MoveNext()) {
                    XmlElement eleLeafletServer = (XmlElement) layerEnumerator.get_Current();
                    // Remove spaces
                    String sLayerID = StringStaticWrapper.Replace(st.sGetAttribute(eleLeafletServer, "ID", ""), " ", "");
                    String sCaption = st.sGetAttribute(eleLeafletServer, "MapLayerControlCaption", "");
                    // The layer becomes an overlay only for the exact, case-sensitive text "True".
                    boolean isOverlay = StringStaticWrapper.Equals(st.sGetAttribute(eleLeafletServer, "ShowLayerAsOverlay", ""), "True");
                    AddTileServerInfo(eleLeafletServer, strFinalHtml, sLayerID, sCaption, isOverlay, magicMap, sLayerIDs);
                }
            } finally {
                if (layerEnumerator instanceof IDisposable) {
                    ((IDisposable) layerEnumerator).Dispose();
                }
            }
            // A layer counts only when it has TileServer or TileServerJavascript and a key not
            // already used, so a map whose layers all fail those checks ends here.
            if (sLayerIDs.get_Count() == 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("LeafletMap elements require at least one LeafletMapLayer child element"));
            }
            // Closes the inner map DIV, places the rdMapData XML after it inside the container
            // DIV, and then closes the container.
            strFinalHtml.AppendFormat(" class=\"rdLeafletMap\"></DIV>{0}</DIV>", ((XmlNode) xmlMapData).get_OuterXml());
            return strFinalHtml.toString();
        } catch (Throwable thrown) {
            // Any throwable from the steps above leaves unchanged; rethrow only avoids declaring
            // checked types.
            throw rethrow(thrown);
        }
    }

    /**
     * Creates an empty generic list for the given resolved element type; every string list in this
     * class is made here.
     */
    public static List_1 access$100(Type type) {
        return new List_1(type);
    }

    /**
     * Builds the table of named tile servers that AddTileServerInfo matches against a layer's
     * TileServer value. Each entry holds a name, a URL template, a JavaScript expression, an
     * include format, an attribution and a caption. Both URL templates and include formats use {0}
     * for the layer's API key.
     */
    private final MagicTileServerMap GetMagicTileServerMap() {
        MagicTileServerMap magicMap = new MagicTileServerMap();
        // Include format shared by the first group of entries; {0} receives the TileServerApiKey
        // when AddTileServerInfo formats it.
        String sMapQuestInclude = "https://www.mapquestapi.com/sdk/leaflet/v2.2/mq-map.js?key={0}";
        magicMap.Add("MapQuest", "", "new MQ.mapLayer()", sMapQuestInclude, "", "Map");
        magicMap.Add("MapQuest-Satellite", "", "new MQ.satelliteLayer()", sMapQuestInclude, "", "Satellite");
        magicMap.Add("MapQuest-Dark", "", "new MQ.darkLayer()", sMapQuestInclude, "", "Dark");
        magicMap.Add("MapQuest-Hybrid", "", "new MQ.hybridLayer()", sMapQuestInclude, "", "Hybrid");
        magicMap.Add("MapQuest-Light", "", "new MQ.lightLayer()", sMapQuestInclude, "", "Light");
        // Include format listing two script URLs joined by '|', each with the {0} key slot, shared
        // by the traffic entries.
        String sMapQuestTrafficInclude = "https://www.mapquestapi.com/sdk/leaflet/v2.2/mq-map.js?key={0}|https://www.mapquestapi.com/sdk/leaflet/v2.2/mq-traffic.js?key={0}";
        magicMap.Add("MapQuest-Traffic-Flow", "", "new MQ.trafficLayer({layers:['flow']})", sMapQuestTrafficInclude, "", "Traffic");
        magicMap.Add("MapQuest-Traffic-Incidents", "", "new MQ.trafficLayer({layers:['incidents']})", sMapQuestTrafficInclude, "",
                "Traffic Incidents");
        magicMap.Add("MapQuest-Traffic-Markets", "", "new MQ.trafficLayer({layers:['markets']})", sMapQuestTrafficInclude, "", "Traffic Markets");
        // Include format without a {0} slot, so formatting it with the API key leaves it
        // unchanged.
        String sStamenInclude = "http://maps.stamen.com/js/tile.stamen.js?v1.3.0";
        magicMap.Add("Stamen-Terrain", "", "new L.StamenTileLayer('terrain')", sStamenInclude, "", "Terrain");
        magicMap.Add("Stamen-Toner", "", "new L.StamenTileLayer('toner')", sStamenInclude, "", "Toner");
        magicMap.Add("Stamen-Watercolor", "", "new L.StamenTileLayer('watercolor')", sStamenInclude, "", "Watercolor");
        // Attribution HTML shared by all entries that use a URL template instead of a JavaScript
        // expression.
        String sThunderforestAttribution = "Maps &copy; <a href='http://www.thunderforest.com/'>Thunderforest</a>, Data &copy; <a href='http://www.openstreetmap.org/copyright'>OpenStreetMap contributors</a>";
        // The doubled braces survive the later Format call as single braces, so the template keeps
        // {s}, {z}, {x} and {y} while {0} becomes the API key. The include format is empty here,
        // so no include attribute comes from these entries.
        magicMap.Add("Thunderforest-Landscape",
                "https://{{s}}.tile.thunderforest.com/landscape/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Landscape");
        magicMap.Add("Thunderforest-Cycle", "https://{{s}}.tile.thunderforest.com/cycle/{{z}}/{{x}}/{{y}}.png?apikey={0}", "",
                "", sThunderforestAttribution, "Cycle");
        magicMap.Add("Thunderforest-Transport",
                "https://{{s}}.tile.thunderforest.com/transport/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Transport");
        magicMap.Add("Thunderforest-Outdoors",
                "https://{{s}}.tile.thunderforest.com/outdoors/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Outdoors");
        magicMap.Add("Thunderforest-Transport-Dark",
                "https://{{s}}.tile.thunderforest.com/transport-dark/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Transport Dark");
        magicMap.Add("Thunderforest-Pioneer", "https://{{s}}.tile.thunderforest.com/pioneer/{{z}}/{{x}}/{{y}}.png?apikey={0}",
                "", "", sThunderforestAttribution, "Pioneer");
        magicMap.Add("Thunderforest-Mobile-Atlas",
                "https://{{s}}.tile.thunderforest.com/mobile-atlas/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Mobile Atlas");
        magicMap.Add("Thunderforest-Neighbourhood",
                "https://{{s}}.tile.thunderforest.com/neighbourhood/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Neighbourhood");
        magicMap.Add("Thunderforest-SpinalMap",
                "https://{{s}}.tile.thunderforest.com/spinal-map/{{z}}/{{x}}/{{y}}.png?apikey={0}", "", "", sThunderforestAttribution,
                "Spinal-Map");
        return magicMap;
    }

    /**
     * Writes one layer's data- attributes onto the map DIV and registers its key in sLayerIDs. It
     * returns false without writing anything when the key is already registered or when both
     * TileServer and TileServerJavascript are empty. Values left empty in the definition are
     * filled from a matching named server, so definition values always win except for the server
     * template itself.
     */
    private final boolean AddTileServerInfo(XmlElement eleTileServer, system.Text.StringBuilder sMapSpanAttrs, String sLayerID,
            String sCaption, boolean isOverlay, MagicTileServerMap magicMap, List_1 sLayerIDs) {
        // Layer key usable inside a data- attribute name
        String sLayerKey = Regex.Replace(StringStaticWrapper.ToLowerInvariant(sLayerID), "[^a-z0-9]", "_");
        // Different IDs can collide after normalization: "Base-2" and "base_2" both give "base_2",
        // and the second is skipped.
        if (sLayerIDs.Contains$Z$List_1$LSystem_Object$$$T$$(sLayerKey)) {
            return false;
        }
        // A layer needs at least one of these two attributes; the named-server lookup comes later,
        // so the TileServer attribute must be set for it to match at all.
        String sTileServer = st.sGetAttribute(eleTileServer, "TileServer", "");
        String sTileServerJs = st.sGetAttribute(eleTileServer, "TileServerJavascript", "");
        if (StringStaticWrapper.IsNullOrEmpty(sTileServer) && StringStaticWrapper.IsNullOrEmpty(sTileServerJs)) {
            return false;
        }
        // The key is registered only after both checks pass, which is what the at-least-one-layer
        // check in GetMapHtml counts.
        sLayerIDs.Add$V$List_1$LSystem_Object$$$T$$(sLayerKey);
        String sApiKey = st.sGetAttribute(eleTileServer, "TileServerApiKey", "");
        String sInclude = st.sGetAttribute(eleTileServer, "TileServerInclude", "");
        String sAttribution = st.sGetAttribute(eleTileServer, "TileServerAttribution", "");
        // A known tile server name fills in whatever the definition left out
        MagicTileServer magicServer = magicMap.Find(sTileServer);
        if (magicServer != null) {
            // A non-empty template replaces the TileServer value with the formatted URL. Entries
            // with an empty template keep the name itself, so the tileserver attribute then
            // carries the server name while the JavaScript expression does the work.
            if (!StringStaticWrapper.IsNullOrEmpty(magicServer.tileServerFormat)) {
                sTileServer = StringStaticWrapper.Format(magicServer.tileServerFormat, sApiKey);
            }
            // The definition's own include, JavaScript, attribution and caption take precedence;
            // the named server fills only the empty ones, and only the include is formatted with
            // the API key.
            if (StringStaticWrapper.IsNullOrEmpty(sInclude)) {
                sInclude = StringStaticWrapper.Format(magicServer.tileServerIncludeFormat, sApiKey);
            }
            if (StringStaticWrapper.IsNullOrEmpty(sTileServerJs)) {
                sTileServerJs = magicServer.tileServerJavascript;
            }
            if (StringStaticWrapper.IsNullOrEmpty(sAttribution)) {
                sAttribution = magicServer.tileServerAttribution;
            }
            if (StringStaticWrapper.IsNullOrEmpty(sCaption)) {
                sCaption = magicServer.caption;
            }
        }
        // For key "base" this writes data-basetileserver, and the other attributes follow the same
        // pattern. Each attribute is written only when its value is non-empty, and every value is
        // XML-escaped.
        if (!StringStaticWrapper.IsNullOrEmpty(sTileServer)) {
            sMapSpanAttrs.AppendFormat(" data-{0}tileserver=\"{1}\"", sLayerKey, SecurityElement.Escape(sTileServer));
        }
        if (!StringStaticWrapper.IsNullOrEmpty(sCaption)) {
            sMapSpanAttrs.AppendFormat(" data-{0}tileservercaption=\"{1}\"", sLayerKey, SecurityElement.Escape(sCaption));
        }
        if (!StringStaticWrapper.IsNullOrEmpty(sInclude)) {
            sMapSpanAttrs.AppendFormat(" data-{0}tileserverinclude=\"{1}\"", sLayerKey, SecurityElement.Escape(sInclude));
        }
        if (!StringStaticWrapper.IsNullOrEmpty(sTileServerJs)) {
            sMapSpanAttrs.AppendFormat(" data-{0}tileserverjs=\"{1}\"", sLayerKey, SecurityElement.Escape(sTileServerJs));
        }
        if (!StringStaticWrapper.IsNullOrEmpty(sAttribution)) {
            sMapSpanAttrs.AppendFormat(" data-{0}tileserverattribution=\"{1}\"", sLayerKey, SecurityElement.Escape(sAttribution));
        }
        // Only overlays get a tileserverlayer attribute; base layers carry none.
        if (isOverlay) {
            sMapSpanAttrs.AppendFormat(" data-{0}tileserverlayer=\"Overlay\"", sLayerKey);
        }
        return true;
    }

    // Maps a transparency of 0..15 onto an opacity of 1..0
    private final double nFixOpacity(String sTransparency) {
        // Val reads the leading number of the text, so a value that is not numeric gives 0 and
        // thus an opacity of 1.0. Out-of-range values are clamped: "20" becomes 15 and an opacity
        // of 0, and "-3" becomes 0 and an opacity of 1.0.
        double nTransparency = Conversion.Val(sTransparency);
        if (nTransparency < 0.0) {
            nTransparency = 0.0;
        }
        if (nTransparency > 15.0) {
            nTransparency = 15.0;
        }
        // For "7.5" the result is (7.5−15)×−1/15 = 0.5; the rounding keeps one decimal place.
        return system.Math.Round$D$Math$DI$((nTransparency - 15.0) * -1.0 / 15.0, 1);
    }

    // Makes the LeafletMapLayer IDs unique, writes them back and returns them comma separated
    public static String GetSetMapLayerIDs(XmlElement eleMapDef) {
        // Lives only for this call, so the uniqueness check covers one definition element at a
        // time.
        IEnumerator layerEnumerator = null;
        List_1 sLayerIDs = access$100(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]",
                __Attrib._INSTANCE, 1));
        try {
            layerEnumerator = ((XmlNode) eleMapDef).SelectNodes("LeafletMapLayer").GetEnumerator();
            while (layerEnumerator.MoveNext()) {
                XmlElement eleLayer = (XmlElement) layerEnumerator.get_Current();
                // The comparison below is exact and case-sensitive, so "Base" and "base" both pass
                // here even though AddTileServerInfo later treats them as the same key.
                String sBaseID = eleLayer.GetAttribute("ID");
                // Layers without an ID are named "MapLayer" and then de-duplicated like any other.
                if (StringStaticWrapper.IsNullOrEmpty(sBaseID)) {
                    sBaseID = "MapLayer";
                }
                String sLayerID = sBaseID;
                int nSuffix = 2;
                // For IDs "Base", "Base" and an empty one, the second becomes "Base_2" and the
                // third "MapLayer", giving "Base,Base_2,MapLayer". The suffix restarts at 2 for
                // each layer.
                while (sLayerIDs.Contains$Z$List_1$LSystem_Object$$$T$$(sLayerID)) {
                    sLayerID = StringStaticWrapper.Format("{0}_{1}", sBaseID, Boxer.Box(nSuffix));
                    nSuffix = OverflowArithmetics.add(nSuffix, 1);
                }
                // Writing the ID back makes a repeated call find only unique IDs and return the
                // same list unchanged.
                eleLayer.SetAttribute("ID", sLayerID);
                sLayerIDs.Add$V$List_1$LSystem_Object$$$T$$(sLayerID);
            }
        } finally {
            if (layerEnumerator instanceof IDisposable) {
                ((IDisposable) layerEnumerator).Dispose();
            }
        }
        // Returns an empty string when the definition has no LeafletMapLayer children.
        return StringStaticWrapper.Join(",", (String[]) sLayerIDs.ToArray());
    }

    /**
     * Processes a LeafletMap definition, edits the element held by eleDef in place and returns its
     * markup. A resizer refresh request short-circuits with an empty string after storing the new
     * size. Otherwise every layer's ConnectionID must resolve to a valid connection or an
     * exception is thrown, KML content is fetched into each overlay, and the result is the rdMap
     * wrapper, possibly wrapped by the resizer and extended by the legend, followed by the markers
     * XSL.
     */
    public final String sProcess_LeafletMap(ObjectRefWrapper eleDef, String sElementID) {
        try {
            boolean bRequestVarFound = false;
            boolean bRequestVarFound2 = false;
            IEnumerator layerEnumerator = null;
            IEnumerator kmlEnumerator = null;
            Object kmlResponse = null;
            Object sMapID = null;
            Object sMarkersXsl = null;
            Object sHtml = null;
            // Boxed out-flags and by-reference holders; the flags are reset to zero before each
            // sGetRequestVar call that uses them.
            ClrBoolean requestVarFound = Boxer.Box(bRequestVarFound);
            ClrBoolean requestVarFound2 = Boxer.Box(bRequestVarFound2);
            ObjectRefWrapper kmlResponseRef = Boxer.Box(kmlResponse);
            ObjectRefWrapper mapIdRef = Boxer.Box(sMapID);
            ObjectRefWrapper markersXslRef = Boxer.Box(sMarkersXsl);
            ObjectRefWrapper htmlRef = Boxer.Box(sHtml);
            // The scripts are registered before the resizer check, so even a resizer refresh
            // request adds them to the page.
            pb.IncludeChartCanvasRequiredScripts();
            pb.subAddIncludedScript("rdGeo/rdLeaflet.js", true);
            ((IClrByte) requestVarFound).setValue((byte) 0);
            // The resizer branch stores only non-empty sizes, under keys such as
            // "map1-rdMapCurrentWidth" for map "map1"; these are the keys GetMapHtml reads before
            // falling back to the definition's Width and Height.
            if (Operators.CompareString(st.sGetRequestVar("rdGoogleMapResizerRefresh", 0, requestVarFound), "True", false) == 0) {
                // Resizer callback: only remember the new size
                ((IClrByte) requestVarFound2).setValue((byte) 0);
                String sResizedMapID = st.sGetRequestVar("rdGoogleMapId", 0, requestVarFound2);
                ((IClrByte) requestVarFound2).setValue((byte) 0);
                String sNewWidth = st.sGetRequestVar("rdGoogleMapCurrentWidth", 0, requestVarFound2);
                if (!StringStaticWrapper.IsNullOrEmpty(sNewWidth)) {
                    HttpContext.get_Current().get_Session()
                            .set_Item(StringStaticWrapper.Format("{0}-rdMapCurrentWidth", sResizedMapID), sNewWidth);
                }
                ((IClrByte) requestVarFound2).setValue((byte) 0);
                String sNewHeight = st.sGetRequestVar("rdGoogleMapCurrentHeight", 0, requestVarFound2);
                if (!StringStaticWrapper.IsNullOrEmpty(sNewHeight)) {
                    HttpContext.get_Current().get_Session()
                            .set_Item(StringStaticWrapper.Format("{0}-rdMapCurrentHeight", sResizedMapID), sNewHeight);
                }
                // A resizer refresh returns no markup at all.
                return StringStaticWrapper.Empty;
            }
            // Makes the layer IDs unique on the element itself before it is serialized into the
            // wrapper below.
            GetSetMapLayerIDs((XmlElement) eleDef.getValue());
            mapIdRef.setValue(((XmlElement) eleDef.getValue()).GetAttribute("ID"));
            // A definition without an ID gets "rd" followed by the 32 hex digits of a new GUID
            // with hyphens removed, and the ID is written back so the serialized markup and later
            // steps use it.
            if (StringStaticWrapper.get_Length((String) mapIdRef.getValue()) == 0) {
                mapIdRef.setValue(StringStaticWrapper.Concat("rd",
                        StringStaticWrapper.Replace(ObjectStaticWrapper.toString(Guid.NewGuid()), "-", "")));
                ((XmlElement) eleDef.getValue()).SetAttribute("ID", (String) mapIdRef.getValue());
            }
            String sHeight = st.sGetAttribute((XmlElement) eleDef.getValue(), "Height", "");
            String sWidth = st.sGetAttribute((XmlElement) eleDef.getValue(), "Width", "");
            // Missing sizes default to 600 high and 800 wide and are written back, so the
            // serialized definition and GetMapHtml see them.
            if (StringStaticWrapper.IsNullOrEmpty(sHeight)) {
                sHeight = "600";
                ((XmlElement) eleDef.getValue()).SetAttribute("Height", sHeight);
            }
            if (StringStaticWrapper.IsNullOrEmpty(sWidth)) {
                sWidth = "800";
                ((XmlElement) eleDef.getValue()).SetAttribute("Width", sWidth);
            }
            try {
                layerEnumerator = ((XmlElement) eleDef.getValue()).SelectNodes("LeafletMapLayer").GetEnumerator();
                while (layerEnumerator.MoveNext()) {
                    XmlElement eleLayer = (XmlElement) layerEnumerator.get_Current();
                    st.sGetAttribute(eleLayer, "ID", "");
                    // The ConnectionID is required on every LeafletMapLayer; the first layer
                    // without one aborts processing.
                    String sConnID = st.sGetAttribute(eleLayer, "ConnectionID", "");
                    if (StringStaticWrapper.IsNullOrEmpty(sConnID)) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("LeafletMapLayer elements require a ConnectionID attribute"));
                    }
                    // The connection is looked up in the page builder's settings; a null result
                    // means the connection is missing or failed IsValid.
                    LeafletMapLayer layer = GetTileServer(sConnID, pb.xmlSettings);
                    if (layer == null) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("Invalid LeafletMapLayer ConnectionID [{0}]. LeafletMapLayer elements must have a ConnectionID attribute that points to a valid Connection.LeafletMap.",
                                sConnID)));
                    }
                    // The resolved connection is handed the layer element through
                    // SetConnectionAttributes.
                    layer.SetConnectionAttributes(eleLayer);
                }
            } finally {
                if (layerEnumerator instanceof IDisposable) {
                    ((IDisposable) layerEnumerator).Dispose();
                }
            }
            try {
                kmlEnumerator = ((XmlElement) eleDef.getValue()).SelectNodes("KmlOverlay").GetEnumerator();
                while (kmlEnumerator.MoveNext()) {
                    XmlElement eleKmlOverlay = (XmlElement) kmlEnumerator.get_Current();
                    // The URL is fetched on every request, so each KmlOverlay costs one web call
                    // per page build.
                    String sKmlUrl = st.sGetAttribute(eleKmlOverlay, "KmlUrl", "");
                    String sKml;
                    // The KML content is fetched here; on failure the error message is used instead
                    try {
                        // The response holder is cleared before each fetch so a value from the
                        // previous overlay cannot carry over.
                        kmlResponseRef.setValue(null);
                        Stream stream = rdUtility.GetWebResponse(sKmlUrl, null, null, kmlResponseRef);
                        try {
                            // The reader is disposed before the stream, and each is disposed in a
                            // finally block even when reading fails.
                            StreamReader reader = _access$200(stream);
                            try {
                                sKml = reader.ReadToEnd();
                            } finally {
                                if (reader != null) {
                                    ((IDisposable) reader).Dispose();
                                }
                            }
                        } finally {
                            if (stream != null) {
                                ((IDisposable) stream).Dispose();
                            }
                        }
                    } catch (Throwable ex) {
                        // Any failure, whether fetching or reading, stores the exception's message
                        // as the KML content, so one bad URL does not stop the page; the project
                        // error is set and then cleared around this.
                        ProjectData.SetProjectError(ex);
                        sKml = ExceptionStaticWrapper.getMessage(ex);
                        ProjectData.ClearProjectError();
                    }
                    // GetMapHtml later copies this attribute into rdKml on the client KML element.
                    eleKmlOverlay.SetAttribute("Kml", sKml);
                }
            } finally {
                if (kmlEnumerator instanceof IDisposable) {
                    ((IDisposable) kmlEnumerator).Dispose();
                }
            }
            // The XSL holder is cleared, then filled by reference; the call also receives the map
            // ID holder and the page builder.
            markersXslRef.setValue(null);
            rdGoogleMap.subBuildGoogleMapMarkersXsl(eleDef, mapIdRef, markersXslRef, pb);
            // The definition, with the ID, size, layer IDs and KML edits made above, is wrapped in
            // an rdMap element that records the requested page.
            String[] htmlParts = new String[5];
            htmlParts[0] = "<rdMap RequestedPage=\"";
            htmlParts[1] = pb.get_msRequestedPage();
            htmlParts[2] = "\">";
            htmlParts[3] = ((XmlElement) eleDef.getValue()).get_OuterXml();
            htmlParts[4] = "</rdMap>";
            htmlRef.setValue(StringStaticWrapper.Concat(htmlParts));
            // Data tokens are turned into XSL so they are resolved per row
            Tokenizer.Token[] tokens = _access$300(((XmlElement) eleDef.getValue()).get_OuterXml(), 999999, false,
                    null, false).Tokens;
            // Each Data token is replaced everywhere in the markup: "@Data.City~" becomes the XSL
            // produced for "@DataMap.City~". A token listed twice finds nothing left to replace
            // the second time.
            for (int i = 0; i < tokens.length; i = OverflowArithmetics.add(i, 1)) {
                // Each token is copied before its Type and Name are read.
                Tokenizer.Token token = (Tokenizer.Token) ((ValueType) tokens[i]).__Clone__();
                if (Operators.CompareString(token.Type, "Data", false) == 0) {
                    htmlRef.setValue(StringStaticWrapper.Replace((String) htmlRef.getValue(),
                            StringStaticWrapper.Concat("@Data.", token.Name, "~"),
                            PageBuilder.sTokenToXsl(StringStaticWrapper.Concat("@DataMap.", token.Name, "~"), 1, true)));
                }
            }
            // Width and Height are never empty here after the defaults above, so only the presence
            // of a Resizer child decides. The sizes are rounded to whole numbers and
            // range-checked, so "800.6" is passed as 801.
            if (!StringStaticWrapper.IsNullOrEmpty(sWidth) && !StringStaticWrapper.IsNullOrEmpty(sHeight)
                    && ((XmlElement) eleDef.getValue()).SelectNodes("Resizer").get_Count() > 0) {
                htmlRef.setValue(pb.sSetResizer(eleDef, sElementID,
                        OverflowConvert.signed_to_i4(system.Math.Round(Conversion.Val(sWidth))),
                        OverflowConvert.signed_to_i4(system.Math.Round(Conversion.Val(sHeight))),
                        (String) htmlRef.getValue()));
            }
            // The legend is added to the markup held by htmlRef, after any resizer wrapping.
            rdGoogleMap.subAddGoogleMapLegend((XmlElement) eleDef.getValue(), htmlRef, pb);
            // The markers XSL is appended after the map markup, not inside it.
            String sResult = StringStaticWrapper.Concat((String) htmlRef.getValue(), (String) markersXslRef.getValue());
            ((IClrByte) requestVarFound2).setValue((byte) 0);
            // Only the exact request value "PDF" wraps the result for browser-born rendering.
            if (Operators.CompareString(st.sGetRequestVar("rdReportFormat", 0, requestVarFound2), "PDF", false) == 0) {
                sResult = rdBrowserBornElementRenderer.WrapHtmlToBrowserBornTag(sResult, 1);
            }
            return sResult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates a StreamReader over the stream, through a transparent proxy when proxy activation is
     * enabled for that type and directly otherwise.
     */
    public static StreamReader _access$200(Stream stream) {
        if (RemotingHelper.IsProxyActivationEnabled(streamReaderType == null ? (streamReaderType = Type.GetType("System.IO.StreamReader", true)) : streamReaderType)) {
            return (StreamReader) RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;)",
                    streamReaderType), new Object[]{stream});
        }
        return new StreamReader(stream);
    }

    /**
     * Creates a Tokenizer over the text; sProcess_LeafletMap passes a limit of 999999 tokens.
     */
    public static Tokenizer _access$300(String s, int nMaxTokens, boolean z, String[] ss, boolean z1) {
        return new Tokenizer(s, nMaxTokens, z, ss, z1);
    }

    /**
     * Writes the default field state, then signals the end of serialization for this exact class
     * so registered serialization callbacks can run.
     */
    private void writeObject(ObjectOutputStream stream) {
        try {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream,
                    rdLeafletMapClass == null ? (rdLeafletMapClass = java.lang.Class.forName("brateBex.rdLeafletMap")) : rdLeafletMapClass);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, checked or not, leave unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Runtime type descriptor for rdLeafletMap: it registers the type name, the two nested types,
     * the System.Object base, both public constructors, the three fields and method metadata
     * looked up by lower-case name.
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        /**
         * Names the two nested types so they resolve as members of this type.
         */
        public void createTypeData() {
            addTypeData("brateBex.rdLeafletMap", "brateBex", 0, null, null, 
                    new String[]{"brateBex.rdLeafletMap+MagicTileServer", 
            "brateBex.rdLeafletMap+MagicTileServerMap"});
            addBaseType("System.Object");
        }

        /**
         * Registers the rdState and PageBuilder constructors, each also taking an rdDebug; the
         * ITypeable constructor is not listed.
         */
        public void createConstructorData() {
            GenericParameterType[] locGenPars0 = null;
            addConstructorData(".ctor", 6150, 0, null, null, 
                    new ParameterInfo[]{null, 
            createParameterInfo("st", "brateBex.rdState", 1, 0, locGenPars0), 
            createParameterInfo("dbug", "brateBex.rdDebug", 2, 0, locGenPars0)}, null);
            GenericParameterType[] locGenPars1 = null;
            addConstructorData(".ctor", 6150, 0, null, null, 
                    new ParameterInfo[]{null, 
            createParameterInfo("pb", "brateBex.PageBuilder", 1, 0, locGenPars1), 
            createParameterInfo("dbug", "brateBex.rdDebug", 2, 0, locGenPars1)}, null);
        }

        public void createFieldData() {
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("pb", "pb", "brateBex.PageBuilder", 1, null);
        }

        /**
         * Sizes the reflection cache; the two counts match the four method names per list and the
         * single generic-method slot used for IndexOf.
         */
        public void createReflectionCache() {
            InitReflectionCache(4, 1);
        }

        protected java.lang.String[] GetPrivateMethodsNames() {
            return new String[]{"AddMarker", 
            "GetMagicTileServerMap", 
            "AddTileServerInfo", 
            "nFixOpacity"};
        }

        protected java.lang.String[] GetNonPrivateMethodsNames() {
            return new String[]{"GetTileServer", 
            "GetMapHtml", 
            "GetSetMapLayerIDs", 
            "sProcess_LeafletMap"};
        }

        /**
         * Matches the lower-cased method name and returns one metadata entry with parameter names
         * and types; the first parameter entry describes the return type, and unknown names yield
         * null.
         */
        protected MethodData[] createMethodData(String s) {
            if (s.equals("addmarker")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("AddMarker", "AddMarker", 
                        1, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "System.Xml.XmlElement", 0, 0, locPars0), 
                        createParameterInfo("eleClientMarkers", "System.Xml.XmlElement", 1, 0, locPars0), 
                        createParameterInfo("sMapID", "System.String", 2, 0, locPars0), 
                        createParameterInfo("sLongitude", "System.String", 3, 0, locPars0), 
                        createParameterInfo("sLatitude", "System.String", 4, 0, locPars0), 
                        createParameterInfo("sCoordinates", "System.String", 5, 0, locPars0), 
                        createParameterInfo("sMarkerID", "System.String", 6, 0, locPars0), 
                        createParameterInfo("sToolip", "System.String", 7, 0, locPars0), 
                        createParameterInfo("sMarkerLabel", "System.String", 8, 0, locPars0), 
                        createParameterInfo("sMarkerClass", "System.String", 9, 0, locPars0), 
                        createParameterInfo("nRowNr", "System.Int32", 10, 0, locPars0)}, locPars0, 0, 0, 1);
                return r;
            }
            if (s.equals("addtileserverinfo")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("AddTileServerInfo", "AddTileServerInfo", 
                        1, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "System.Boolean", 0, 0, locPars0), 
                        createParameterInfo("eleTileServer", "System.Xml.XmlElement", 1, 0, locPars0), 
                        createParameterInfo("sMapSpanAttrs", "System.Text.StringBuilder", 2, 0, locPars0), 
                        createParameterInfo("sLayerID", "System.String", 3, 0, locPars0), 
                        createParameterInfo("sCaption", "System.String", 4, 0, locPars0), 
                        createParameterInfo("isOverlay", "System.Boolean", 5, 0, locPars0), 
                        createParameterInfo("magicMap", "brateBex.rdLeafletMap+MagicTileServerMap", 6, 0, locPars0), 
                        createParameterInfo("sLayerIDs", "System.Collections.Generic.List`1[System.String]", 7, 0, locPars0)}, locPars0, 0, 0, 4);
                return r;
            }
            if (s.equals("getmagictileservermap")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("GetMagicTileServerMap", "GetMagicTileServerMap", 
                        1, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "brateBex.rdLeafletMap+MagicTileServerMap", 0, 0, locPars0)}, locPars0, 0, 0, 3);
                return r;
            }
            if (s.equals("getmaphtml")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("GetMapHtml", "GetMapHtml", 
                        3, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, locPars0), 
                        createParameterInfo("xmlMapDef", "System.Xml.XmlDocument", 1, 0, locPars0), 
                        createParameterInfo("xmlData", "System.Xml.XmlDocument", 2, 0, locPars0)}, locPars0, 0, 0, 2);
                return r;
            }
            if (s.equals("getsetmaplayerids")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("GetSetMapLayerIDs", "GetSetMapLayerIDs", 
                        19, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, locPars0), 
                        createParameterInfo("eleMapDef", "System.Xml.XmlElement", 1, 0, locPars0)}, locPars0, 0, 0, 6);
                return r;
            }
            if (s.equals("gettileserver")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("GetTileServer", "GetTileServer", 
                        3, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "brateBex.LeafletMapLayer", 0, 0, locPars0), 
                        createParameterInfo("sConnID", "System.String", 1, 0, locPars0), 
                        createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 0, locPars0)}, locPars0, 0, 0, 0);
                return r;
            }
            if (s.equals("nfixopacity")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("nFixOpacity", "nFixOpacity", 
                        1, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "System.Double", 0, 0, locPars0), 
                        createParameterInfo("sTransparency", "System.String", 1, 0, locPars0)}, locPars0, 0, 0, 5);
                return r;
            }
            if (s.equals("sprocess_leafletmap")) {
                MethodData[] r = new MethodData[1];
                GenericParameterType[] locPars0 = null;
                r[0] = TypeInfo.CreateMethodData("sProcess_LeafletMap", "sProcess_LeafletMap", 
                        6, 0, null, null, "", 
                        new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, locPars0), 
                        createParameterInfo("eleDef", "System.Xml.XmlElement", 1, 32768, locPars0), 
                        createParameterInfo("sElementID", "System.String", 2, 0, locPars0)}, locPars0, 0, 0, 7);
                return r;
            }
            return null;
        }

    }


    /**
     * Ordered list of named tile servers with case-insensitive lookup by name;
     * GetMagicTileServerMap fills one fresh instance per GetMapHtml call.
     */
    private static class MagicTileServerMap extends system.Object implements ITypeableImplementable, Cloneable {

        private static java.lang.Class magicTileServerMapClass;
        /**
         * Entries in insertion order; null for instances made with the ITypeable constructor, on
         * which Add and Find would fail.
         */
        private List_1 map;
        public static final long serialVersionUID = 13303790L;
        public static final long versionSignature = 1355918497L;

        public Type _GetType() throws java.lang.ClassNotFoundException {
            return (((magicTileServerMapClass == null)?magicTileServerMapClass=java.lang.Class.forName("brateBex.rdLeafletMap$MagicTileServerMap"):magicTileServerMapClass) != ((Object) this).getClass())?null:__Attrib._INSTANCE;
        }


        /**
         * Starts with an empty list ready for Add.
         */
        public MagicTileServerMap() {
            super();
            map = null;
            map = createList(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.rdLeafletMap+MagicTileServer]", __Attrib._INSTANCE, 0));
        }

        public MagicTileServerMap(ITypeable typeable) {
            super(typeable);
        }

        public static List_1 createList(Type arg0) {
            return new List_1(arg0);
        }

        /**
         * Appends a new entry without checking for duplicate names, so when names repeat, Find
         * returns the one added first.
         */
        public final void Add(String magicString, String server, String js,
                String include, String attribution, String caption) {
            MagicTileServer tile = null;
            {
                tile = new MagicTileServer();
                tile.magicString = magicString;
                tile.tileServerFormat = server;
                tile.tileServerJavascript = js;
                tile.tileServerIncludeFormat = include;
                tile.tileServerAttribution = attribution;
                tile.caption = caption;
                map.Add$V$List_1$LSystem_Object$$$T$$(tile);
            }
        }

        // Case-insensitive lookup by the tile server's magic name
        public final MagicTileServer Find(String sTileServer) {
            // Holds a placeholder enumerator until the list's own enumerator replaces it; the
            // finally block disposes whichever one it holds.
            List_1$Enumerator enumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[brateBex.rdLeafletMap+MagicTileServer]",
                    __Attrib._INSTANCE, 1));
            try {
                enumerator = map.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
                while (enumerator.MoveNext()) {
                    MagicTileServer tile = (MagicTileServer) enumerator.get_Current$LSystem_Object$$$T$$Enumerator$$();
                    // Returns the first entry whose name matches ignoring case, so "stamen-toner"
                    // finds the "Stamen-Toner" entry.
                    if (StringStaticWrapper.Equals(tile.magicString, sTileServer, 3)) {
                        return tile;
                    }
                }
                // No entry has an empty name, so an empty TileServer value always ends here with
                // null.
                return null;
            } finally {
                ((IDisposable) enumerator).Dispose();
            }
        }

        /**
         * Same serialization hook as the outer class, keyed to this nested class.
         */
        private void writeObject(ObjectOutputStream stream) {
            try {
                stream.defaultWriteObject();
                FormatterServices.EndSerializationEvent(this, stream,
                        magicTileServerMapClass == null ? (magicTileServerMapClass = java.lang.Class.forName("brateBex.rdLeafletMap$MagicTileServerMap")) : magicTileServerMapClass);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Runtime type descriptor for the nested map class: its name, enclosing type, default
         * constructor, the map field and metadata for Add and Find.
         */
        public static class __Attrib extends TypeInfo implements Cloneable {
            public static final __Attrib _INSTANCE = new __Attrib();
            public static final long versionSignature = 1355918497L;

            public void createTypeData() {
                addTypeData("brateBex.rdLeafletMap+MagicTileServerMap", "brateBex", 3, null, "brateBex.rdLeafletMap", 
                        null);
                addBaseType("System.Object");
            }

            public void createConstructorData() {
                addConstructorData(".ctor", 6150, 0, null, null, 
                        new ParameterInfo[]{null}, null);
            }

            public void createFieldData() {
                addFieldData("map", "map", "System.Collections.Generic.List`1[brateBex.rdLeafletMap+MagicTileServer]", 
                        1, null);
            }

            public void createReflectionCache() {
                InitReflectionCache(2, 0);
            }

            protected java.lang.String[] GetNonPrivateMethodsNames() {
                return new String[]{"Add", 
            "Find"};
            }

            protected MethodData[] createMethodData(String s) {
                if (s.equals("add")) {
                    MethodData[] r = new MethodData[1];
                    GenericParameterType[] locPars0 = null;
                    r[0] = TypeInfo.CreateMethodData("Add", "Add", 
                            6, 0, null, null, "", 
                            new ParameterInfo[]{null, 
                            createParameterInfo("magicString", "System.String", 1, 0, locPars0), 
                            createParameterInfo("server", "System.String", 2, 0, locPars0), 
                            createParameterInfo("js", "System.String", 3, 0, locPars0), 
                            createParameterInfo("include", "System.String", 4, 0, locPars0), 
                            createParameterInfo("attribution", "System.String", 5, 0, locPars0), 
                            createParameterInfo("caption", "System.String", 6, 0, locPars0)}, locPars0, 0, 0, 0);
                    return r;
                }
                if (s.equals("find")) {
                    MethodData[] r = new MethodData[1];
                    GenericParameterType[] locPars0 = null;
                    r[0] = TypeInfo.CreateMethodData("Find", "Find", 
                            6, 0, null, null, "", 
                            new ParameterInfo[]{createParameterInfo(null, "brateBex.rdLeafletMap+MagicTileServer", 0, 0, locPars0), 
                            createParameterInfo("sTileServer", "System.String", 1, 0, locPars0)}, locPars0, 0, 0, 1);
                    return r;
                }
                return null;
            }

        }


    }


    /**
     * One named tile server entry; all fields are public and set directly by
     * MagicTileServerMap.Add.
     */
    private static class MagicTileServer extends system.Object implements ITypeableImplementable, Cloneable {

        private static java.lang.Class magicTileServerClass;
        /**
         * Name compared case-insensitively against a layer's TileServer attribute.
         */
        public String magicString;
        /**
         * URL template formatted with the API key; when non-empty it replaces the layer's
         * TileServer value.
         */
        public String tileServerFormat;
        /**
         * JavaScript expression used when the layer defines no TileServerJavascript of its own.
         */
        public String tileServerJavascript;
        /**
         * Include format filled with the API key; it may list several URLs joined by '|'.
         */
        public String tileServerIncludeFormat;
        /**
         * Attribution HTML used when the layer has no TileServerAttribution.
         */
        public String tileServerAttribution;
        /**
         * Layer-control caption used when the layer has no MapLayerControlCaption.
         */
        public String caption;
        public static final long serialVersionUID = 13303790L;
        public static final long versionSignature = 1355918497L;

        public Type _GetType() throws java.lang.ClassNotFoundException {
            return (((magicTileServerClass == null)?magicTileServerClass=java.lang.Class.forName("brateBex.rdLeafletMap$MagicTileServer"):magicTileServerClass) != ((Object) this).getClass())?null:__Attrib._INSTANCE;
        }


        public MagicTileServer() {
            super();
            magicString = null;
            tileServerFormat = null;
            tileServerJavascript = null;
            tileServerIncludeFormat = null;
            tileServerAttribution = null;
            caption = null;
        }

        public MagicTileServer(ITypeable typeable) {
            super(typeable);
        }

        private void writeObject(ObjectOutputStream stream) {
            try {
                stream.defaultWriteObject();
                FormatterServices.EndSerializationEvent(this, stream,
                        magicTileServerClass == null ? (magicTileServerClass = java.lang.Class.forName("brateBex.rdLeafletMap$MagicTileServer")) : magicTileServerClass);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Runtime type descriptor for the entry class, exposing its six string fields under
         * capitalized names.
         */
        public static class __Attrib extends TypeInfo implements Cloneable {
            public static final __Attrib _INSTANCE = new __Attrib();
            public static final long versionSignature = 1355918497L;

            public void createTypeData() {
                addTypeData("brateBex.rdLeafletMap+MagicTileServer", "brateBex", 3, null, "brateBex.rdLeafletMap", 
                        null);
                addBaseType("System.Object");
            }

            public void createConstructorData() {
                addConstructorData(".ctor", 6150, 0, null, null, 
                        new ParameterInfo[]{null}, null);
            }

            public void createFieldData() {
                addFieldData("MagicString", "magicString", "System.String", 6, null);
                addFieldData("TileServerFormat", "tileServerFormat", "System.String", 6, null);
                addFieldData("TileServerJavascript", "tileServerJavascript", "System.String", 6, null);
                addFieldData("TileServerIncludeFormat", "tileServerIncludeFormat", "System.String", 6, null);
                addFieldData("TileServerAttribution", "tileServerAttribution", "System.String", 6, null);
                addFieldData("Caption", "caption", "System.String", 6, null);
            }

        }


    }


}
