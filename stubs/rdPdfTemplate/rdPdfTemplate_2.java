// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdPdfTemplate;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The PDF form renderer's stand-in: in place of the form filled from the template
 * (@PdfFormTemplateFilename), it writes the data to the output file that the definition's root
 * names (@PdfFormOutputFilename); it reads no form, so a template has no fields.
 */
public class rdPdfTemplate_2 {
    public void subMakePdf(XmlElement eleTemplate, XmlDocument xmlData) {
        xmlData.Save(eleTemplate.get_OwnerDocument().get_DocumentElement().GetAttribute("PdfFormOutputFilename"));
    }

    public XmlDocument xmlGetPdfFormFields(String sTemplateFilename, boolean bPreserveCopies) {
        XmlDocument xml = new XmlDocument();
        xml.LoadXml("<PdfFormFields/>");
        return xml;
    }
}
