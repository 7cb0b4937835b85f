// Stub: replaces the .NET class library type System.Xml.XmlWriter.
package system.Xml;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayDeque;
import java.util.Locale;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

import system.IDisposable;
import system.IO.Stream;
import system.Text.Encoding;
import system.Text.UTF8Encoding;

/**
 * A .NET XML writer with .NET's output format: attributes in double quotes, an element closed
 * without content as {@code <a b="1" />}, with Indent two spaces per level on new lines ("\r\n")
 * except inside mixed content, and the XML declaration written before the first markup unless
 * OmitXmlDeclaration. Writers made by Create escape as .NET's XmlWriter does (line breaks in text
 * become "\r\n"; tab, CR and LF in attributes become character references); the writer that the
 * DOM uses for OuterXml and Save escapes as .NET's XmlTextWriter does (text line breaks kept, tabs
 * in attributes kept).
 */
public class XmlWriter extends system.Object implements IDisposable {
    private static final String NEW_LINE = "\r\n";
    private static final String INDENT = "  ";

    private final Writer out;
    /** XmlTextWriter escaping (DOM serialization) rather than XmlWriter escaping. */
    private final boolean domStyle;
    private final boolean indent;
    /** Write the XML declaration before the first markup. */
    private final boolean declare;
    private final Charset charset;
    /** For charsets that cannot encode every character; null otherwise. */
    private final CharsetEncoder encoder;
    /** Closed with the writer, or null. */
    private final Closeable output;

    private final ArrayDeque<Frame> open = new ArrayDeque<>();
    private boolean startTagOpen;
    private boolean written;
    private boolean declared;
    private boolean closed;

    private static final class Frame {
        final String name;
        /** Markup (elements, comments, processing instructions) was written inside. */
        boolean content;
        /** Text was written inside or around: no more indentation within. */
        boolean mixed;

        Frame(String name, boolean mixed) {
            this.name = name;
            this.mixed = mixed;
        }
    }

    private XmlWriter(Writer out, boolean domStyle, boolean indent, boolean declare, Charset charset, Closeable output) {
        this.out = out;
        this.domStyle = domStyle;
        this.indent = indent;
        this.declare = declare;
        this.charset = charset;
        this.encoder = charset == null || charset.name().startsWith("UTF") ? null : charset.newEncoder();
        this.output = output;
    }

    /** The DOM's writer for OuterXml and InnerXml: no indentation, no declaration. */
    XmlWriter(Writer out) {
        this(out, true, false, false, null, null);
    }

    /** The DOM's writer for Save. */
    XmlWriter(Writer out, boolean indent, Charset charset) {
        this(out, true, indent, false, charset, null);
    }

    /** A writer to the stream at its position, in the settings' encoding; closing it closes the stream only with CloseOutput. */
    public static XmlWriter Create(Stream output, XmlWriterSettings settings) {
        XmlWriterSettings s = settings == null ? new XmlWriterSettings() : settings;
        return create(output.asOutputStream(), s, s.closeOutput ? output::Close : null);
    }

    /** A writer to a new file at the path; closing it closes the file. */
    public static XmlWriter Create(String outputFileName, XmlWriterSettings settings) {
        XmlWriterSettings s = settings == null ? new XmlWriterSettings() : settings;
        try {
            FileOutputStream file = new FileOutputStream(outputFileName);
            return create(file, s, file);
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    private static XmlWriter create(OutputStream stream, XmlWriterSettings s, Closeable output) {
        Encoding encoding = s.encoding;
        Charset cs = encoding.getCharset();
        XmlWriter w = new XmlWriter(new BufferedWriter(new OutputStreamWriter(stream, cs)), false, s.indent, !s.omitXmlDeclaration, cs, output);
        if (encoding instanceof UTF8Encoding && ((UTF8Encoding) encoding).emitsIdentifier()) {
            w.put("\uFEFF");
        }
        return w;
    }

    private void put(String s) {
        try {
            out.write(s);
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    private void put(char c) {
        try {
            out.write(c);
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** The name .NET gives an encoding in the declaration (Encoding.WebName). */
    private static String webName(Charset cs) {
        String n = cs.name();
        if (n.equals("UTF-16") || n.equals("UTF-16LE")) {
            return "utf-16";
        }
        if (n.equals("UTF-16BE")) {
            return "utf-16BE";
        }
        if (n.startsWith("windows-")) {
            return "W" + n.substring(1);
        }
        return n.toLowerCase(Locale.ROOT);
    }

    private void declaration() {
        if (declare && !declared) {
            put("<?xml version=\"1.0\" encoding=\"" + webName(charset) + "\"?>");
            written = true;
        }
        declared = true;
    }

    private void closeStartTag() {
        if (startTagOpen) {
            put('>');
            startTagOpen = false;
        }
    }

    /** Starts markup: the declaration if due, the end of an open start tag, a new indented line. */
    private void markup() {
        declaration();
        closeStartTag();
        if (indent && written && (open.isEmpty() || !open.peek().mixed)) {
            newLine(open.size());
        }
        if (!open.isEmpty()) {
            open.peek().content = true;
        }
        written = true;
    }

    /** Starts text: the declaration if due, the end of an open start tag; the element becomes mixed content. */
    private void text() {
        declaration();
        closeStartTag();
        if (!open.isEmpty()) {
            open.peek().mixed = true;
        }
        written = true;
    }

    private void newLine(int level) {
        put(NEW_LINE);
        for (int i = 0; i < level; i++) {
            put(INDENT);
        }
    }

    /** Writes the XML declaration (unless OmitXmlDeclaration). */
    public void WriteStartDocument() {
        declaration();
    }

    public void WriteStartElement(String localName) {
        markup();
        put('<');
        put(localName);
        open.push(new Frame(localName, !open.isEmpty() && open.peek().mixed));
        startTagOpen = true;
    }

    /** Adds an attribute to the element just started. */
    public void WriteAttributeString(String localName, String value) {
        if (!startTagOpen) {
            throw new IllegalStateException("Token StartAttribute in state Content would result in an invalid XML document.");
        }
        put(' ');
        put(localName);
        put("=\"");
        escape(value == null ? "" : value, true);
        put('"');
    }

    public void WriteString(String text) {
        text();
        escape(text == null ? "" : text, false);
    }

    /** Writes text as it is, without escaping. */
    public void WriteRaw(String data) {
        text();
        put(data);
    }

    /** Closes the element: {@code <a />} when nothing was written in it, else an end tag. */
    public void WriteEndElement() {
        Frame f = open.pop();
        if (startTagOpen) {
            put(" />");
            startTagOpen = false;
        } else {
            endTag(f);
        }
    }

    /** Closes the element with an end tag, also when nothing was written in it. */
    public void WriteFullEndElement() {
        Frame f = open.pop();
        if (startTagOpen) {
            put("></" + f.name + ">");
            startTagOpen = false;
        } else {
            endTag(f);
        }
    }

    private void endTag(Frame f) {
        if (indent && f.content && !f.mixed) {
            newLine(open.size());
        }
        put("</" + f.name + ">");
    }

    void writeCData(String text) {
        text();
        put("<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>");
    }

    void writeComment(String text) {
        markup();
        put("<!--" + text + "-->");
    }

    /** A processing instruction; "xml" is the declaration, which a created writer writes itself. */
    void writeProcessingInstruction(String name, String text) {
        if (!domStyle && name.equals("xml")) {
            declaration();
            return;
        }
        markup();
        put("<?" + name + (text.isEmpty() ? "" : " " + text) + "?>");
    }

    /**
     * Copies the reader's current node with its whole content and moves the reader past it; from
     * the initial state, copies everything to the end.
     */
    public void WriteNode(XmlReader reader, boolean defattr) {
        int d = reader.get_NodeType() == XmlReader.NONE ? -1 : reader.get_Depth();
        do {
            switch (reader.get_NodeType()) {
                case XmlReader.ELEMENT:
                    WriteStartElement(reader.get_Name());
                    WriteAttributes(reader, defattr);
                    if (reader.get_IsEmptyElement()) {
                        WriteEndElement();
                    }
                    break;
                case XmlReader.TEXT:
                case XmlReader.WHITESPACE:
                case XmlReader.SIGNIFICANT_WHITESPACE:
                    WriteString(reader.get_Value());
                    break;
                case XmlReader.CDATA:
                    writeCData(reader.get_Value());
                    break;
                case XmlReader.COMMENT:
                    writeComment(reader.get_Value());
                    break;
                case XmlReader.PROCESSING_INSTRUCTION:
                case XmlReader.XML_DECLARATION:
                    writeProcessingInstruction(reader.get_Name(), reader.get_Value());
                    break;
                case XmlReader.END_ELEMENT:
                    WriteFullEndElement();
                    break;
                default:
                    break;
            }
        } while (reader.Read() && (d < reader.get_Depth() || (d == reader.get_Depth() && reader.get_NodeType() == XmlReader.END_ELEMENT)));
    }

    /**
     * Writes the attributes of the reader's element (the reader returns to the element), or,
     * from an attribute, that attribute and the ones after it.
     */
    public void WriteAttributes(XmlReader reader, boolean defattr) {
        int type = reader.get_NodeType();
        if (type == XmlReader.ELEMENT || type == XmlReader.XML_DECLARATION) {
            if (reader.MoveToFirstAttribute()) {
                WriteAttributes(reader, defattr);
                reader.MoveToElement();
            }
        } else if (type == XmlReader.ATTRIBUTE) {
            do {
                WriteAttributeString(reader.get_Name(), reader.get_Value());
            } while (reader.MoveToNextAttribute());
        }
    }

    /** Writes a DOM node and its content as .NET's XmlNode.WriteTo does. */
    void writeDom(Node n) {
        switch (n.getNodeType()) {
            case Node.DOCUMENT_NODE:
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    writeDom(c);
                }
                break;
            case Node.ELEMENT_NODE:
                XmlElement e = (XmlElement) XmlNode.wrap(n);
                WriteStartElement(n.getNodeName());
                for (Attr a : e.attributes) {
                    WriteAttributeString(a.getNodeName(), a.getValue());
                }
                if (!n.hasChildNodes()) {
                    if (e.notEmpty) {
                        WriteFullEndElement();
                    } else {
                        WriteEndElement();
                    }
                } else {
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        writeDom(c);
                    }
                    WriteFullEndElement();
                }
                break;
            case Node.TEXT_NODE:
                WriteString(n.getNodeValue());
                break;
            case Node.CDATA_SECTION_NODE:
                writeCData(n.getNodeValue());
                break;
            case Node.COMMENT_NODE:
                writeComment(n.getNodeValue());
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                writeProcessingInstruction(n.getNodeName(), n.getNodeValue());
                break;
            case Node.ATTRIBUTE_NODE:
                put(n.getNodeName() + "=\"");
                escape(n.getNodeValue(), true);
                put('"');
                break;
            default:
                break;
        }
    }

    private void escape(String s, boolean attribute) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    put("&amp;");
                    break;
                case '<':
                    put("&lt;");
                    break;
                case '>':
                    put("&gt;");
                    break;
                case '"':
                    put(attribute ? "&quot;" : "\"");
                    break;
                case '\n':
                    put(attribute ? "&#xA;" : domStyle ? "\n" : NEW_LINE);
                    break;
                case '\r':
                    if (attribute) {
                        put("&#xD;");
                    } else if (domStyle) {
                        put('\r');
                    } else if (i + 1 >= length || s.charAt(i + 1) != '\n') {
                        put(NEW_LINE);
                    }
                    break;
                case '\t':
                    put(attribute && !domStyle ? "&#x9;" : "\t");
                    break;
                default:
                    if (c < 0x20 || c == 0xFFFE || c == 0xFFFF) {
                        characterReference(c);
                    } else if (encoder != null && Character.isHighSurrogate(c) && i + 1 < length && Character.isLowSurrogate(s.charAt(i + 1))) {
                        if (encoder.canEncode(s.substring(i, i + 2))) {
                            put(s.substring(i, i + 2));
                        } else {
                            characterReference(s.codePointAt(i));
                        }
                        i++;
                    } else if (encoder != null && !encoder.canEncode(c)) {
                        characterReference(c);
                    } else {
                        put(c);
                    }
                    break;
            }
        }
    }

    private void characterReference(int codePoint) {
        put("&#x" + Integer.toHexString(codePoint).toUpperCase(Locale.ROOT) + ";");
    }

    /** An attribute value escaped for double quotes. */
    static String escapeAttribute(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public void Flush() {
        try {
            out.flush();
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e);
        }
    }

    /** Ends the open elements, flushes, and closes the output it owns. */
    public void Close() {
        if (closed) {
            return;
        }
        closed = true;
        while (!open.isEmpty()) {
            WriteEndElement();
        }
        Flush();
        if (output != null) {
            try {
                output.close();
            } catch (java.io.IOException e) {
                throw new system.IO.IOException(e);
            }
        }
    }

    public void Dispose() {
        Close();
    }
}
