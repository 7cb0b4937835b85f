// Stub: replaces the .NET class library type System.Xml.XmlDocument.
package system.Xml;

public abstract class XmlDocument extends system.Xml.XmlNode {
}
