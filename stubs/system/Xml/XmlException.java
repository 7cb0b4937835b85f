// Stub: replaces the .NET class library type System.Xml.XmlException.
package system.Xml;

/** Markup that does not parse. */
public class XmlException extends RuntimeException {
    public XmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
