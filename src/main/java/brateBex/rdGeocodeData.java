package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlElement;

/**
 * The geocoder's input from one data row: the values of the columns that rdGeocodeColumnNames
 * names ("" for a column not named or a row without the value).
 */
public class rdGeocodeData extends system.Object {
    private final XmlElement _eleRow;
    private final rdGeocodeColumnNames _names;

    public rdGeocodeData(XmlElement eleRow, rdGeocodeColumnNames names) {
        _eleRow = eleRow;
        _names = names;
    }

    private String value(String sColumn) {
        if (sColumn == null || sColumn.length() == 0) {
            return "";
        }
        return _eleRow.GetAttribute(rdUtility.EncodeDataColumnName(new ObjectRefWrapper(sColumn)));
    }

    public boolean get_bIsReversed() {
        return _names.get_bIsReversed();
    }

    public String get_Latitude() {
        return value(_names.get_LatitudeDataColumn());
    }

    public String get_Longitude() {
        return value(_names.get_LongitudeDataColumn());
    }

    public String get_Place() {
        return value(_names.get_PlaceColumn());
    }

    public String get_HouseNumber() {
        return value(_names.get_HouseNumberColumn());
    }

    public String get_Street() {
        return value(_names.get_StreetColumn());
    }

    /** The house number and the street, as an address line writes them ("12 Main Street"). */
    public String get_StreetWithHouseNumber() {
        return (get_HouseNumber() + " " + get_Street()).trim();
    }

    public String get_City() {
        return value(_names.get_CityColumn());
    }

    public String get_StateProvince() {
        return value(_names.get_StateProvinceColumn());
    }

    public String get_Country() {
        return value(_names.get_CountryColumn());
    }

    public String get_PostalCode() {
        return value(_names.get_PostalCodeColumn());
    }
}
