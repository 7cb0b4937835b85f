// Stub: replaces the .NET class library type System.Xml.XmlTextReader.
package system.Xml;

import system.IO.Stream;

/** The .NET 1.x reader: reports whitespace nodes, and closing it closes its stream. */
public class XmlTextReader extends XmlReader {
    public XmlTextReader(Stream input) {
        super(input.asInputStream(), input::Close);
    }
}
