// Stub: replaces the .NET class library type System.Xml.XmlNodeList.
package system.Xml;

public abstract class XmlNodeList extends system.Object implements system.Collections.IEnumerable {
}
