package brateBex.Highcharts;

import clr.compiler.ITypeable;

/** The options of an area series (area, arearange, areasplinerange). */
public class AreaOptions extends PlotSeriesOptions {
    public AreaOptions() {
    }

    public AreaOptions(ITypeable typeable) {
        super(typeable);
    }
}
