// Stub: replaces the .NET class library type System.Xml.XmlReaderSettings.
package system.Xml;

public class XmlReaderSettings {
}
