package brateBex.Highcharts;

/** A series that takes one color per point from a list of colors. */
public interface IMultiColorSeries {
    void SetColors(String colors);
}
