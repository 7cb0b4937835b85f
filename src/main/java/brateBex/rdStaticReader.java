/*
 * Serves a static data layer's rows one at a time: the constructor records the schema columns of
 * every StaticDataRow child and sets a cursor on the layer's first child. Each ReadRow call moves
 * that cursor on through the siblings, copying the next StaticDataRow into a new row element.
 */
package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlAttribute;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The reader of a DataLayer Type="Static": each StaticDataRow child is a row with its attributes
 * (tokens replaced).
 */
public class rdStaticReader extends rdReaderParent {
    /**
     * The next child node to examine; null once all children have been walked.
     */
    private XmlNode _nodeNext;

    public rdStaticReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, rdDebug dbug, rdState st) {
        super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
        _nodeNext = _eleDataLayer.get_FirstChild();
        system.Xml.XmlNodeList rows = _eleDataLayer.SelectNodes("StaticDataRow");
        for (int i = 0; i < rows.get_Count(); i++) {
            AddSchemaColumns((XmlElement) rows.get_ItemOf(i));
        }
    }

    protected XmlElement ReadRow() {
        for (; _nodeNext != null; _nodeNext = _nodeNext.get_NextSibling()) {
            // Text, comments and other elements among the children are skipped.
            if (_nodeNext instanceof XmlElement && _nodeNext.get_Name().equals("StaticDataRow")) {
                XmlElement row = _xDoc.CreateElement(_sElementName);
                for (int i = 0; i < _nodeNext.get_Attributes().get_Count(); i++) {
                    XmlAttribute att = (XmlAttribute) _nodeNext.get_Attributes().get_ItemOf(i);
                    // Through sGetAttribute the copy has its tokens replaced, and an empty
                    // attribute stays "".
                    row.SetAttribute(att.get_Name(), _State.sGetAttribute((XmlElement) _nodeNext, att.get_Name(), ""));
                }
                // Moving on before returning lets the next call resume after this row.
                _nodeNext = _nodeNext.get_NextSibling();
                return row;
            }
        }
        // null marks the end of the rows.
        return null;
    }
}
