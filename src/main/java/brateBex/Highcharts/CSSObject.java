package brateBex.Highcharts;

/** A CSS style of a chart text. */
public class CSSObject extends system.Object {
}
