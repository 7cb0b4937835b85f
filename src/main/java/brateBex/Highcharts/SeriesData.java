package brateBex.Highcharts;

import clr.compiler.ITypeable;

/** A data point of a series; its subclasses hold the values of each kind of point. */
public class SeriesData extends system.Object {
    public SeriesData() {
    }

    public SeriesData(ITypeable typeable) {
        super(typeable);
    }
}
