package brateBex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * The reader of a DataLayer Type="ActiveSQL": the rows of its SQL, as rdSqlReader reads them, from
 * the row FirstRow (counted from 1) on, RowCount of them, when these are set (a page of a table);
 * the whole result's row count goes into FullResultsetRowCount, with rdRowCountKnown. The layer's
 * SqlTimePeriodColumn and SqlConditionFilter children narrow the query (see QuerySql).
 */
public class rdActiveSqlReader extends rdSqlReader {
    private static final Pattern COMPARE_TOKEN = Pattern.compile("@Compare\\.([^~]*)~");
    /** The EXTRACT field of each TimePeriod of a SqlTimePeriodColumn; Date and Day give the date (yyyy-MM-dd). */
    private static final Map<String, String> PERIOD_FIELDS = Map.of("Year", "YEAR", "Quarter", "QUARTER", "Month", "MONTH", "DayOfMonth", "DAY",
            "DayOfYear", "DOY", "Hour", "HOUR", "Minute", "MINUTE");

    private final int _nFirstRow;
    private final int _nLastRow;
    private int _nRow;

    public rdActiveSqlReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
        _nFirstRow = Integer.parseInt(st.sGetAttribute(_eleDataLayer, "FirstRow", "1").trim());
        String sRowCount = st.sGetAttribute(_eleDataLayer, "RowCount", "").trim();
        _nLastRow = sRowCount.length() == 0 ? Integer.MAX_VALUE : _nFirstRow + Integer.parseInt(sRowCount) - 1;
    }

    /**
     * The layer's SQL, kept as it is inside the query: each SqlTimePeriodColumn adds a column under
     * its ID, the TimePeriod (or DateGroupByOperator) of its DataColumn's date as TimePeriodColumn
     * writes it; each SqlConditionFilter keeps the rows of its SqlExpression, where @Compare.ID~
     * stands for its SqlCompareFilter child of that ID: DataColumn CompareType ?, with the
     * CompareValue as the parameter.
     */
    protected String QuerySql(String sSql, List<String> values) {
        StringBuilder sPeriods = new StringBuilder();
        XmlNodeList periods = _eleDataLayer.SelectNodes("SqlTimePeriodColumn");
        for (int i = 0; i < periods.get_Count(); i++) {
            XmlElement ele = (XmlElement) periods.get_ItemOf(i);
            String sPeriod = _State.sGetAttribute(ele, "TimePeriod", _State.sGetAttribute(ele, "DateGroupByOperator", ""));
            String sDate = "CAST(" + Identifier(_State.sGetAttribute(ele, "DataColumn", "")) + " AS timestamp)";
            if (sPeriod.equals("Date") || sPeriod.equals("Day")) {
                sPeriods.append(", to_char(").append(sDate).append(", 'YYYY-MM-DD')");
            } else if (PERIOD_FIELDS.containsKey(sPeriod)) {
                sPeriods.append(", CAST(EXTRACT(").append(PERIOD_FIELDS.get(sPeriod)).append(" FROM ").append(sDate).append(") AS integer)");
            } else {
                throw new RuntimeException("Invalid TimePeriod attribute for a SqlTimePeriodColumn: " + sPeriod);
            }
            sPeriods.append(" AS ").append(Identifier(ele.GetAttribute("ID")));
        }
        if (sPeriods.length() > 0) {
            sSql = "SELECT *" + sPeriods + " FROM (" + sSql + ") rdActiveSql";
        }
        List<String> conditions = new ArrayList<>();
        XmlNodeList filters = _eleDataLayer.SelectNodes("SqlConditionFilter");
        for (int i = 0; i < filters.get_Count(); i++) {
            XmlElement ele = (XmlElement) filters.get_ItemOf(i);
            Matcher m = COMPARE_TOKEN.matcher(ele.GetAttribute("SqlExpression"));
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                XmlElement eleCompare = (XmlElement) ele.SelectSingleNode("SqlCompareFilter[@ID=" + rdUtility.XPathQuote(m.group(1)) + "]");
                if (eleCompare == null) {
                    throw new RuntimeException("No matching SqlCompareFilter ID found for the @Compare." + m.group(1) + "~ token.");
                }
                int nCompare = rdFilterBase.CompareTypeOf(_State.sGetAttribute(eleCompare, "CompareType", ""));
                m.appendReplacement(sb, Matcher.quoteReplacement(Identifier(_State.sGetAttribute(eleCompare, "DataColumn", "")) + " "
                        + rdFilterBase.SYMBOLS[nCompare < 0 ? rdFilterBase.eComparisonType.Equal : nCompare] + " ?"));
                values.add(_State.sGetAttribute(eleCompare, "CompareValue", ""));
            }
            conditions.add(m.appendTail(sb).toString());
        }
        return conditions.isEmpty() ? sSql : "SELECT * FROM (" + sSql + ") rdActiveSql WHERE (" + String.join(") AND (", conditions) + ")";
    }

    /** A column name as a quoted SQL identifier. */
    private static String Identifier(String sColumn) {
        return "\"" + sColumn.replace("\"", "\"\"") + "\"";
    }

    protected XmlElement ReadRow() {
        XmlElement row;
        while ((row = super.ReadRow()) != null) {
            _nRow++;
            if (_nRow >= _nFirstRow && _nRow <= _nLastRow) {
                return row;
            }
        }
        SetFullResultsetRowCount(_eleDataLayer, _nRow, true);
        return null;
    }
}
