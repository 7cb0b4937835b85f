// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdXslFoTemplate;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import system.IO.Stream;
import system.Xml.XmlElement;

/**
 * The XSL-FO renderer's stand-in: in place of the PDF formatted from the data by the template's
 * style sheet, it writes the data stream to the output file that the definition's root names
 * (@PdfFormOutputFilename).
 */
public class rdXslFoTemplate_2 {
    public void MakePDF(XmlElement eleTemplate, Stream data) {
        try {
            Files.copy(data.asInputStream(), Paths.get(eleTemplate.get_OwnerDocument().get_DocumentElement().GetAttribute("PdfFormOutputFilename")), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new system.IO.IOException(e);
        }
    }
}
