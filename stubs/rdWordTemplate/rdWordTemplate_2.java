// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdWordTemplate;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The Word form renderer's stand-in: in place of the document filled from the template
 * (@WordFormTemplateFilename), it writes the data to the output file that the definition's root
 * names (@WordFormOutputFilename); it reads no form, so a template has no fields.
 */
public class rdWordTemplate_2 {
    public void subMakeWord(XmlElement eleTemplate, XmlDocument xmlData) {
        xmlData.Save(eleTemplate.get_OwnerDocument().get_DocumentElement().GetAttribute("WordFormOutputFilename"));
    }

    public XmlDocument xmlGetWordFormFields(String sTemplateFilename) {
        XmlDocument xml = new XmlDocument();
        xml.LoadXml("<WordFormFields/>");
        return xml;
    }
}
