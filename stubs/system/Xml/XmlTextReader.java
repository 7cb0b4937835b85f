// Stub: replaces the .NET class library type System.Xml.XmlTextReader.
package system.Xml;

public abstract class XmlTextReader extends system.Xml.XmlReader {
}
