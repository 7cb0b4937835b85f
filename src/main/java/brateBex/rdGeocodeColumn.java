/*
 * Adds geocoding to an analysis table. It is configured from one filter element: it picks the
 * geocoding connection, builds a geocoder for that connection's type, declares the output columns
 * in the schema and then sends each data row to the geocoder. The constructor must run first,
 * because it reads the column names into _aGeocodeNames, settles the connection through
 * GetGeocodeConnectionInfo and prepares _gmap. UpdateSchema and ProcessDataElement both rely on
 * _gmap, and ProcessDataElement also relies on _aGeocodeNames. The nested __Attrib supplies type,
 * constructor, field and method metadata to the runtime's reflection layer.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Interaction;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1$Enumerator;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Extends rdFilterBase, whose fields _sID, _State and _Debug are used throughout. One instance
 * holds the settings of one filter element and reuses them for every row it processes.
 */
public class rdGeocodeColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{

    // This class geocodes the address information in an Analysis table column.

    private rdGoogleMap _gmap = null;
    private int _nMaxRetries = 0;
    /**
     * Input column names read from the filter element, passed along with every row to
     * rdGeocodeData.
     */
    private rdGeocodeColumnNames _aGeocodeNames = null;
    // Message format used when no usable geocoding connection is found.
    private static String _sInvalidConnectionMask = "{0} elements require either a Connection.Nominatim Or Connection.GoogleMaps.";

    /**
     * Builds the geocoder in a fixed order: column names first (which throws in reverse mode when
     * LatitudeDataColumn or LongitudeDataColumn is missing), then the connection, then a geocoder
     * for that connection's type, which is finally primed. The element-name test is
     * case-sensitive, because CompareString is called with text comparison off, so an element
     * named geocodecolumns counts as reverse. dbug is a by-reference holder whose value must be an
     * rdDebug.
     */
    public rdGeocodeColumn(ObjectRefWrapper eleFilter, ObjectRefWrapper xmlSettings, ObjectRefWrapper dbug,
        rdState st) {
        // The base constructor receives the element holder and the unwrapped rdDebug; _State,
        // _Debug and _sID used below are base-class fields.
        super(eleFilter, false, (rdDebug) dbug.getValue(), st);
        ObjectRefWrapper rdGeocodeColumn_sConnectionType;

        String sLatColumn;
        String sLongColumn;

        _nMaxRetries = 49;
        _aGeocodeNames = null;
        // These boxed holders act as by-reference outputs that GetGeocodeConnectionInfo fills and
        // the code below reads back.
        ObjectRefWrapper rdGeocodeColumn_sConnectionID = Boxer.Box(null);
        rdGeocodeColumn_sConnectionType = Boxer.Box(null);

        // A GeocodeColumns element geocodes addresses; any other element name means reverse geocoding.
        boolean bIsReversed = Conversions.ToBoolean(Interaction.IIf(Compare.cmp(Operators.CompareString(
            ((XmlElement) eleFilter.getValue()).get_Name(), "GeocodeColumns", false), 0), Boxer.Box(false), Boxer.Box(true)));
        // Output coordinate column names for PrepGeocode, with "Latitude" and "Longitude" passed
        // as the third argument of sGetAttribute.
        sLatColumn = super._State.sGetAttribute(((XmlElement) eleFilter.getValue()), "LatitudeColumnID",
            "Latitude");
        sLongColumn = super._State.sGetAttribute(((XmlElement) eleFilter.getValue()), "LongitudeColumnID",
            "Longitude");

        // Logged before any configuration is read, so the message appears even when a later step
        // throws.
        _Debug.AddDebugMessage("",
            StringStaticWrapper.Concat("Run Geocode.  ID=", super._sID), "", null,
            (XmlElement) eleFilter.getValue(), false);

        // Get the names of the columns containing the geocoding info from eleFilter
        _aGeocodeNames = new rdGeocodeColumnNames(((XmlElement) eleFilter.getValue()), bIsReversed, super._State);
        // Both holders are cleared so the call below starts from null outputs.
        rdGeocodeColumn_sConnectionID.setValue(null);
        rdGeocodeColumn_sConnectionType.setValue(null);
        // May write a ConnectionID attribute back onto the filter element when none was given.
        GetGeocodeConnectionInfo(((XmlElement) eleFilter.getValue()), st, rdGeocodeColumn_sConnectionID,
            rdGeocodeColumn_sConnectionType);
        // Now get the Geocoder object
        _gmap = rdGoogleMap.CreateInstance((String) rdGeocodeColumn_sConnectionType.getValue(), super._Debug,
            super._State);
        // PrepGeocode receives the same bIsReversed flag as rdGeocodeColumnNames, so the geocoder
        // and the column names agree on the mode.
        _gmap.PrepGeocode(super._sID, (String) rdGeocodeColumn_sConnectionID.getValue(), bIsReversed, sLatColumn, sLongColumn);
    }

    // This static routine gets the information about how we are supposed to connect.
    public static void GetGeocodeConnectionInfo(XmlElement eleGeocode, rdState st,
        ObjectRefWrapper sConnID, ObjectRefWrapper sConnType) {
        // Fills sConnID and sConnType, which callers pass as boxed holders and read back
        // afterwards. Every failure, including the configuration exceptions below, leaves through
        // the catch unchanged.
        try {
            ObjectRefWrapper rdGeocodeColumn_eleConnections;

            rdGeocodeColumn_eleConnections = Boxer.Box((XmlElement) null);

            ObjectRefWrapper dummy;

            rdGeocodeColumn_eleConnections.setValue(null);
            // Connections are looked up in the settings document held by st.
            XmlDocument oSettings = st.GetSettings();
            // An absent or empty ConnectionID attribute selects the automatic branch.
            sConnID.setValue(st.sGetAttribute(eleGeocode, "ConnectionID", ""));
            if (StringStaticWrapper.IsNullOrEmpty((String) sConnID.getValue()) == true) {
                // No connection ID is specified, so use the first Nominatim or GoogleMaps connection
                // and remember its ID on the element.
                rdGeocodeColumn_eleConnections.setValue(((XmlElement) oSettings.get_DocumentElement()
                    .SelectSingleNode("Connections/Connection[@Type='Nominatim' or @Type='GoogleMaps']")));
                // SelectSingleNode returns the first match in document order, so if a GoogleMaps
                // connection is listed before a Nominatim one, the GoogleMaps connection is
                // chosen. No match throws, with the element's name filled into the mask.
                if (((rdGeocodeColumn_eleConnections.getValue() == null) == true)) {
                    throw ExceptionStaticWrapper
                        .SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format(
                            _sInvalidConnectionMask, eleGeocode.get_Name())));
                } else {
                    sConnID.setValue(((XmlElement) rdGeocodeColumn_eleConnections.getValue()).GetAttribute("ID"));
                    // Writing the ID back means a later call for the same element takes the
                    // explicit branch instead of searching again.
                    eleGeocode.SetAttribute("ConnectionID", (String) sConnID.getValue());
                }

                // The type is read from the matched node, and the XPath filter admits only Type
                // values of exactly Nominatim or GoogleMaps, so this is always one of those two.
                sConnType.setValue(((XmlElement) rdGeocodeColumn_eleConnections.getValue())
                    .GetAttribute("Type"));
            } else {
                // ** The connection ID was specified, so now we need to make sure its proper connection
                dummy = Boxer.Box("");

                // dummy only fills the by-reference parameter of sGetConnectionInfo; its content
                // is not read afterwards.
                sConnType.setValue(
                    st.sGetConnectionInfo(oSettings, "Type", (String) sConnID.getValue(), dummy));
                // The check is case-sensitive: a connection whose Type is googlemaps, or any other
                // value, throws the same message as a missing connection.
                if (((Operators.CompareString((String) sConnType.getValue(), "GoogleMaps", false) != 0) &&
                    (Operators.CompareString((String) sConnType.getValue(), "Nominatim", false) != 0))) {
                    throw ExceptionStaticWrapper
                        .SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format(
                            _sInvalidConnectionMask, eleGeocode.get_Name())));
                }
            }
            return;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    ///
    ///  <summary> ProcessDataElement does the actual work. 
    ///  It pulls out the elements data and sends it off to the geocoder
    ///  </summary>
    public void ProcessDataElement(ObjectRefWrapper eleData) {
        // Called once per data row. It bundles the row element with the configured column names
        // into rdGeocodeData and passes that bundle, together with the row's holder itself, to the
        // geocoder.
        ObjectRefWrapper rdGeocodeColumn_oGeoData;

        rdGeocodeColumn_oGeoData = Boxer.Box((XmlElement) null);

        rdGeocodeColumn_oGeoData.setValue(new rdGeocodeData(((XmlElement) eleData.getValue()), _aGeocodeNames));
        _gmap.ProcessGeocodeColumn(eleData, (rdGeocodeData) rdGeocodeColumn_oGeoData.getValue());
        return;
    }

    ///
    ///  <summary> UpdateSchema is responsible for adding the columns the geocoder will be filling out.
    ///  The column names to add will come from the rdGoogleMap class.
    ///  </summary>
    public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema) {
        // Adds one string field under sElementName for each name the geocoder reports. If the
        // schema holder holds null, the method returns before the geocoder is asked. Example: a
        // geocoder reporting three names adds three fields, each with 50 as the AddFieldString
        // size argument.
        ObjectRefWrapper rdGeocodeColumn_sFieldName;

        rdGeocodeColumn_sFieldName = Boxer.Box(null);

        // This starting enumerator gives the finally block a non-null value to dispose even if
        // GetGeocodeColumnNames or GetEnumerator throws; the loop header replaces it with the real
        // enumerator.
        List_1$Enumerator je = new List_1$Enumerator(GenericHelper.GetResolvableType(
            "System.Collections.Generic.List`1+Enumerator[System.String]", __Attrib._INSTANCE, 0));

        if (((rdSchema) oSchema.getValue() == null)) {
            return;
        }

        try {
            // ** Include in the analysis table the list of columns where we are
            // ** going to dump each part of the Geocoding.  Different services
            // ** provide different sets of info, so just ask them what they want.
            for (je = _gmap.GetGeocodeColumnNames()
                .GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$(); je.MoveNext();) {
                // Each current item is cast to String before it is stored in the boxed holder.
                rdGeocodeColumn_sFieldName
                    .setValue(StringStaticWrapper.StringCastClass(je.get_Current$LSystem_Object$$$T$$Enumerator$$()));

                ((rdSchema) oSchema.getValue()).AddFieldString(sElementName,
                    (String) rdGeocodeColumn_sFieldName.getValue(), 50);
            }
        } finally {
            ((IDisposable) je).Dispose();
        }

    }

        /**
         * Class object cached by writeObject on its first use.
         */
        private static Class clazz; 
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Constructor used by the runtime's typing layer; it only forwards to the base and sets none
     * of the geocoding state.
     */
    public rdGeocodeColumn(ITypeable typeable)
    {
        super(typeable);     
    }

    /**
     * Returns the metadata instance only when the runtime class is exactly rdGeocodeColumn; an
     * instance of a subclass gets null.
     */
    public Type _GetType()
        throws ClassNotFoundException 
        {return Class.forName("brateBex.rdGeocodeColumn") != getClass() ? null : __Attrib._INSTANCE;    
    }

    /**
     * Writes the fields with default Java serialization, then reports the end of serialization for
     * this class to FormatterServices.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream,
                clazz == null ? (clazz = Class.forName("brateBex.rdGeocodeColumn")) : clazz);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Because T is inferred as an unchecked type, checked exceptions pass through without
        // being declared; no value is ever returned.
        throw (T) thrown;
    }


    /**
     * Metadata describing rdGeocodeColumn for the runtime, shared through the single _INSTANCE.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() 
        {
            // Registers the type name, namespace and flags, then rdFilterBase as the base type.
            addTypeData("brateBex.rdGeocodeColumn", "brateBex", 1048576 /* 100000 */, null, null, null);
            addBaseType("brateBex.rdFilterBase");
        }

        public void createConstructorData() 
        {
            // Describes the four-argument constructor: slot 0 is null, and eleFilter, xmlSettings,
            // dbug and st take positions 1 to 4. The first three carry the same flag value,
            // matching their boxed parameters.
            addConstructorData(".ctor", 6150 /* 1806 */, 0, null, null, new ParameterInfo[]
                {
                    null,
                    createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768 /* 8000 */, null),
                    createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 32768 /* 8000 */, null),
                    createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768 /* 8000 */, null),
                    createParameterInfo("st", "brateBex.rdState", 4, 0, null)
                },
                null);
        }

        public void createFieldData() 
        {
            // Registers the four fields declared above.
            addFieldData("_sInvalidConnectionMask", "_sInvalidConnectionMask", "System.String", 17 /* 11 */, null);
            addFieldData("_gmap", "_gmap", "brateBex.rdGoogleMap", 1, null);
            addFieldData("_nMaxRetries", "_nMaxRetries", "System.Int32", 1, null);
            addFieldData("_aGeocodeNames", "_aGeocodeNames", "brateBex.rdGeocodeColumnNames", 1, null);
        }

        public void createReflectionCache() 
        {     
            InitReflectionCache(1, 0);
        }

        /**
         * Order matters here: the last argument to CreateMethodData equals each name's position in
         * this list, from 0 for GetGeocodeConnectionInfo to 2 for UpdateSchema.
         */
        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[]{
                "GetGeocodeConnectionInfo",
                "ProcessDataElement",
                "UpdateSchema"
            };    
        }

        /**
         * Looks up entries by exact all-lowercase name, so UpdateSchema returns null while
         * updateschema returns its entry; any unknown name returns null.
         */
        protected MethodData[] createMethodData(String method)
        {
            if(method.equals("getgeocodeconnectioninfo"))
            {
                // The by-reference outputs sConnID and sConnType are described as String and carry
                // the same flag as the constructor's boxed parameters.
                return new MethodData[]{
                    CreateMethodData("GetGeocodeConnectionInfo", "GetGeocodeConnectionInfo", 22, 0, null, null, "", new ParameterInfo[]
                        {
                            null, 
                            createParameterInfo("eleGeocode", "System.Xml.XmlElement", 1, 0, null), 
                            createParameterInfo("st", "brateBex.rdState", 2, 0, null), 
                            createParameterInfo("sConnID", "System.String", 3, 32768 /* 8000 */, null), 
                            createParameterInfo("sConnType", "System.String", 4, 32768 /* 8000 */, null)
                        }, null, 0, 0, 0)
                };
            }
            else if(method.equals("processdataelement"))
            {
                return new MethodData[]{
                    CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[]
                        {
                            null, 
                            createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768 /* 8000 */, null)
                        }, null, 0, 0, 1)
                };
            }
            else if(method.equals("updateschema"))
            {
                return new MethodData[]{
                    CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[]
                        {
                            null, 
                            createParameterInfo("sElementName", "System.String", 1, 0, null), 
                            createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768 /* 8000 */, null)
                        }, null, 0, 0, 2)
                };
            }
            else
                return null;
        }



    }
}
