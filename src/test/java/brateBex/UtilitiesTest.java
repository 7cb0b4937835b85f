/*
 * Calls utility classes directly, without a server. The tests cover date text, query-string
 * editing, case-insensitive enum parsing, delimited lines, column type detection from samples, and
 * the XML of a column map. Three helpers turn Java values into engine types and back: date builds
 * a DateTime, strings builds a typed string list, and items reads such a list back for comparison.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import clr.compiler.Boxer;
import system.DateTime;
import system.ObjectRefWrapper;
import system.Type;
import system.Collections.Generic.List_1;
import system.Reflection.MethodInfo;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** The utility classes called as a library (their engine callers are joined elsewhere). */
class UtilitiesTest {

    /**
     * A DateTime is made in two steps: a blank instance, then __Ctor__ sets year, month, day,
     * hour, minute and second.
     */
    private static DateTime date(int y, int mo, int d, int h, int mi, int s) {
        DateTime dt = new DateTime();
        dt.__Ctor__(y, mo, d, h, mi, s);
        return dt;
    }

    private static List_1 strings(String... values) {
        // With true as its second argument, Type.GetType throws if the list type cannot be
        // resolved, rather than returning null.
        List_1 list = new List_1(Type.GetType("System.Collections.Generic.List`1[System.String]", true));
        for (String v : values) {
            list.Add$V$List_1$LSystem_Object$$$T$$(v);
        }
        return list;
    }

    private static List<Object> items(List_1 list) {
        // List.of rejects null elements, so a list holding a null would fail here.
        return List.of(list.ToArray());
    }

    @Test
    void fastDateTimeRewritesOnlyTheChangedParts() {
        FastDateTime f = new FastDateTime();
        assertEquals("2024-03-05T14:07:09", f.GetDateTime(date(2024, 3, 5, 14, 7, 9)));
        // The same instance is reused, so every part differs from the previous call; year 987 is
        // padded to four digits, "0987".
        assertEquals("0987-11-05T09:07:00", f.GetDateTime(date(987, 11, 5, 9, 7, 0)));
        assertEquals("2024-12-31", f.GetDate(date(2024, 12, 31, 23, 59, 59)));
        assertEquals("23:59:59", f.GetTime(date(2024, 12, 31, 23, 59, 59)));
    }

    @Test
    void queryStringParameterSetAndRemoved() {
        // Every existing "a" is removed and one new "a" is appended after the kept "b"; the space
        // is encoded as "+" and "&" as "%26".
        assertEquals("p?b=2&a=x+y%26z", HTMLUtility.SetQueryStringParameter("p?a=1&b=2&a=3", "a", "x y&z"));
        assertEquals("p?a=1", HTMLUtility.RemoveQueryStringParameter("p?a=1&b=2", "b"));
        // Removing the only parameter also drops the "?".
        assertEquals("p", HTMLUtility.RemoveQueryStringParameter("p?b=2", "b"));
        assertEquals("p?a=1", HTMLUtility.SetQueryStringParameter("p", "a", "1"));
    }

    @Test
    void enumParsedCaseInsensitively() {
        // The TEnum type parameter is bound to rdPredictionType, which TryParse_1 parses into.
        MethodInfo tryParse = new MethodInfo("TryParse", new String[] { "TEnum" }, new Type[] { rdPredictionType.__Attrib._INSTANCE });
        ObjectRefWrapper result = Boxer.Box((Object) null);
        assertTrue(rdEnumUtility.TryParse_1("timeSERIES", result, tryParse));
        assertEquals(rdPredictionType.TimeSeries, ((rdPredictionType) result.getValue()).getValue());
        assertEquals("TimeSeries", rdPredictionTypeString.EnumToString(((rdPredictionType) result.getValue()).getValue()));
        // After a failed parse the result holds Unknown, not the previous TimeSeries.
        assertFalse(rdEnumUtility.TryParse_1("Regression", result, tryParse));
        assertEquals(rdPredictionType.Unknown, ((rdPredictionType) result.getValue()).getValue());
    }

    /** Values joined with qualifier and escape (a backslash escape once doubled twice). */
    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '`', value = {
        "\\|'a','b\\'c','d\\\\e'",
    })
    void delimitedLineJoined(String escape, String line) {
        // Each value is wrapped in single quotes and joined by commas; the quote in b'c becomes \'
        // and the backslash in d\e becomes \\.
        assertEquals(line, rdTextDelimiter.sDelimit(new String[] { "a", "b'c", "d\\e" }, ",", "'", escape));
    }

    @Test
    void columnTypedFromSamples() {
        assertEquals(2, ColumnTypeQualifier.GetColumnDataType(new String[] { "1", "2.5", "x" }, "c", 10));
        assertEquals(3, ColumnTypeQualifier.GetColumnDataType(new String[] { "2024-03-05", "March 5, 2024", "1" }, "c", 10));
        assertEquals(1, ColumnTypeQualifier.GetColumnDataType(new String[] { "x", "y", "1" }, "c", 10));
        // An empty sample array gives 0.
        assertEquals(0, ColumnTypeQualifier.GetColumnDataType(new String[0], "c", 10));
        XmlDocument doc = new XmlDocument();
        // a_x0020_b is the XML-encoded name of the column "a b", with _x0020_ standing for the
        // space; the fourth row lacks the attribute.
        doc.LoadXml("<rdData><r a_x0020_b='x'/><r a_x0020_b='y'/><r a_x0020_b='1'/><r/></rdData>");
        XmlElement[] rows = new XmlElement[4];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (XmlElement) doc.get_DocumentElement().get_ChildNodes().Item(i);
        }
        assertEquals(1, ColumnTypeQualifier.GetColumnDataType(rows, "a b", 10, null));
        // The same rows give a different result once a list of type names is passed instead of
        // null.
        assertEquals(2, ColumnTypeQualifier.GetColumnDataType(rows, "a b", 10, new String[] { "Number", "Date" }));
    }

    @Test
    void columnMapWritten() {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<Column DataType='Number' Categorical='True' ProbabilityColumn='True'><Level>A</Level></Column>");
        rdColumnInfo age = new rdColumnInfo();
        age.SqlAlias = "c1";
        age.OriginalID = "Age";
        age.DataColumn = "Age";
        age.DataType = "Number";
        age.NativeType = "int";
        // The angle brackets in the caption come out escaped in the map's XML.
        age.Caption = "Age <years>";
        rdColumnMap map = new rdColumnMap();
        map.Add(age);
        // The prediction column takes Categorical and the Level child from the element, leaving
        // NativeType and Caption empty.
        map.Add(rdColumnInfo.CreatePredictionColumn(doc.get_DocumentElement(), "Pred"));
        assertEquals("<ColumnMap>"
                + "<Column ID=\"c1\" DataColumn=\"Age\" DataType=\"Number\" NativeType=\"int\" OriginalID=\"Age\" Caption=\"Age &lt;years&gt;\" Categorical=\"False\"></Column>"
                + "<Column ID=\"Pred\" DataColumn=\"Pred\" DataType=\"Number\" NativeType=\"\" OriginalID=\"Pred\" Caption=\"\" Categorical=\"True\"><Level>A</Level></Column>"
                + "</ColumnMap>", map.BuildXmlString());
        // Known original IDs map to their SQL alias (Age to c1, Pred to Pred), and an unknown ID,
        // X, passes through unchanged.
        assertEquals(List.of("c1", "X", "Pred"), items(map.OriginalIdToSqlAlias(strings("Age", "X", "Pred"))));
    }
}
