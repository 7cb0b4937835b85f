package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The query builder's metadata: the tables (Table ID, with a Column per ColumnName, FriendlyName
 * and DataType) that an ActiveSQL DataLayer's MetadataID names. The metadata builder saves each
 * metadata as the definition _Definitions/_Metadata/&lt;MetadataID&gt;.lgx.
 */
public final class rdQueryBuilder {
    private rdQueryBuilder() {
    }

    /** The metadata document of the ID, read from its definition, into xmlMetadata (the settings, trace and bReload are not needed to find it). */
    public static void GetMetadataXmlDocument(String sMetadataID, XmlElement eleSettings, rdState st, rdDebug dbug, ObjectRefWrapper xmlMetadata, boolean bReload) {
        XmlDocument xml = new XmlDocument();
        xml.LoadXml(st.sGetDefinition(sMetadataID, "Metadata", false, false, false, false, null, false, false));
        xmlMetadata.setValue(xml);
    }

    /**
     * Puts the metadata's Table of each StartTable and Join of a saved query in the query (in place
     * of the one saved before), so that the query holds its tables as the metadata has them now; a
     * table the metadata no longer has is left out.
     */
    public static void UpdateSaveXmlWithTables(XmlElement eleQueryBuilder, XmlDocument xmlMetadata) {
        for (XmlElement eleTable : rdAnalysisGrid10.Elements(eleQueryBuilder, "StartTable | Join")) {
            String sTable = rdUtility.XPathQuote(eleTable.GetAttribute("TableID"));
            XmlNode eleOld = eleQueryBuilder.SelectSingleNode("Table[@ID=" + sTable + "]");
            if (eleOld != null) {
                eleQueryBuilder.RemoveChild(eleOld);
            }
            XmlNode eleMetadataTable = xmlMetadata.SelectSingleNode("/*/Table[@ID=" + sTable + "]");
            if (eleMetadataTable != null) {
                eleQueryBuilder.AppendChild(eleQueryBuilder.get_OwnerDocument().ImportNode(eleMetadataTable, true));
            }
        }
    }
}
