/*
 * Reads a CSV file for the data layer as one XML row element per record. The constructor opens the
 * file, skips a leading byte order mark and, when set, takes column names from the first record.
 * ReadRow then turns each later record into an element, naming columns beyond the known ones
 * Column1, Column2 and so on. readRecord splits a record into fields, following quoted fields
 * across line breaks, and Close releases the file after the parent's close.
 */
package brateBex;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;

/**
 * The reader of a DataLayer Type="CSV": the comma-separated file named by CsvFile (a relative name
 * is in the application folder), fields optionally in double quotes (a doubled quote inside is a
 * quote). With ColumnNamesInFirstRow="True" the first record names the columns, otherwise they are
 * Column1, Column2, ...
 */
public class rdCsvReader extends rdReaderParent {
    private final BufferedReader _in;
    private final List<String> _aColumns = new ArrayList<>();

    public rdCsvReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
        _sInputFileName = PhysicalFileName(st.sGetAttribute(_eleDataLayer, "CsvFile", ""));
        try {
            _in = Files.newBufferedReader(Paths.get(_sInputFileName), StandardCharsets.UTF_8);
            // a byte order mark (as a StreamWriter in UTF-8 writes) is not part of the first column's name
            _in.mark(1);
            // One character is read; reset puts it back when it is not the mark, so the first
            // column keeps it.
            if (_in.read() != '\uFEFF') {
                _in.reset();
            }
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
        if (st.sGetAttribute(_eleDataLayer, "ColumnNamesInFirstRow", "False").equalsIgnoreCase("True")) {
            List<String> header = readRecord();
            // readRecord gives null for a file with no non-blank line, which leaves no named
            // columns.
            if (header != null) {
                for (String s : header) {
                    _aColumns.add(rdUtility.EncodeDataColumnName(new ObjectRefWrapper(s.trim())));
                    if (_bGenerateSchema) {
                        _oSchemaManager.AddFieldString(_sElementName, _aColumns.get(_aColumns.size() - 1), 50);
                    }
                }
            }
        }
    }

    protected XmlElement ReadRow() {
        List<String> fields = readRecord();
        if (fields == null) {
            return null;
        }
        XmlElement row = _xDoc.CreateElement(_sElementName);
        for (int i = 0; i < fields.size(); i++) {
            // A record with more fields than any before adds a name: with a two-name header, a
            // third field becomes Column3. A record with fewer fields leaves the missing
            // attributes unset.
            if (i == _aColumns.size()) {
                _aColumns.add("Column" + (i + 1));
                if (_bGenerateSchema) {
                    _oSchemaManager.AddFieldString(_sElementName, _aColumns.get(i), 50);
                }
            }
            row.SetAttribute(_aColumns.get(i), fields.get(i));
        }
        return row;
    }

    /** The fields of the next record (a quoted field may hold line breaks); null at the end. */
    private List<String> readRecord() {
        try {
            String line = _in.readLine();
            // Blank lines are skipped, so they never yield an empty row.
            while (line != null && line.length() == 0) {
                line = _in.readLine();
            }
            if (line == null) {
                return null;
            }
            List<String> fields = new ArrayList<>();
            StringBuilder field = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; ; i++) {
                // Inside quotes the field goes on to the next line with a '\n'. i = -1 makes the
                // loop's i++ restart at 0. An unclosed quote at the end of the file ends the
                // record.
                if (i == line.length()) {
                    if (!quoted) {
                        break;
                    }
                    String next = _in.readLine();
                    if (next == null) {
                        break;
                    }
                    field.append('\n');
                    line = next;
                    i = -1;
                    continue;
                }
                char c = line.charAt(i);
                // Within quotes a doubled quote is one literal quote: "a""b" gives a"b.
                if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    // Quote characters only switch the quoted state and are never kept.
                    quoted = !quoted;
                } else if (c == ',' && !quoted) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(c);
                }
            }
            // The last field is always added, so "a," gives the two fields "a" and "".
            fields.add(field.toString());
            return fields;
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    public void Close() {
        super.Close();
        try {
            _in.close();
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
    }
}
