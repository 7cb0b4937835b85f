package brateBex;

/**
 * The HTML writer of a page (the type of DataBuilder's field rdHS).
 */
public class brateBexHtmlStreamer extends system.Object {
}
