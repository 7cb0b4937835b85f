// Stub: replaces the .NET class library type System.Xml.XmlCDataSection.
package system.Xml;

public class XmlCDataSection extends XmlNode {
    XmlCDataSection(org.w3c.dom.CDATASection section) {
        super(section);
    }

    @Override
    public int get_NodeType() {
        return 4;
    }
}
