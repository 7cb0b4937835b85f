package brateBex;

import com.google.gson.stream.JsonWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlConvert;
import system.Xml.XmlReader;
import system.Xml.XmlElement;

/**
 * The output of a JsonData element: its rows as a JSON array of objects (one string member per
 * column, named as the column), or, with a JsonVarName, a script that sets that variable to it.
 */
public final class rdJSON {
    private static final Pattern TOKEN = Pattern.compile("@\\w+\\.[^~@]*~");

    private rdJSON() {
    }

    /** Whether the JsonVarName means plain JSON (no variable): it is blank. */
    public static boolean IsExcludeJsonVar(String sJsonVarName) {
        return sJsonVarName == null || sJsonVarName.trim().length() == 0;
    }

    /** Replaces the tokens of a text, each value escaped for a JavaScript/JSON string. */
    public static String sReplaceTokens(String sText, rdState st) {
        Matcher m = TOKEN.matcher(sText);
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        while (m.find()) {
            String sValue = st.sReplaceTokens(m.group(), false, null, "", false, null, false, false, null);
            if (!sValue.equals(m.group())) {
                String sQuoted = quote(sValue);
                sb.append(sText, pos, m.start()).append(sQuoted, 1, sQuoted.length() - 1);
                pos = m.end();
            }
        }
        return sb.append(sText.substring(pos)).toString();
    }

    private static String quote(String s) {
        try {
            StringWriter out = new StringWriter();
            new JsonWriter(out).value(s).close();
            return out.toString();
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** The JSON (or script) of the JsonData element eleDef for the rows of streamData (none: an empty array). */
    public static String sProcess_IncludeJSON(ObjectRefWrapper eleDef, ObjectRefWrapper st, ObjectRefWrapper dbug, ObjectRefWrapper sbHead, boolean bFromDataDefinition, ObjectRefWrapper streamData) {
        StringWriter out = new StringWriter();
        try {
            JsonWriter json = new JsonWriter(out);
            json.beginArray();
            if (streamData.getValue() != null) {
                XmlReader reader = EngineUtilities.OpenInputXmlStream(streamData, false);
                while (reader.Read()) {
                    if (reader.get_NodeType() == 1 && reader.get_Depth() == 1) {
                        json.beginObject();
                        for (boolean b = reader.MoveToFirstAttribute(); b; b = reader.MoveToNextAttribute()) {
                            json.name(XmlConvert.DecodeName(reader.get_Name())).value(reader.get_Value());
                        }
                        reader.MoveToElement();
                        json.endObject();
                    }
                }
                reader.Close();
                ((Stream) streamData.getValue()).set_Position(0);
            }
            json.endArray();
            json.close();
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
        String sJsonVarName = ((rdState) st.getValue()).sGetAttribute((XmlElement) eleDef.getValue(), "JsonVarName", "");
        return IsExcludeJsonVar(sJsonVarName) ? out.toString() : "var " + sJsonVarName + " = " + out + ";";
    }
}
