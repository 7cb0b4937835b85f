package brateBex.Highcharts;

import clr.compiler.ITypeable;

/** A cell of a treemap series. */
public class SeriesDataTreemapCell extends SeriesData {
    public SeriesDataTreemapCell() {
    }

    public SeriesDataTreemapCell(ITypeable typeable) {
        super(typeable);
    }
}
