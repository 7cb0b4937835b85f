// Stub: replaces the .NET class library type System.Xml.XmlDocument.
package system.Xml;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import system.IO.Stream;

/**
 * A .NET XML document over an org.w3c.dom document. Loading drops whitespace-only text
 * (PreserveWhitespace false, the .NET default); an XML declaration that was read is kept as the
 * first child, a processing instruction with the target "xml".
 */
public class XmlDocument extends XmlNode {
    private static final DOMImplementation DOM;

    private static final Pattern ENCODING = Pattern.compile("encoding\\s*=\\s*[\"']([^\"']*)[\"']");

    static {
        try {
            DOM = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().getDOMImplementation();
        } catch (ParserConfigurationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public XmlDocument() {
        super(DOM.createDocument(null, null, null));
    }

    private Document document() {
        return (Document) node;
    }

    @Override
    public int get_NodeType() {
        return 9;
    }

    public XmlElement get_DocumentElement() {
        return (XmlElement) wrap(document().getDocumentElement());
    }

    /** Accepted for the callers that switch resolving off; external entities and DTDs are never fetched. */
    public void set_XmlResolver(java.lang.Object resolver) {
    }

    public void LoadXml(String xml) {
        load(new XmlReader(new StringReader(xml), null));
    }

    /** Loads the file at the path. */
    public void Load(String filename) {
        load(XmlReader.Create(filename, null));
    }

    /** Loads from the stream's current position; the stream stays open. */
    public void Load(Stream inStream) {
        load(new XmlReader(inStream.asInputStream(), null));
    }

    private void load(XmlReader reader) {
        while (node.getFirstChild() != null) {
            node.removeChild(node.getFirstChild());
        }
        try {
            reader.Read();
            while (!reader.get_EOF()) {
                Node child = build(document(), reader);
                if (child != null) {
                    node.appendChild(child);
                }
            }
        } finally {
            reader.Close();
        }
    }

    /**
     * Makes the DOM node for the reader's current node (an element with its whole content) and
     * moves the reader past it. Whitespace-only text gives null.
     */
    static Node build(Document doc, XmlReader reader) {
        switch (reader.get_NodeType()) {
            case XmlReader.ELEMENT:
                String name = reader.get_Name();
                Element e = doc.createElementNS(reader.namespaceOf(name, false), name);
                XmlElement w = new XmlElement(e);
                for (int i = 0; i < reader.attributeCount(); i++) {
                    String attrName = reader.attributeName(i);
                    org.w3c.dom.Attr a = doc.createAttributeNS(reader.namespaceOf(attrName, true), attrName);
                    a.setValue(reader.attributeValue(i));
                    w.addAttribute(a);
                }
                if (reader.get_IsEmptyElement()) {
                    reader.Read();
                    return e;
                }
                w.notEmpty = true;
                int depth = reader.get_Depth();
                reader.Read();
                while (!(reader.get_NodeType() == XmlReader.END_ELEMENT && reader.get_Depth() == depth)) {
                    Node child = build(doc, reader);
                    if (child != null) {
                        e.appendChild(child);
                    }
                }
                reader.Read();
                return e;
            case XmlReader.ATTRIBUTE:
                String attributeName = reader.get_Name();
                org.w3c.dom.Attr attr = doc.createAttributeNS(reader.namespaceOf(attributeName, true), attributeName);
                attr.setValue(reader.get_Value());
                return attr;
            case XmlReader.END_ELEMENT:
                throw new IllegalStateException("The node in the reader cannot be read: EndElement.");
            default:
                Node n = null;
                switch (reader.get_NodeType()) {
                    case XmlReader.TEXT:
                    case XmlReader.SIGNIFICANT_WHITESPACE:
                        n = doc.createTextNode(reader.get_Value());
                        break;
                    case XmlReader.CDATA:
                        n = doc.createCDATASection(reader.get_Value());
                        break;
                    case XmlReader.COMMENT:
                        n = doc.createComment(reader.get_Value());
                        break;
                    case XmlReader.PROCESSING_INSTRUCTION:
                    case XmlReader.XML_DECLARATION:
                        n = doc.createProcessingInstruction(reader.get_Name(), reader.get_Value());
                        break;
                    default:
                        break;
                }
                reader.Read();
                return n;
        }
    }

    /**
     * The node at the reader's position (an element with all its content), leaving the reader
     * after it; an attribute is read without moving. Null at the end of the input.
     */
    public XmlNode ReadNode(XmlReader reader) {
        if (reader.get_NodeType() == XmlReader.NONE && !reader.get_EOF()) {
            reader.Read();
        }
        if (reader.get_EOF()) {
            return null;
        }
        return wrap(build(document(), reader));
    }

    /** Writes the document indented, encoded as its declaration says (UTF-8 with a byte order mark by default). */
    public void Save(String filename) {
        try (OutputStream out = new FileOutputStream(filename)) {
            save(out);
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** Writes the document indented at the stream's position; the stream stays open. */
    public void Save(Stream outStream) {
        save(outStream.asOutputStream());
    }

    private void save(OutputStream out) {
        Charset charset = StandardCharsets.UTF_8;
        Node first = node.getFirstChild();
        if (first instanceof org.w3c.dom.ProcessingInstruction && "xml".equals(first.getNodeName())) {
            Matcher m = ENCODING.matcher(first.getNodeValue());
            if (m.find()) {
                charset = Charset.forName(m.group(1));
            }
        }
        try {
            Writer writer = new BufferedWriter(new OutputStreamWriter(out, charset));
            if (charset.equals(StandardCharsets.UTF_8)) {
                writer.write('\uFEFF');
            }
            XmlWriter w = new XmlWriter(writer, true, charset);
            w.writeDom(node);
            w.Flush();
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    public XmlElement CreateElement(String name) {
        Element e = name.indexOf(':') < 0 ? document().createElementNS(null, name) : document().createElement(name);
        return new XmlElement(e);
    }

    public XmlAttribute CreateAttribute(String name) {
        return (XmlAttribute) wrap(XmlElement.newAttribute(document(), name));
    }

    public XmlText CreateTextNode(String text) {
        return (XmlText) wrap(document().createTextNode(text));
    }

    /** A copy of a node of another document, owned by this one and not yet placed. */
    public XmlNode ImportNode(XmlNode node, boolean deep) {
        Node copy = document().importNode(node.node, deep);
        copyState(node.node, copy);
        return wrap(copy);
    }

    @Override
    public XmlNode CloneNode(boolean deep) {
        XmlDocument copy = new XmlDocument();
        if (deep) {
            for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
                Node imported = copy.document().importNode(c, true);
                copyState(c, imported);
                copy.node.appendChild(imported);
            }
        }
        return copy;
    }
}
