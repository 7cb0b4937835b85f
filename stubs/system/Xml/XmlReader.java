// Stub: replaces the .NET class library type System.Xml.XmlReader.
package system.Xml;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import system.IDisposable;
import system.IO.Stream;

/**
 * A forward-only .NET XML reader over a StAX stream reader, with .NET's node model: the reader
 * starts before the first node (NodeType None); an XML declaration is a node of its own; an empty
 * element {@code <a/>} is one Element node with IsEmptyElement true and no EndElement; adjacent
 * text is one node, whitespace-only text a Whitespace node (SignificantWhitespace under
 * xml:space="preserve"); attributes are visited with the MoveTo... members; Depth is 0 at the
 * document element. DTDs are skipped and external entities are never fetched.
 */
public class XmlReader extends system.Object implements IDisposable {
    static final int NONE = 0;
    static final int ELEMENT = 1;
    static final int ATTRIBUTE = 2;
    static final int TEXT = 3;
    static final int CDATA = 4;
    static final int PROCESSING_INSTRUCTION = 7;
    static final int COMMENT = 8;
    static final int WHITESPACE = 13;
    static final int SIGNIFICANT_WHITESPACE = 14;
    static final int END_ELEMENT = 15;
    static final int XML_DECLARATION = 17;

    private static final XMLInputFactory FACTORY = XMLInputFactory.newDefaultFactory();

    static {
        // Not namespace-aware, so that xmlns attributes keep their place among the others; the
        // namespaces are resolved here.
        FACTORY.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
        FACTORY.setProperty(XMLInputFactory.IS_COALESCING, false);
        FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        FACTORY.setProperty("http://java.sun.com/xml/stream/properties/ignore-external-dtd", true);
        FACTORY.setProperty("http://java.sun.com/xml/stream/properties/report-cdata-event", true);
    }

    private final XMLStreamReader in;
    /** Closed with the reader, or null. */
    private final Closeable input;

    /** The input carries placeholders for forbidden control characters (CheckCharacters false). */
    private boolean restricted;
    private boolean started;
    private boolean eof;
    private boolean closed;
    /** A StAX event read ahead and not yet turned into a node (the StAX reader is positioned on it). */
    private int pending = -1;
    /** The number of elements open after the current node. */
    private int level;
    /** The current element or EndElement closes its scope on the next Read. */
    private boolean popScope;

    private int nodeType = NONE;
    private String name = "";
    private String value = "";
    private int depth;
    private boolean emptyElement;
    private final ArrayList<String> attrNames = new ArrayList<>();
    private final ArrayList<String> attrValues = new ArrayList<>();
    /** The attribute the reader is on, or -1 when it is on the node itself. */
    private int attrIndex = -1;

    /** Per open element: its namespace declarations (prefix, uri pairs) and its xml:space. */
    private final ArrayList<Scope> scopes = new ArrayList<>();

    private static final class Scope {
        final ArrayList<String> prefixes = new ArrayList<>();
        final ArrayList<String> uris = new ArrayList<>();
        boolean preserveSpace;
    }

    XmlReader(InputStream stream, Closeable input) {
        try {
            synchronized (FACTORY) {
                this.in = FACTORY.createXMLStreamReader(stream);
            }
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage(), e);
        }
        this.input = input;
    }

    XmlReader(java.io.Reader reader, Closeable input) {
        try {
            synchronized (FACTORY) {
                this.in = FACTORY.createXMLStreamReader(reader);
            }
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage(), e);
        }
        this.input = input;
    }

    /** A reader over the stream from its current position; closing it closes the stream only with CloseInput. */
    public static XmlReader Create(Stream input, XmlReaderSettings settings) {
        return create(input.asInputStream(), settings, settings != null && settings.closeInput ? input::Close : null);
    }

    /** A reader over the file at the path; closing it closes the file. */
    public static XmlReader Create(String inputUri, XmlReaderSettings settings) {
        try {
            FileInputStream file = new FileInputStream(inputUri);
            return create(file, settings, file);
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    private static XmlReader create(InputStream stream, XmlReaderSettings settings, Closeable input) {
        if (settings == null || settings.checkCharacters) {
            return new XmlReader(stream, input);
        }
        try {
            XmlReader reader = new XmlReader(RestrictedCharacters.open(stream), input);
            reader.restricted = true;
            return reader;
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** Moves to the next node; false at the end of the input. */
    public boolean Read() {
        if (eof || closed) {
            return false;
        }
        attrIndex = -1;
        if (popScope) {
            scopes.remove(scopes.size() - 1);
            popScope = false;
        }
        attrNames.clear();
        attrValues.clear();
        emptyElement = false;
        name = "";
        value = "";
        depth = level;
        try {
            if (!started) {
                started = true;
                if (in.getVersion() != null) {
                    declaration();
                    return true;
                }
            }
            while (true) {
                int event = pending >= 0 ? pending : in.next();
                pending = -1;
                switch (event) {
                    case XMLStreamConstants.START_ELEMENT:
                        startElement();
                        return true;
                    case XMLStreamConstants.END_ELEMENT:
                        level--;
                        depth = level;
                        nodeType = END_ELEMENT;
                        name = in.getLocalName();
                        popScope = true;
                        return true;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.SPACE:
                        text();
                        return true;
                    case XMLStreamConstants.CDATA:
                        nodeType = CDATA;
                        value = restore(in.getText());
                        return true;
                    case XMLStreamConstants.COMMENT:
                        nodeType = COMMENT;
                        value = restore(in.getText());
                        return true;
                    case XMLStreamConstants.PROCESSING_INSTRUCTION:
                        nodeType = PROCESSING_INSTRUCTION;
                        name = in.getPITarget();
                        value = in.getPIData() == null ? "" : in.getPIData();
                        return true;
                    case XMLStreamConstants.END_DOCUMENT:
                        eof = true;
                        nodeType = NONE;
                        depth = 0;
                        return false;
                    default:
                        break;
                }
            }
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage(), e);
        }
    }

    private void declaration() {
        nodeType = XML_DECLARATION;
        name = "xml";
        attrNames.add("version");
        attrValues.add(in.getVersion());
        if (in.getCharacterEncodingScheme() != null) {
            attrNames.add("encoding");
            attrValues.add(in.getCharacterEncodingScheme());
        }
        if (in.standaloneSet()) {
            attrNames.add("standalone");
            attrValues.add(in.isStandalone() ? "yes" : "no");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attrNames.size(); i++) {
            sb.append(i == 0 ? "" : " ").append(attrNames.get(i)).append("=\"").append(attrValues.get(i)).append('"');
        }
        value = sb.toString();
    }

    private void startElement() throws XMLStreamException {
        nodeType = ELEMENT;
        name = in.getLocalName();
        Scope scope = new Scope();
        scope.preserveSpace = !scopes.isEmpty() && scopes.get(scopes.size() - 1).preserveSpace;
        for (int i = 0; i < in.getAttributeCount(); i++) {
            String prefix = in.getAttributePrefix(i);
            String attrName = prefix == null || prefix.isEmpty() ? in.getAttributeLocalName(i) : prefix + ":" + in.getAttributeLocalName(i);
            String attrValue = in.getAttributeValue(i);
            attrNames.add(attrName);
            attrValues.add(restore(attrValue));
            if (attrName.equals("xmlns") || attrName.startsWith("xmlns:")) {
                scope.prefixes.add(attrName.length() == 5 ? "" : attrName.substring(6));
                scope.uris.add(attrValue);
            } else if (attrName.equals("xml:space")) {
                scope.preserveSpace = attrValue.equals("preserve");
            }
        }
        scopes.add(scope);
        // An empty-element tag gives START and END at the same position of the input.
        long offset = in.getLocation().getCharacterOffset();
        int next = in.next();
        if (next == XMLStreamConstants.END_ELEMENT && in.getLocation().getCharacterOffset() == offset) {
            emptyElement = true;
            popScope = true;
        } else {
            pending = next;
            level++;
        }
    }

    private void text() throws XMLStreamException {
        StringBuilder sb = new StringBuilder();
        int event = in.getEventType();
        while (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.SPACE) {
            sb.append(in.getTextCharacters(), in.getTextStart(), in.getTextLength());
            event = in.next();
        }
        pending = event;
        value = restore(sb.toString());
        boolean whitespace = true;
        for (int i = 0; i < value.length() && whitespace; i++) {
            char c = value.charAt(i);
            whitespace = c == ' ' || c == '\t' || c == '\r' || c == '\n';
        }
        if (!whitespace) {
            nodeType = TEXT;
        } else {
            nodeType = !scopes.isEmpty() && scopes.get(scopes.size() - 1).preserveSpace ? SIGNIFICANT_WHITESPACE : WHITESPACE;
        }
    }

    private String restore(String text) {
        return restricted ? RestrictedCharacters.restore(text) : text;
    }

    /** The namespace URI of an element or attribute name in the current scope; null for none. */
    String namespaceOf(String qualifiedName, boolean attribute) {
        if (attribute && (qualifiedName.equals("xmlns") || qualifiedName.startsWith("xmlns:"))) {
            return XmlElement.XMLNS_URI;
        }
        int colon = qualifiedName.indexOf(':');
        if (colon < 0 && attribute) {
            return null;
        }
        String prefix = colon < 0 ? "" : qualifiedName.substring(0, colon);
        if (prefix.equals("xml")) {
            return XmlElement.XML_URI;
        }
        for (int s = scopes.size() - 1; s >= 0; s--) {
            int i = scopes.get(s).prefixes.lastIndexOf(prefix);
            if (i >= 0) {
                String uri = scopes.get(s).uris.get(i);
                return uri.isEmpty() ? null : uri;
            }
        }
        if (prefix.isEmpty()) {
            return null;
        }
        throw new XmlException("'" + prefix + "' is an undeclared prefix.", null);
    }

    int attributeCount() {
        return attrNames.size();
    }

    String attributeName(int index) {
        return attrNames.get(index);
    }

    String attributeValue(int index) {
        return attrValues.get(index);
    }

    /** The .NET XmlNodeType of the current node. */
    public int get_NodeType() {
        return attrIndex >= 0 ? ATTRIBUTE : nodeType;
    }

    public String get_Name() {
        return attrIndex >= 0 ? attrNames.get(attrIndex) : name;
    }

    public String get_LocalName() {
        String qualifiedName = get_Name();
        int type = get_NodeType();
        return type == ELEMENT || type == END_ELEMENT || type == ATTRIBUTE ? qualifiedName.substring(qualifiedName.indexOf(':') + 1) : qualifiedName;
    }

    public String get_Value() {
        return attrIndex >= 0 ? attrValues.get(attrIndex) : value;
    }

    public int get_Depth() {
        return attrIndex >= 0 ? depth + 1 : depth;
    }

    public boolean get_EOF() {
        return eof;
    }

    public boolean get_IsEmptyElement() {
        return attrIndex < 0 && nodeType == ELEMENT && emptyElement;
    }

    public boolean get_HasAttributes() {
        return !attrNames.isEmpty();
    }

    /** The value of the named attribute of the current element, or null. */
    public String GetAttribute(String attributeName) {
        int i = attrNames.indexOf(attributeName);
        return i < 0 ? null : attrValues.get(i);
    }

    public boolean MoveToFirstAttribute() {
        if (attrNames.isEmpty()) {
            return false;
        }
        attrIndex = 0;
        return true;
    }

    public boolean MoveToNextAttribute() {
        if (attrIndex + 1 >= attrNames.size()) {
            return false;
        }
        attrIndex++;
        return true;
    }

    /** Moves from an attribute back to its element. */
    public boolean MoveToElement() {
        if (attrIndex < 0) {
            return false;
        }
        attrIndex = -1;
        return true;
    }

    public void Close() {
        if (closed) {
            return;
        }
        closed = true;
        nodeType = NONE;
        attrIndex = -1;
        eof = false;
        try {
            in.close();
            if (input != null) {
                input.close();
            }
        } catch (XMLStreamException | java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    public void Dispose() {
        Close();
    }
}
