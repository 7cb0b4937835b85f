package brateBex;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The reader of a DataLayer Type="SQL": runs the SQL of its Source attribute over JDBC on the
 * connection named by ConnectionID (_Settings /Setting/Connections/Connection[@ID]; Type
 * "PostgreSQL" with the attributes PostgreSqlServer, PostgreSqlPort, PostgreSqlDatabase,
 * PostgreSqlUser and PostgreSqlPassword). Values always go as parameters: each "?" of the SQL takes
 * the Value of the next SqlParameter child (or SqlParameters/SqlParameter), and each token (@Request.x~, ...) becomes a "?" with the
 * token's value (a token written in single quotes, '@Request.x~', is replaced with its quotes; a longer
 * literal with tokens in it, '%@Request.x~%', becomes one "?" with its text, tokens replaced); the
 * rest of the SQL is sent as it is written. A statement without a result set gives no rows. Each row
 * of the result is an element with one attribute per non-null column.
 */
public class rdSqlReader extends rdReaderParent {
    private static final Pattern TOKEN_OR_PLACEHOLDER = Pattern.compile("@\\w+\\.[^~@]*~|'(?:[^']|'')*'|\\?");

    private final Connection _conn;
    private final PreparedStatement _stmt;
    private ResultSet _rs;
    private final List<String> _aColumns = new ArrayList<>();

    public rdSqlReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
        try {
            _conn = OpenConnection(_xmlSettings, st.sGetAttribute(_eleDataLayer, "ConnectionID", ""), st);
            List<String> values = new ArrayList<>();
            String sSql = QuerySql(ParameterizeSql(_eleDataLayer.GetAttribute("Source"), _eleDataLayer, st, values), values);
            _Debug.AddDebugMessage("", "SQL", sSql, null, _eleDataLayer, false);
            _stmt = _conn.prepareStatement(sSql);
            for (int i = 0; i < values.size(); i++) {
                _stmt.setString(i + 1, values.get(i));
            }
            if (_stmt.execute()) {
                _rs = _stmt.getResultSet();
                ResultSetMetaData meta = _rs.getMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    String sColumn = rdUtility.EncodeDataColumnName(new ObjectRefWrapper(meta.getColumnLabel(i)));
                    _aColumns.add(sColumn);
                    if (_bGenerateSchema) {
                        addSchemaColumn(sColumn, meta.getColumnType(i), meta.getPrecision(i), meta.getScale(i));
                    }
                }
            }
        } catch (SQLException | RuntimeException e) {
            Close();
            throw sneaky(e);
        }
    }

    /**
     * A JDBC connection to the _Settings connection of the ID (PostgreSQL, with the string
     * parameters sent untyped so that the server types them as the SQL needs).
     */
    public static Connection OpenConnection(system.Xml.XmlDocument xmlSettings, String sConnectionID, rdState st) throws SQLException {
        XmlElement eleConn = PostgreSqlConnection(xmlSettings, sConnectionID, st);
        String sUrl = "jdbc:postgresql://" + st.sGetAttribute(eleConn, "PostgreSqlServer", "localhost") + ":" + st.sGetAttribute(eleConn, "PostgreSqlPort", "5432")
                + "/" + st.sGetAttribute(eleConn, "PostgreSqlDatabase", "") + "?stringtype=unspecified";
        return DriverManager.getConnection(sUrl, st.sGetAttribute(eleConn, "PostgreSqlUser", ""), st.sGetAttribute(eleConn, "PostgreSqlPassword", ""));
    }

    /** The ODBC connection string of the _Settings connection of the ID, for PostgreSQL's ODBC driver. */
    public static String OdbcConnectionString(String sConnectionID, rdState st) {
        XmlElement eleConn = PostgreSqlConnection(null, sConnectionID, st);
        return "Driver={PostgreSQL Unicode};Server=" + st.sGetAttribute(eleConn, "PostgreSqlServer", "localhost") + ";Port=" + st.sGetAttribute(eleConn, "PostgreSqlPort", "5432")
                + ";Database=" + st.sGetAttribute(eleConn, "PostgreSqlDatabase", "") + ";Uid=" + st.sGetAttribute(eleConn, "PostgreSqlUser", "")
                + ";Pwd=" + st.sGetAttribute(eleConn, "PostgreSqlPassword", "");
    }

    /** The _Settings Connection element of the ID, a PostgreSQL one (the settings are read when xmlSettings is null). */
    private static XmlElement PostgreSqlConnection(system.Xml.XmlDocument xmlSettings, String sConnectionID, rdState st) {
        if (xmlSettings == null) {
            xmlSettings = new system.Xml.XmlDocument();
            xmlSettings.LoadXml(st.sGetDefinition("_Settings", "", false, false, false, true, null, false, false));
        }
        XmlNode node = xmlSettings.SelectSingleNode("//Setting/Connections/Connection[@ID=" + rdUtility.XPathQuote(sConnectionID) + "]");
        if (node == null) {
            throw new RuntimeException("No connection with ID \"" + sConnectionID + "\" in _Settings.");
        }
        XmlElement eleConn = (XmlElement) node;
        if (!st.sGetAttribute(eleConn, "Type", "").equalsIgnoreCase("PostgreSQL")) {
            throw new RuntimeException("The connection \"" + sConnectionID + "\" is not of a supported type (PostgreSQL).");
        }
        return eleConn;
    }

    /** The query sent for the layer's SQL (parameterized; values holds its parameter values, and takes those the query adds). */
    protected String QuerySql(String sSql, List<String> values) {
        return sSql;
    }

    /** The SQL with each token turned into "?"; values gets the parameter values in order. */
    static String ParameterizeSql(String sSql, XmlElement eleDataLayer, rdState st, List<String> values) {
        XmlNodeIterator parameters = new XmlNodeIterator(eleDataLayer.SelectNodes("SqlParameter|SqlParameters/SqlParameter"));
        StringBuilder sb = new StringBuilder();
        Matcher m = TOKEN_OR_PLACEHOLDER.matcher(sSql);
        int pos = 0;
        while (m.find()) {
            String s = m.group();
            if (s.equals("?")) {
                XmlElement eleParam = parameters.next();
                if (eleParam == null) {
                    throw new RuntimeException("The SQL has more parameters than SqlParameter elements: " + sSql);
                }
                values.add(st.sGetAttribute(eleParam, "Value", ""));
            } else {
                String sToken = s.startsWith("'") ? s.substring(1, s.length() - 1).replace("''", "'") : s;
                String sValue = st.sReplaceTokens(sToken, false, null, "", false, null, false, false, null);
                if (sValue.equals(sToken)) {
                    continue;
                }
                sb.append(sSql, pos, m.start()).append('?');
                pos = m.end();
                values.add(sValue);
            }
        }
        return sb.append(sSql.substring(pos)).toString();
    }

    private static final class XmlNodeIterator {
        private final system.Xml.XmlNodeList list;
        private int i;

        XmlNodeIterator(system.Xml.XmlNodeList list) {
            this.list = list;
        }

        XmlElement next() {
            return i < list.get_Count() ? (XmlElement) list.get_ItemOf(i++) : null;
        }
    }

    private void addSchemaColumn(String sColumn, int nType, int nPrecision, int nScale) {
        switch (nType) {
            case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: case Types.BIGINT:
                _oSchemaManager.AddFieldInteger(_sElementName, sColumn, String.valueOf(nPrecision));
                break;
            case Types.NUMERIC: case Types.DECIMAL: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
                _oSchemaManager.AddFieldNumeric(_sElementName, sColumn, nPrecision + "," + nScale);
                break;
            case Types.DATE: case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE:
                _oSchemaManager.AddFieldDateTime(_sElementName, sColumn);
                break;
            default:
                _oSchemaManager.AddFieldString(_sElementName, sColumn, nPrecision);
        }
    }

    protected XmlElement ReadRow() {
        try {
            if (_rs == null || !_rs.next()) {
                return null;
            }
            XmlElement row = _xDoc.CreateElement(_sElementName);
            for (int i = 0; i < _aColumns.size(); i++) {
                Object value = _rs.getObject(i + 1);
                if (value != null) {
                    row.SetAttribute(_aColumns.get(i), valueText(value));
                }
            }
            return row;
        } catch (SQLException e) {
            throw sneaky(e);
        }
    }

    /** A column value as text: dates as yyyy-MM-ddTHH:mm:ss, numbers plain, booleans True/False. */
    private static String valueText(Object value) {
        if (value instanceof Timestamp) {
            return ((Timestamp) value).toLocalDateTime().withNano(0).toString().replaceFirst("T(\\d\\d:\\d\\d)$", "T$1:00");
        }
        if (value instanceof java.sql.Date) {
            return ((java.sql.Date) value).toLocalDate() + "T00:00:00";
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "True" : "False";
        }
        return value.toString();
    }

    /** Records the full row count of a data layer's result (rdRowCountKnown when it is known). */
    public static void SetFullResultsetRowCount(XmlElement eleDataLayer, int nRowCount, boolean bKnown) {
        eleDataLayer.SetAttribute("FullResultsetRowCount", String.valueOf(nRowCount));
        if (bKnown) {
            eleDataLayer.SetAttribute("rdRowCountKnown", "True");
        }
    }

    public void Close() {
        try {
            if (_conn != null) {
                _conn.close();
            }
        } catch (SQLException e) {
            throw sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
