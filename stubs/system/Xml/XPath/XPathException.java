// Stub: replaces the .NET class library type System.Xml.XPath.XPathException.
package system.Xml.XPath;

/** An XPath expression that does not compile or does not give a node set. */
public class XPathException extends RuntimeException {
    public XPathException(String message, Throwable cause) {
        super(message, cause);
    }
}
