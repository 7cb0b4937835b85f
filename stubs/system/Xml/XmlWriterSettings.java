// Stub: replaces the .NET class library type System.Xml.XmlWriterSettings.
package system.Xml;

public class XmlWriterSettings {
}
