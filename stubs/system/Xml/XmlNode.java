// Stub: replaces the .NET class library type System.Xml.XmlNode.
package system.Xml;

public abstract class XmlNode extends system.Object implements system.Collections.IEnumerable {
}
