package brateBex;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The schema of a data layer's rows: {@code <rdDataLayerSchema><Table ID="row element"><Column
 * ID="column" DataType="Text|Integer|Number|DateTime" Size="..."/></Table></rdDataLayerSchema>}.
 * The reader adds the columns it reads; each filter changes them as it changes the rows. Adding a
 * column that the table already has leaves it as it is.
 */
public class rdSchema extends system.Object {
    private final XmlDocument _xmlSchema = new XmlDocument();

    public rdSchema() {
        _xmlSchema.LoadXml("<rdDataLayerSchema/>");
    }

    public XmlDocument get_Schema() {
        return _xmlSchema;
    }

    public void AddFieldString(String sTableID, String sColumnID, String sSize) {
        addField(sTableID, sColumnID, "Text", sSize);
    }

    public void AddFieldString(String sTableID, String sColumnID, int nSize) {
        addField(sTableID, sColumnID, "Text", String.valueOf(nSize));
    }

    public void AddFieldInteger(String sTableID, String sColumnID, String sSize) {
        addField(sTableID, sColumnID, "Integer", sSize);
    }

    /** A decimal column; sSize is "precision,scale" (e.g. "18,4"). */
    public void AddFieldNumeric(String sTableID, String sColumnID, String sSize) {
        addField(sTableID, sColumnID, "Number", sSize);
    }

    public void AddFieldDateTime(String sTableID, String sColumnID) {
        addField(sTableID, sColumnID, "DateTime", "");
    }

    private void addField(String sTableID, String sColumnID, String sDataType, String sSize) {
        XmlElement eleTable = null;
        for (XmlNode n = _xmlSchema.get_DocumentElement().get_FirstChild(); n != null; n = n.get_NextSibling()) {
            if (((XmlElement) n).GetAttribute("ID").equals(sTableID)) {
                eleTable = (XmlElement) n;
            }
        }
        if (eleTable == null) {
            eleTable = (XmlElement) _xmlSchema.get_DocumentElement().AppendChild(_xmlSchema.CreateElement("Table"));
            eleTable.SetAttribute("ID", sTableID);
        }
        for (XmlNode n = eleTable.get_FirstChild(); n != null; n = n.get_NextSibling()) {
            if (((XmlElement) n).GetAttribute("ID").equals(sColumnID)) {
                return;
            }
        }
        XmlElement eleColumn = (XmlElement) eleTable.AppendChild(_xmlSchema.CreateElement("Column"));
        eleColumn.SetAttribute("ID", sColumnID);
        eleColumn.SetAttribute("DataType", sDataType);
        if (sSize.length() > 0) {
            eleColumn.SetAttribute("Size", sSize);
        }
    }
}
