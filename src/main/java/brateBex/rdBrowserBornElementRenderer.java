package brateBex;

/**
 * The elements that only a browser draws (maps): in a PDF export their HTML is marked, so that the
 * exporter has a browser draw them into the document.
 */
public class rdBrowserBornElementRenderer extends system.Object {
    /** The HTML in the mark of a browser-born element of the kind given (1: a map). */
    public static String WrapHtmlToBrowserBornTag(String sHtml, int nKind) {
        return "<DIV class=\"rdBrowserBorn\" data-rdbrowserborn=\"" + nKind + "\">" + sHtml + "</DIV>";
    }
}
