// Stub: replaces the .NET class library type System.Xml.XmlReader.
package system.Xml;

public abstract class XmlReader extends system.Object implements system.IDisposable {
}
