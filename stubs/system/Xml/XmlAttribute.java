// Stub: replaces the .NET class library type System.Xml.XmlAttribute.
package system.Xml;

import org.w3c.dom.Attr;

public class XmlAttribute extends XmlNode {
    XmlAttribute(Attr attr) {
        super(attr);
    }

    @Override
    public int get_NodeType() {
        return 2;
    }

    public void set_Value(String value) {
        node.setNodeValue(value);
    }

    public XmlElement get_OwnerElement() {
        return (XmlElement) wrap(((Attr) node).getOwnerElement());
    }
}
