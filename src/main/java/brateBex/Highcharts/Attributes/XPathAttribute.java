package brateBex.Highcharts.Attributes;

/** Marks a property whose value, when unset, is taken from the chart theme at this XPath. */
public class XPathAttribute extends system.Attribute {
    private final String _xpath;

    public XPathAttribute(String xpath) {
        _xpath = xpath;
    }

    public String get_XPath() {
        return _xpath;
    }
}
