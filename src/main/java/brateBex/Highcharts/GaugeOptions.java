package brateBex.Highcharts;

import clr.compiler.ITypeable;

/** The options of a gauge series (gauge, bulletgauge, numbergauge). */
public class GaugeOptions extends PlotSeriesOptions {
    public GaugeOptions() {
    }

    public GaugeOptions(ITypeable typeable) {
        super(typeable);
    }
}
