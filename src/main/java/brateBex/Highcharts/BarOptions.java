package brateBex.Highcharts;

import clr.compiler.ITypeable;

/** The options of a bar or column series. */
public class BarOptions extends PlotSeriesOptions {
    public BarOptions() {
    }

    public BarOptions(ITypeable typeable) {
        super(typeable);
    }
}
