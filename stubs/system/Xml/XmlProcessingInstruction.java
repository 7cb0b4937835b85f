// Stub: replaces the .NET class library type System.Xml.XmlProcessingInstruction.
package system.Xml;

public class XmlProcessingInstruction extends XmlNode {
    XmlProcessingInstruction(org.w3c.dom.ProcessingInstruction pi) {
        super(pi);
    }

    @Override
    public int get_NodeType() {
        return 7;
    }
}
