package brateBex;

/**
 * The report page builder (rdPage.aspx). The data output page creates one with its other parts;
 * the report page's elements are joined to it as their classes enter the build.
 */
public class PageBuilder extends system.Object {
    public PageBuilder() {
    }
}
