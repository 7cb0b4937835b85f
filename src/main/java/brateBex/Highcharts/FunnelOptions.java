package brateBex.Highcharts;

import clr.compiler.ITypeable;
import clr.compiler.TypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The options of a funnel series: one color per point ("colors"). */
public class FunnelOptions extends PlotSeriesOptions {
    /** A color of a list: hex, rgb(), rgba() or a name (the lists of a Series' Color attribute). */
    private static final Pattern COLOR = Pattern.compile("#(?:[\\da-f]{3}){1,2}|rgb\\((?:\\d{1,3},\\s*){2}\\d{1,3}\\)|rgba\\((?:\\d{1,3},\\s*){3}\\d*\\.?\\d+\\)|[a-z]+", Pattern.CASE_INSENSITIVE);

    private String[] _colors;

    public FunnelOptions() {
    }

    public FunnelOptions(ITypeable typeable) {
        super(typeable);
    }

    public String[] get_colors() {
        return _colors;
    }

    public void set_colors(String[] value) {
        _colors = value;
    }

    /** Sets the colors from a list such as "#f00, rgb(0,128,0), blue". */
    protected void SetColorsInternal(String colors) {
        List<String> list = new ArrayList<>();
        Matcher m = COLOR.matcher(colors);
        while (m.find()) {
            list.add(m.group());
        }
        _colors = list.toArray(new String[0]);
    }

    public static class __Attrib extends TypeInfo {
        public static final __Attrib _INSTANCE = new __Attrib();

        public void createTypeData() {
            addTypeData("brateBex.Highcharts.FunnelOptions", "brateBex", 1, null, null, null);
            addBaseType("brateBex.Highcharts.PlotSeriesOptions");
        }

        public void createPropertyData() {
            addPropertyData("colors", "System.String[]", 0, "get_colors", "set_colors", null, null);
        }
    }
}
