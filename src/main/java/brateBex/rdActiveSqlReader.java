package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlElement;

/**
 * The reader of a DataLayer Type="ActiveSQL": the rows of its SQL, as rdSqlReader reads them, from
 * the row FirstRow (counted from 1) on, RowCount of them, when these are set (a page of a table);
 * the whole result's row count goes into FullResultsetRowCount, with rdRowCountKnown.
 */
public class rdActiveSqlReader extends rdSqlReader {
    private final int _nFirstRow;
    private final int _nLastRow;
    private int _nRow;

    public rdActiveSqlReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
        _nFirstRow = Integer.parseInt(st.sGetAttribute(_eleDataLayer, "FirstRow", "1").trim());
        String sRowCount = st.sGetAttribute(_eleDataLayer, "RowCount", "").trim();
        _nLastRow = sRowCount.length() == 0 ? Integer.MAX_VALUE : _nFirstRow + Integer.parseInt(sRowCount) - 1;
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
