// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdWordTemplate;

public class rdWordTemplate_2 {
}
