// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdExcelTemplate;

public class rdExcelTemplate_2 {
}
