// Stub: replaces the .NET class library type System.Xml.XmlAttribute.
package system.Xml;

public abstract class XmlAttribute extends system.Xml.XmlNode {
}
