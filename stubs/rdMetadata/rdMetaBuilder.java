// Stub: replaces an imported template-export assembly (a renderer): a plain stand-in.
package rdMetadata;

public class rdMetaBuilder {
}
