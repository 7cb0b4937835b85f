package brateBex.Highcharts;

/** A CSS style of a chart label. */
public class ExtendedCSSObject extends CSSObject {
}
