package brateBex.Highcharts;

import brateBex.Highcharts.Attributes.XPathAttribute;

import clr.System.ObjectStaticWrapper;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;

import system.ClrBoolean;
import system.ClrDouble;
import system.ClrInt32;
import system.ClrInt64;
import system.Collections.Generic.KeyValuePair_2;
import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.Nullable_1;
import system.Reflection.PropertyInfo;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;

/**
 * Writes chart options (a series with its data points, or any other option object) as the JSON
 * that the chart client reads. An object's properties come from its class's metadata, the most
 * derived one of a re-declared property only, each under its name without a trailing "_" (type_ is
 * "type"). A JsonIgnore property is left out; a null or empty value is left out unless its
 * property is Required; an unset XPathAttribute property takes the theme's value at its path.
 * Lists and arrays are arrays, dictionary entries [key, value] pairs (a gauge's stops).
 */
public final class HighchartsJson {
    private static final Type JSON_IGNORE = Type.GetType("brateBex.Highcharts.JsonIgnore", true);
    private static final Type REQUIRED = Type.GetType("brateBex.Highcharts.Required", true);
    private static final Type XPATH = Type.GetType("brateBex.Highcharts.Attributes.XPathAttribute", true);

    private HighchartsJson() {
    }

    /** The JSON of the options; xmlTheme (or null) gives the values of unset XPathAttribute properties. */
    public static String Serialize(Object options, XmlDocument xmlTheme) {
        StringWriter sw = new StringWriter();
        try {
            write(new JsonWriter(sw), options, xmlTheme);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sw.toString();
    }

    private static void write(JsonWriter w, Object value, XmlDocument xmlTheme) throws IOException {
        Object v = value instanceof Nullable_1 ? Nullable_1.Box((Nullable_1) value, null) : value;
        if (v == null) {
            w.nullValue();
        } else if (v instanceof String) {
            w.value((String) v);
        } else if (v instanceof Boolean || v instanceof ClrBoolean) {
            w.value(v instanceof Boolean ? (Boolean) v : ((ClrBoolean) v).booleanValue());
        } else if (v instanceof Number) {
            w.value((Number) v);
        } else if (v instanceof ClrInt32 || v instanceof ClrInt64 || v instanceof ClrDouble) {
            w.value(v instanceof ClrInt32 ? ((ClrInt32) v).getValue() : v instanceof ClrInt64 ? ((ClrInt64) v).getValue() : ((ClrDouble) v).getValue());
        } else if (v instanceof KeyValuePair_2) {
            w.beginArray();
            write(w, ((KeyValuePair_2) v).get_Key(), xmlTheme);
            write(w, ((KeyValuePair_2) v).get_Value(), xmlTheme);
            w.endArray();
        } else if (v instanceof Object[]) {
            w.beginArray();
            for (Object item : (Object[]) v) {
                write(w, item, xmlTheme);
            }
            w.endArray();
        } else if (v instanceof IEnumerable) {
            w.beginArray();
            IEnumerator e = ((IEnumerable) v).GetEnumerator();
            while (e.MoveNext()) {
                write(w, e.get_Current(), xmlTheme);
            }
            w.endArray();
        } else {
            w.beginObject();
            for (PropertyInfo p : ObjectStaticWrapper.GetType(v).GetProperties()) {
                if (p.GetCustomAttributes(JSON_IGNORE, true).length > 0) {
                    continue;
                }
                Object pv = p.GetValue(v, null);
                pv = pv instanceof Nullable_1 ? Nullable_1.Box((Nullable_1) pv, null) : pv;
                Object[] xpath = p.GetCustomAttributes(XPATH, true);
                if (pv == null && xmlTheme != null && xpath.length > 0) {
                    XmlNode node = xmlTheme.SelectSingleNode(((XPathAttribute) xpath[0]).get_XPath());
                    pv = node == null ? null : node.get_InnerText();
                }
                if (pv == null && p.GetCustomAttributes(REQUIRED, true).length == 0) {
                    continue;
                }
                String name = p.get_Name();
                w.name(name.endsWith("_") ? name.substring(0, name.length() - 1) : name);
                write(w, pv, xmlTheme);
            }
            w.endObject();
        }
    }
}
