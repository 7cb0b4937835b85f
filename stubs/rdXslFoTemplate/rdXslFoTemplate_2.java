// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdXslFoTemplate;

public class rdXslFoTemplate_2 {
}
