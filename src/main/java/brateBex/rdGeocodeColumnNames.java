/*
 * Reads and holds the names of the input columns that a geocoding filter draws on, chosen by mode.
 * In forward mode these are the seven address-part attributes of the filter element; in reverse
 * mode they are the latitude and longitude attributes, which must both be non-empty. All values
 * are set once in the constructor and exposed only through getters, so the fields that the chosen
 * mode does not use stay null. The nested __Attrib registers the type, constructor, properties,
 * fields and getters with the runtime's reflection layer.
 */
package brateBex;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

///
///  <summary>Class rdGeocodeColumnNames holds the names of the data columns used for a
/// particular geocoding (either reverse geocoding or geocoding).
///  </summary>
///  
///  <remarks>For geocoding, the address parts (place, house number, street, city, state/province,
///  country, postal code) are read from the filter.  For reverse geocoding, the latitude and
///  longitude data columns are read instead.</remarks>
public class rdGeocodeColumnNames extends system.Object implements ITypeableImplementable, Cloneable
{

    /**
     * Forward-mode column names. In forward mode each is filled with an empty third argument to
     * sGetAttribute; in reverse mode each stays null.
     */
    private String _PlaceColumn = null;
    private String _HouseNumberColumn = null;
    private String _StreetColumn = null;
    private String _CityColumn = null;
    private String _StateProvinceColumn = null;
    private String _CountryColumn = null;
    private String _PostalCodeColumn = null;
    /**
     * Reverse-mode column names: non-empty after a successful reverse-mode construction and null
     * in forward mode.
     */
    private String _LatitudeDataColumn = null;
    private String _LongitudeDataColumn = null;
    /**
     * Mode flag fixed by the constructor; it decides which group of fields is filled.
     */
    private boolean _bIsReversed = false;

    /**
     * Null after a reverse-mode construction; in forward mode it may be empty when the attribute
     * was not given.
     */
    public final String get_PlaceColumn() {
        return _PlaceColumn;
    }
    /**
     * Filled only in forward mode, from HouseNumberDataColumn.
     */
    public final String get_HouseNumberColumn() {
        return _HouseNumberColumn;
    }
    /**
     * Filled only in forward mode, from StreetDataColumn.
     */
    public final String get_StreetColumn() {
        return _StreetColumn;
    }
    /**
     * Filled only in forward mode, from CityDataColumn.
     */
    public final String get_CityColumn() {
        return _CityColumn;
    }
    /**
     * Filled only in forward mode, from StateProvinceDataColumn.
     */
    public final String get_StateProvinceColumn() {
        return _StateProvinceColumn;
    }
    /**
     * Filled only in forward mode, from CountryDataColumn.
     */
    public final String get_CountryColumn() {
        return _CountryColumn;
    }
    /**
     * Filled only in forward mode, from PostalCodeDataColumn.
     */
    public final String get_PostalCodeColumn() {
        return _PostalCodeColumn;
    }
    ///
    ///  <summary>LatitudeDataColumn is the name of the column in an input table that holds
    ///     the latitude data for reverse geocoding.</summary>
    public final String get_LatitudeDataColumn() {
        // Non-empty whenever a reverse-mode construction succeeded; null in forward mode.
        return _LatitudeDataColumn;
    }
    ///
    ///  <summary>LongitudeDataColumn is the name of the column in an input table that holds
    ///     the longitude data for reverse geocoding.</summary>
    public final String get_LongitudeDataColumn() {
        // Non-empty whenever a reverse-mode construction succeeded; null in forward mode.
        return _LongitudeDataColumn;
    }
    ///
    ///  <summary>bIsReversed returns true if the Geocode services is to be called backwards.
    ///  </summary>
    ///  
    ///  <remarks>That is to say, geocoding is the process of taking an address
    ///  and determining a coordinate location.
    ///  reverse geocoding is the process of taking a coordinate and determining nominal address
    ///  information (which can vary by service).</remarks>
    public final boolean get_bIsReversed() {
        // Returns the constructor argument unchanged.
        return _bIsReversed;
    }

    ///
    ///  <summary> Constructor for rdGeocodeColumnNames. Inputs are
    ///  oFilterData - XmlData for the filter, bIsReversed - is this a 
    ///  geocode filter request that is really doing a geocode or a reverse geocode.
    ///  </summary>
    ///  
    ///  <remarks> In reverse geocode mode the latitude and longitude column names
    ///  must be specified; a missing one throws an exception.
    /// </remarks>
    public rdGeocodeColumnNames(XmlElement oFilterData, boolean bIsReversed, rdState st) {
        // Runs the system.Object constructor before any attribute is read.
        super();
        // The whole body sits in a try whose catch rethrows unchanged, so the missing-attribute
        // exceptions reach the caller exactly as thrown.
        try {
            _bIsReversed = bIsReversed;
            // Forward mode reads all seven address attributes without validation, so any or all of
            // them may be empty.
            if (!_bIsReversed) {
                _PlaceColumn = st.sGetAttribute(oFilterData, "PlaceDataColumn", "");
                _HouseNumberColumn = st.sGetAttribute(oFilterData, "HouseNumberDataColumn", "");
                _StreetColumn = st.sGetAttribute(oFilterData, "StreetDataColumn", "");
                _CityColumn = st.sGetAttribute(oFilterData, "CityDataColumn", "");
                _StateProvinceColumn = st.sGetAttribute(oFilterData, "StateProvinceDataColumn", "");
                _CountryColumn = st.sGetAttribute(oFilterData, "CountryDataColumn", "");
                _PostalCodeColumn = st.sGetAttribute(oFilterData, "PostalCodeDataColumn", "");
            } else
            // ** This is reverse geocoding, get long/lat source.
            {
                // Latitude is checked before longitude is read, so when both are missing only the
                // latitude message is raised. Example: an element named X with neither attribute
                // throws "Missing LatitudeDataColumn attribute for X element."
                this._LatitudeDataColumn = st.sGetAttribute(oFilterData, "LatitudeDataColumn", "");
                // An attribute set to an empty value fails the same way as an absent one, because
                // only the length is tested.
                if (StringStaticWrapper.get_Length(_LatitudeDataColumn) == 0) {
                    throw ExceptionStaticWrapper
                        .SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Missing LatitudeDataColumn attribute for ",
                            oFilterData.get_Name(), " element.")));
                }
                // Reached only after a non-empty latitude name, so a longitude message means the
                // latitude attribute was present.
                this._LongitudeDataColumn = st.sGetAttribute(oFilterData, "LongitudeDataColumn", "");
                if (StringStaticWrapper.get_Length(_LongitudeDataColumn) == 0) {
                    throw ExceptionStaticWrapper
                        .SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Missing LongitudeDataColumn attribute for ",
                            oFilterData.get_Name(), " element.")));
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it.
            throw rethrow(thrown);
        }

    }

        /**
         * Class object cached by writeObject on its first use.
         */
        private static Class clazz; 
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Constructor used by the runtime's typing layer; it leaves every column name null and the
     * mode false.
     */
    public rdGeocodeColumnNames(ITypeable typeable)
    {
        super(typeable);     
    }

    /**
     * Returns the metadata instance only when the runtime class is exactly rdGeocodeColumnNames;
     * an instance of a subclass gets null.
     */
    public Type _GetType()
        throws ClassNotFoundException 
        {return Class.forName("brateBex.rdGeocodeColumnNames") != getClass() ? null : __Attrib._INSTANCE;    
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
                clazz == null ? (clazz = Class.forName("brateBex.rdGeocodeColumnNames")) : clazz);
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
     * Metadata describing rdGeocodeColumnNames for the runtime, shared through the single
     * _INSTANCE.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() 
        {
            // The registered base type is System.Object, matching the class's extends clause.
            addTypeData("brateBex.rdGeocodeColumnNames", "brateBex", 0, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() 
        {
            // Describes the three-parameter constructor: slot 0 is null and the element, mode flag
            // and state take positions 1 to 3.
            addConstructorData(".ctor", 6150 /* 1806 */, 0, null, null, new ParameterInfo[]
                {
                    null,
                    createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 0, null),
                    createParameterInfo("bIsReversed", "System.Boolean", 2, 0, null),
                    createParameterInfo("st", "brateBex.rdState", 3, 0, null)
                },
                null);
        }

        public void createPropertyData() 
        {
            // Maps each property name to its get_ method; no setter is registered, matching the
            // getter-only members above.
            addPropertyData("PlaceColumn", "System.String", 0, "get_PlaceColumn", null, null, null);
            addPropertyData("HouseNumberColumn", "System.String", 0, "get_HouseNumberColumn", null, null, null);
            addPropertyData("StreetColumn", "System.String", 0, "get_StreetColumn", null, null, null);
            addPropertyData("CityColumn", "System.String", 0, "get_CityColumn", null, null, null);
            addPropertyData("StateProvinceColumn", "System.String", 0, "get_StateProvinceColumn", null, null, null);
            addPropertyData("CountryColumn", "System.String", 0, "get_CountryColumn", null, null, null);
            addPropertyData("PostalCodeColumn", "System.String", 0, "get_PostalCodeColumn", null, null, null);
            addPropertyData("LatitudeDataColumn", "System.String", 0, "get_LatitudeDataColumn", null, null, null);
            addPropertyData("LongitudeDataColumn", "System.String", 0, "get_LongitudeDataColumn", null, null, null);
            addPropertyData("bIsReversed", "System.Boolean", 0, "get_bIsReversed", null, null, null);
        }

        public void createFieldData() 
        {
            // One entry per private field, in declaration order.
            addFieldData("_PlaceColumn", "_PlaceColumn", "System.String", 1, null);
            addFieldData("_HouseNumberColumn", "_HouseNumberColumn", "System.String", 1, null);
            addFieldData("_StreetColumn", "_StreetColumn", "System.String", 1, null);
            addFieldData("_CityColumn", "_CityColumn", "System.String", 1, null);
            addFieldData("_StateProvinceColumn", "_StateProvinceColumn", "System.String", 1, null);
            addFieldData("_CountryColumn", "_CountryColumn", "System.String", 1, null);
            addFieldData("_PostalCodeColumn", "_PostalCodeColumn", "System.String", 1, null);
            addFieldData("_LatitudeDataColumn", "_LatitudeDataColumn", "System.String", 1, null);
            addFieldData("_LongitudeDataColumn", "_LongitudeDataColumn", "System.String", 1, null);
            addFieldData("_bIsReversed", "_bIsReversed", "System.Boolean", 1, null);
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            // This order sets the index passed as the last argument to CreateMethodData:
            // get_PlaceColumn is 0 and get_bIsReversed is 9.
            return new String[]{
                "get_PlaceColumn",
                "get_HouseNumberColumn",
                "get_StreetColumn",
                "get_CityColumn",
                "get_StateProvinceColumn",
                "get_CountryColumn",
                "get_PostalCodeColumn",
                "get_LatitudeDataColumn",
                "get_LongitudeDataColumn",
                "get_bIsReversed"
            };    
        }

        /**
         * Matches only exact all-lowercase names. Each matching branch returns at once. Example:
         * get_citycolumn yields the entry with index 3, which is the fourth name in
         * GetNonPrivateMethodsNames.
         */
        protected MethodData[] createMethodData(String method)
        {
            if(method.equals("get_bisreversed"))
            {
                // Each getter entry has one unnamed parameter at position 0 that describes the
                // returned type, here System.Boolean.
                return new MethodData[]{
                    CreateMethodData("get_bIsReversed", "get_bIsReversed", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.Boolean", 0, 0, null)
                        }, null, 0, 0, 9)
                };
            }
            if(method.equals("get_citycolumn"))
            {
                // Index 3 matches get_CityColumn's place in the names list.
                return new MethodData[]{
                    CreateMethodData("get_CityColumn", "get_CityColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 3)
                };
            }
            if(method.equals("get_countrycolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_CountryColumn", "get_CountryColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 5)
                };
            }
            if(method.equals("get_housenumbercolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_HouseNumberColumn", "get_HouseNumberColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 1)
                };
            }
            if(method.equals("get_latitudedatacolumn"))
            {
                // Index 7 places get_LatitudeDataColumn eighth in the names list, after the seven
                // address getters.
                return new MethodData[]{
                    CreateMethodData("get_LatitudeDataColumn", "get_LatitudeDataColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 7)
                };
            }
            if(method.equals("get_longitudedatacolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_LongitudeDataColumn", "get_LongitudeDataColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 8)
                };
            }
            if(method.equals("get_placecolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_PlaceColumn", "get_PlaceColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 0)
                };
            }
            if(method.equals("get_postalcodecolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_PostalCodeColumn", "get_PostalCodeColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 6)
                };
            }
            if(method.equals("get_stateprovincecolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_StateProvinceColumn", "get_StateProvinceColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 4)
                };
            }
            // This is the only branch with an else: a name that matches none of the branches falls
            // through every test and returns null here.
            if(method.equals("get_streetcolumn"))
            {
                return new MethodData[]{
                    CreateMethodData("get_StreetColumn", "get_StreetColumn", 2054, 0, null, null, "", new ParameterInfo[]
                        {                        
                            createParameterInfo(null, "System.String", 0, 0, null)
                        }, null, 0, 0, 2)
                };
            }
            else
                return null;
        }

    }
}
