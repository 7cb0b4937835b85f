// Stub: replaces the .NET class library type System.Xml.XmlDeclaration.
package system.Xml;

/** The XML declaration, kept in the DOM as a processing instruction with the target "xml". */
public class XmlDeclaration extends XmlNode {
    XmlDeclaration(org.w3c.dom.ProcessingInstruction pi) {
        super(pi);
    }

    @Override
    public int get_NodeType() {
        return 17;
    }
}
