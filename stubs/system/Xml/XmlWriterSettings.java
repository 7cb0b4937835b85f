// Stub: replaces the .NET class library type System.Xml.XmlWriterSettings.
package system.Xml;

import system.Text.Encoding;
import system.Text.UTF8Encoding;

/** Writer settings with .NET's defaults: UTF-8 with a byte order mark, no indentation, a declaration, output left open. */
public class XmlWriterSettings {
    Encoding encoding = new UTF8Encoding(true);
    boolean indent;
    boolean omitXmlDeclaration;
    boolean closeOutput;

    public Encoding get_Encoding() {
        return encoding;
    }

    public void set_Encoding(Encoding value) {
        encoding = value;
    }

    /** Indent elements by two spaces, each on a new line ("\r\n"). */
    public void set_Indent(boolean value) {
        indent = value;
    }

    public void set_OmitXmlDeclaration(boolean value) {
        omitXmlDeclaration = value;
    }

    /** Whether closing the writer closes the stream it writes (default false). */
    public void set_CloseOutput(boolean value) {
        closeOutput = value;
    }

    /** Accepted; characters that XML does not allow are written as character references. */
    public void set_CheckCharacters(boolean value) {
    }
}
