package brateBex.Highcharts;

/** The options of a series in one state (hover, select). */
public class SeriesState extends system.Object {
}
