// Stub: replaces the .NET class library type System.Xml.XmlNamedNodeMap.
package system.Xml;

public class XmlNamedNodeMap {
}
