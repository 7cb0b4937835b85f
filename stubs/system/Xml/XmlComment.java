// Stub: replaces the .NET class library type System.Xml.XmlComment.
package system.Xml;

public class XmlComment extends XmlNode {
    XmlComment(org.w3c.dom.Comment comment) {
        super(comment);
    }

    @Override
    public int get_NodeType() {
        return 8;
    }
}
