// Stub: replaces the .NET class library type System.Xml.XmlElement.
package system.Xml;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A .NET XML element. The attributes keep their document (insertion) order here, since the DOM
 * keeps them sorted by name.
 */
public class XmlElement extends XmlNode {
    static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";
    static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

    /** The attributes in document order. */
    final ArrayList<Attr> attributes = new ArrayList<>();

    /** True once the element is no longer written as an empty tag: it had content, or was read as {@code <a></a>}. */
    boolean notEmpty;

    XmlElement(Element element) {
        super(element);
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            attributes.add((Attr) map.item(i));
        }
    }

    private Element element() {
        return (Element) node;
    }

    @Override
    public int get_NodeType() {
        return 1;
    }

    @Override
    public XmlNamedNodeMap get_Attributes() {
        return new XmlNamedNodeMap(this);
    }

    public boolean get_HasAttributes() {
        return !attributes.isEmpty();
    }

    /** The value of the named attribute, or "" when there is none. */
    public String GetAttribute(String name) {
        return element().getAttribute(name);
    }

    public boolean HasAttribute(String name) {
        return element().hasAttribute(name);
    }

    /** Sets the value of the named attribute, adding it at the end when there is none. */
    public void SetAttribute(String name, String value) {
        Attr a = element().getAttributeNode(name);
        if (a == null) {
            a = newAttribute(element().getOwnerDocument(), name);
            addAttribute(a);
        }
        a.setValue(value);
    }

    /** A new attribute with the namespace .NET gives a bare qualified name (xmlns and xml prefixes only). */
    static Attr newAttribute(org.w3c.dom.Document doc, String name) {
        if (name.equals("xmlns") || name.startsWith("xmlns:")) {
            return doc.createAttributeNS(XMLNS_URI, name);
        }
        if (name.startsWith("xml:")) {
            return doc.createAttributeNS(XML_URI, name);
        }
        return name.indexOf(':') < 0 ? doc.createAttributeNS(null, name) : doc.createAttribute(name);
    }

    /** Adds a new attribute node after the existing ones. */
    void addAttribute(Attr a) {
        if (a.getLocalName() == null) {
            element().setAttributeNode(a);
        } else {
            element().setAttributeNodeNS(a);
        }
        attributes.add(a);
    }

    public void RemoveAttribute(String name) {
        Attr a = element().getAttributeNode(name);
        if (a != null) {
            element().removeAttributeNode(a);
            attributes.remove(a);
        }
    }

    public void RemoveAllAttributes() {
        for (Attr a : attributes) {
            element().removeAttributeNode(a);
        }
        attributes.clear();
    }

    @Override
    void childInserted() {
        notEmpty = true;
    }

    /** Replaces the children by one text node holding the value. */
    @Override
    public void set_InnerText(String value) {
        removeChildren();
        node.appendChild(node.getOwnerDocument().createTextNode(value));
        notEmpty = true;
    }

    /** Replaces the children by the nodes parsed from the markup, with the namespaces in scope here. */
    public void set_InnerXml(String value) {
        StringBuilder wrapper = new StringBuilder("<r");
        ArrayList<String> prefixes = new ArrayList<>();
        for (Node n = node; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
            for (Attr a : ((XmlElement) wrap(n)).attributes) {
                String name = a.getNodeName();
                if ((name.equals("xmlns") || name.startsWith("xmlns:")) && !prefixes.contains(name)) {
                    prefixes.add(name);
                    wrapper.append(' ').append(name).append("=\"").append(XmlWriter.escapeAttribute(a.getValue())).append('"');
                }
            }
        }
        wrapper.append('>').append(java.util.Objects.requireNonNull(value)).append("</r>");
        removeChildren();
        notEmpty = true;
        XmlReader reader = new XmlReader(new java.io.StringReader(wrapper.toString()), null);
        reader.Read();
        reader.Read();
        while (!(reader.get_NodeType() == XmlReader.END_ELEMENT && reader.get_Depth() == 0)) {
            Node child = XmlDocument.build(node.getOwnerDocument(), reader);
            if (child != null) {
                node.appendChild(child);
            }
        }
        reader.Close();
    }

    private void removeChildren() {
        while (node.getFirstChild() != null) {
            node.removeChild(node.getFirstChild());
        }
    }
}
