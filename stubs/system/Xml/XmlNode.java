// Stub: replaces the .NET class library type System.Xml.XmlNode.
package system.Xml;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

import system.Collections.IEnumerator;
import system.Xml.XPath.XPathException;

/**
 * A .NET XML node over an org.w3c.dom node. Every DOM node has exactly one wrapper, kept in the
 * node's user data, so wrappers compare by identity as .NET nodes do. XPath is XPath 1.0 through
 * javax.xml.xpath.
 */
public abstract class XmlNode extends system.Object implements system.Collections.IEnumerable {
    static final String WRAPPER = "system.Xml.XmlNode";

    private static final ThreadLocal<XPath> XPATH = ThreadLocal.withInitial(() -> XPathFactory.newDefaultInstance().newXPath());

    /** Compiled expressions per thread (an XPathExpression is not thread-safe), least recently used dropped. */
    private static final ThreadLocal<Map<String, XPathExpression>> COMPILED = ThreadLocal.withInitial(() -> new LinkedHashMap<String, XPathExpression>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, XPathExpression> eldest) {
            return size() > 512;
        }
    });

    final Node node;

    XmlNode(Node node) {
        this.node = node;
        node.setUserData(WRAPPER, this, null);
    }

    /** The one wrapper of a DOM node, made on first use. */
    static XmlNode wrap(Node n) {
        if (n == null) {
            return null;
        }
        Node lock = n.getOwnerDocument() == null ? n : n.getOwnerDocument();
        synchronized (lock) {
            XmlNode w = (XmlNode) n.getUserData(WRAPPER);
            if (w != null) {
                return w;
            }
            switch (n.getNodeType()) {
                case Node.ELEMENT_NODE:
                    return new XmlElement((Element) n);
                case Node.ATTRIBUTE_NODE:
                    return new XmlAttribute((Attr) n);
                case Node.TEXT_NODE:
                    return new XmlText((Text) n);
                case Node.CDATA_SECTION_NODE:
                    return new XmlCDataSection((CDATASection) n);
                case Node.COMMENT_NODE:
                    return new XmlComment((Comment) n);
                case Node.PROCESSING_INSTRUCTION_NODE:
                    ProcessingInstruction pi = (ProcessingInstruction) n;
                    return "xml".equals(pi.getTarget()) ? new XmlDeclaration(pi) : new XmlProcessingInstruction(pi);
                default:
                    throw new IllegalStateException("Unsupported DOM node type " + n.getNodeType());
            }
        }
    }

    /** The .NET XmlNodeType value of this node. */
    public abstract int get_NodeType();

    public String get_Name() {
        return node.getNodeName();
    }

    public String get_LocalName() {
        String name = node.getNodeName();
        int colon = name.indexOf(':');
        return colon < 0 || !(this instanceof XmlElement || this instanceof XmlAttribute) ? name : name.substring(colon + 1);
    }

    public String get_Value() {
        return node.getNodeValue();
    }

    public XmlNode get_ParentNode() {
        return wrap(node.getParentNode());
    }

    public XmlDocument get_OwnerDocument() {
        return (XmlDocument) wrap(node.getOwnerDocument());
    }

    public XmlNode get_FirstChild() {
        return wrap(node.getFirstChild());
    }

    public XmlNode get_LastChild() {
        return wrap(node.getLastChild());
    }

    public XmlNode get_NextSibling() {
        return wrap(node.getNextSibling());
    }

    public XmlNode get_PreviousSibling() {
        return wrap(node.getPreviousSibling());
    }

    public boolean get_HasChildNodes() {
        return node.hasChildNodes();
    }

    /** The children, a live list. */
    public XmlNodeList get_ChildNodes() {
        return new XmlNodeList(node);
    }

    /** The attributes of an element; null for other nodes. */
    public XmlNamedNodeMap get_Attributes() {
        return null;
    }

    public XmlNode AppendChild(XmlNode newChild) {
        node.appendChild(newChild.node);
        childInserted();
        return newChild;
    }

    public XmlNode PrependChild(XmlNode newChild) {
        node.insertBefore(newChild.node, node.getFirstChild());
        childInserted();
        return newChild;
    }

    /** Inserts before refChild, or at the end when refChild is null. */
    public XmlNode InsertBefore(XmlNode newChild, XmlNode refChild) {
        node.insertBefore(newChild.node, refChild == null ? null : refChild.node);
        childInserted();
        return newChild;
    }

    /** Inserts after refChild, or at the beginning when refChild is null. */
    public XmlNode InsertAfter(XmlNode newChild, XmlNode refChild) {
        if (newChild != refChild) {
            node.insertBefore(newChild.node, refChild == null ? node.getFirstChild() : refChild.node.getNextSibling());
            childInserted();
        }
        return newChild;
    }

    public XmlNode RemoveChild(XmlNode oldChild) {
        node.removeChild(oldChild.node);
        return oldChild;
    }

    /** Replaces oldChild by newChild and returns oldChild. */
    public XmlNode ReplaceChild(XmlNode newChild, XmlNode oldChild) {
        node.replaceChild(newChild.node, oldChild.node);
        childInserted();
        return oldChild;
    }

    /** Called after a child was inserted; elements remember that they are no longer empty. */
    void childInserted() {
    }

    public XmlNode CloneNode(boolean deep) {
        Node copy = node.cloneNode(deep);
        copyState(node, copy);
        return wrap(copy);
    }

    /**
     * Gives the elements of a DOM copy (clone or import) the attribute order and the empty-tag
     * state of the elements they were copied from.
     */
    static void copyState(Node from, Node to) {
        if (from.getNodeType() == Node.ELEMENT_NODE) {
            XmlElement source = (XmlElement) wrap(from);
            XmlElement target = (XmlElement) wrap(to);
            target.attributes.clear();
            for (Attr a : source.attributes) {
                target.attributes.add(((Element) to).getAttributeNode(a.getNodeName()));
            }
            target.notEmpty = source.notEmpty;
        }
        for (Node a = from.getFirstChild(), b = to.getFirstChild(); a != null && b != null; a = a.getNextSibling(), b = b.getNextSibling()) {
            copyState(a, b);
        }
    }

    /** The concatenated text of all descendant text and CDATA nodes. */
    public String get_InnerText() {
        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            StringBuilder sb = new StringBuilder();
            for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c.getNodeType() == Node.ELEMENT_NODE) {
                    sb.append(c.getTextContent());
                }
            }
            return sb.toString();
        }
        return node.getTextContent();
    }

    public void set_InnerText(String value) {
        node.setNodeValue(value);
    }

    /** The markup of the children. */
    public String get_InnerXml() {
        StringWriter sw = new StringWriter();
        XmlWriter w = new XmlWriter(sw);
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            w.writeDom(c);
        }
        w.Flush();
        return sw.toString();
    }

    /** The markup of this node and its children, as .NET writes it (no XML declaration added). */
    public String get_OuterXml() {
        StringWriter sw = new StringWriter();
        XmlWriter w = new XmlWriter(sw);
        w.writeDom(node);
        w.Flush();
        return sw.toString();
    }

    /** The nodes the XPath 1.0 expression selects from this node, in document order, as a snapshot. */
    public XmlNodeList SelectNodes(String xpath) {
        NodeList found;
        try {
            found = (NodeList) compile(xpath).evaluate(node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new XPathException("Expression must evaluate to a node-set: " + xpath, e);
        }
        ArrayList<XmlNode> nodes = new ArrayList<>(found.getLength());
        for (int i = 0; i < found.getLength(); i++) {
            nodes.add(wrap(found.item(i)));
        }
        return new XmlNodeList(nodes);
    }

    /** The first node, in document order, that the XPath 1.0 expression selects; null if none. */
    public XmlNode SelectSingleNode(String xpath) {
        try {
            return wrap((Node) compile(xpath).evaluate(node, XPathConstants.NODE));
        } catch (XPathExpressionException e) {
            throw new XPathException("Expression must evaluate to a node-set: " + xpath, e);
        }
    }

    private static XPathExpression compile(String xpath) {
        Map<String, XPathExpression> cache = COMPILED.get();
        XPathExpression compiled = cache.get(xpath);
        if (compiled == null) {
            try {
                compiled = XPATH.get().compile(xpath);
            } catch (XPathExpressionException e) {
                throw new XPathException("'" + xpath + "' has an invalid token.", e);
            }
            cache.put(xpath, compiled);
        }
        return compiled;
    }

    /** Enumerates the children, following NextSibling as .NET does. */
    public IEnumerator GetEnumerator() {
        return new XmlNodeList.ChildEnumerator(node);
    }

    public IEnumerator GetEnumerator$LSystem_Collections_IEnumerator$$$XmlNode$$() {
        return GetEnumerator();
    }
}
