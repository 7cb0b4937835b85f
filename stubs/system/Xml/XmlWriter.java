// Stub: replaces the .NET class library type System.Xml.XmlWriter.
package system.Xml;

public abstract class XmlWriter extends system.Object implements system.IDisposable {
}
