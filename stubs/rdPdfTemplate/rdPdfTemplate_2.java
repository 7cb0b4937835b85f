// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdPdfTemplate;

public class rdPdfTemplate_2 {
}
