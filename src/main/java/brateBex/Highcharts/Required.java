package brateBex.Highcharts;

/** Marks a property that the JSON carries even when it is null (a gap in a point's values). */
public class Required extends system.Attribute {
}
