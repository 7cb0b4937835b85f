package brateBex;

import system.ClrBoolean;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The data layer engine in the by-reference form of its older callers: the work is rdDb9's.
 */
public class rdDb extends rdDb9 {
    private final ObjectRefWrapper _dataLayersInfo;

    /** dataLayersInfo, when given, receives rdDataLayersInfoXml after each xmlGetData. */
    public rdDb(ObjectRefWrapper xmlSettings, rdDebug dbug, ObjectRefWrapper dataLayersInfo) {
        super((XmlDocument) xmlSettings.getValue(), dbug, null);
        _dataLayersInfo = dataLayersInfo;
    }

    public Stream xmlGetData(ObjectRefWrapper ele, ObjectRefWrapper sDataLayerXPath, boolean bSchemaOnly) {
        Stream stream = xmlGetData((XmlElement) ele.getValue(), (String) sDataLayerXPath.getValue(), bSchemaOnly);
        if (_dataLayersInfo != null) {
            _dataLayersInfo.setValue(rdDataLayersInfoXml);
        }
        return stream;
    }

    /**
     * The report page's markers on a page of rows (duplicate values, group header and summary rows)
     * are the report table's work; the engine's rows pass unchanged.
     */
    public void subDataFindDuplicates(ObjectRefWrapper xmlDefinition, ObjectRefWrapper stream, ClrBoolean bActiveSql, boolean bRandomSorted, boolean b5) {
    }

    public void subDataFindGroupHeaderRows(ObjectRefWrapper xmlDefinition, ObjectRefWrapper stream, ClrBoolean bActiveSql, boolean bRandomSorted, boolean b5) {
    }

    public void subDataFindGroupSummaryRows(ObjectRefWrapper xmlDefinition, ObjectRefWrapper stream, ClrBoolean bActiveSql, boolean bRandomSorted, boolean b5) {
    }
}
