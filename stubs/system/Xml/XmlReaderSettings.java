// Stub: replaces the .NET class library type System.Xml.XmlReaderSettings.
package system.Xml;

public class XmlReaderSettings {
    boolean closeInput;
    boolean checkCharacters = true;

    /** Whether closing the reader closes the stream it reads (default false). */
    public void set_CloseInput(boolean value) {
        closeInput = value;
    }

    /** With false, control characters that XML 1.0 forbids are read (as character references or as they are). */
    public void set_CheckCharacters(boolean value) {
        checkCharacters = value;
    }

    /** Accepted; the reader does not validate against schemas. */
    public void set_ValidationFlags(int value) {
    }

    /** Accepted; external entities and DTDs are never fetched. */
    public void set_XmlResolver(java.lang.Object resolver) {
    }
}
