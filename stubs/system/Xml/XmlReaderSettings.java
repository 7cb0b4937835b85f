// Stub: replaces the .NET class library type System.Xml.XmlReaderSettings.
package system.Xml;

public class XmlReaderSettings {
    boolean closeInput;

    /** Whether closing the reader closes the stream it reads (default false). */
    public void set_CloseInput(boolean value) {
        closeInput = value;
    }

    /** Accepted; the reader always checks characters as the XML parser does. */
    public void set_CheckCharacters(boolean value) {
    }

    /** Accepted; the reader does not validate against schemas. */
    public void set_ValidationFlags(int value) {
    }

    /** Accepted; external entities and DTDs are never fetched. */
    public void set_XmlResolver(java.lang.Object resolver) {
    }
}
