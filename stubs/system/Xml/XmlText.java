// Stub: replaces the .NET class library type System.Xml.XmlText.
package system.Xml;

public class XmlText extends XmlNode {
    XmlText(org.w3c.dom.Text text) {
        super(text);
    }

    @Override
    public int get_NodeType() {
        return 3;
    }
}
