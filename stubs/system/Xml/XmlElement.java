// Stub: replaces the .NET class library type System.Xml.XmlElement.
package system.Xml;

public abstract class XmlElement extends system.Xml.XmlNode {
}
