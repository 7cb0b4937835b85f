package brateBex;

import system.Guid;
import system.IO.FileStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;

/**
 * Helpers of the data layer engine: row streams, temporary files and attribute values.
 */
public final class EngineUtilities {
    private EngineUtilities() {
    }

    /** "True"/"False" (any case), or a number (0 is false); anything else gives bDefault. */
    public static boolean ConvertToBoolean(String sValue, boolean bDefault) {
        String s = sValue == null ? "" : sValue.trim();
        if (s.equalsIgnoreCase("True") || s.equalsIgnoreCase("False")) {
            return s.equalsIgnoreCase("True");
        }
        try {
            return Double.parseDouble(s) != 0;
        } catch (NumberFormatException e) {
            return bDefault;
        }
    }

    /** The entries of a comma list, each trimmed. */
    public static String[] SplitString(String sList) {
        String[] a = sList.split(",", -1);
        for (int i = 0; i < a.length; i++) {
            a[i] = a[i].trim();
        }
        return a;
    }

    /**
     * An XML reader over a row stream from its start. A closed file stream is opened again by its
     * name (and given back in stream). bCloseInput: closing the reader closes the stream.
     */
    public static XmlReader OpenInputXmlStream(ObjectRefWrapper stream, boolean bCloseInput) {
        Stream s = (Stream) stream.getValue();
        if (s instanceof FileStream && !s.get_CanRead()) {
            s = new FileStream(((FileStream) s).get_Name(), 3, 1);
            stream.setValue(s);
        }
        if (s.get_CanSeek()) {
            s.set_Position(0);
        }
        XmlReaderSettings settings = new XmlReaderSettings();
        settings.set_CheckCharacters(false);
        settings.set_CloseInput(bCloseInput);
        settings.set_XmlResolver(null);
        return XmlReader.Create(s, settings);
    }

    /** The number of rows (elements at depth 1) of a row stream; the stream stays open. */
    public static int CountXmlRows(ObjectRefWrapper stream) {
        XmlReader reader = OpenInputXmlStream(stream, false);
        int n = 0;
        while (reader.Read()) {
            if (reader.get_NodeType() == 1 && reader.get_Depth() == 1) {
                n++;
            }
        }
        reader.Close();
        ((Stream) stream.getValue()).set_Position(0);
        return n;
    }

    /** A new unique file name in the folder: the prefix, a Guid and ".xml". */
    public static String TempXmlFileName(String sFolder, String sPrefix) {
        return TempFileName(sFolder, sPrefix, ".xml");
    }

    public static String TempFileName(String sFolder, String sPrefix, String sExtension) {
        return sFolder + rdState.GetSlash() + sPrefix + Guid.NewGuid() + sExtension;
    }

    /** A number of a row as a Decimal; blank or not a number gives 0. */
    public static system.Decimal ConvertToDecimal(String sValue) {
        return isNumber(sValue) ? Microsoft.VisualBasic.CompilerServices.Conversions.ToDecimal(sValue) : new system.Decimal();
    }

    /** A number of a row as an integer (rounded as VB does); blank or not a number gives 0. */
    public static int ConvertToInteger(String sValue) {
        return isNumber(sValue) ? Microsoft.VisualBasic.CompilerServices.Conversions.ToInteger(sValue) : 0;
    }

    /** A number of a row as a double; blank or not a number gives 0, or throws when bThrowOnError. */
    public static double ConvertToDouble(String sValue, boolean bThrowOnError) {
        return isNumber(sValue) || bThrowOnError ? Microsoft.VisualBasic.CompilerServices.Conversions.ToDouble(sValue) : 0;
    }

    private static boolean isNumber(String sValue) {
        return sValue != null && sValue.length() > 0 && Microsoft.VisualBasic.CompilerServices.Versioned.IsNumeric(sValue);
    }
}
