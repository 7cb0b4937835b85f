// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdExcelTemplate;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The Excel template renderer's stand-in: in place of the workbook filled from the template
 * (@ExcelTemplateFilename), it writes the data to the output file that the definition's root
 * names (@ExcelOutputFilename).
 */
public class rdExcelTemplate_2 {
    public void subMakeExcel(XmlElement eleTemplate, XmlDocument xmlData) {
        xmlData.Save(eleTemplate.get_OwnerDocument().get_DocumentElement().GetAttribute("ExcelOutputFilename"));
    }
}
