// Stub: replaces the .NET class library type System.Xml.XmlConvert.
package system.Xml;

public class XmlConvert {
}
