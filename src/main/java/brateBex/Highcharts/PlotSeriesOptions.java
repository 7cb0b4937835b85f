/*
 * Holds the options of one chart series as string properties plus a list of data points, written
 * through setters and read back through getters. RenderChart creates one (or a subclass) with the
 * no-argument constructor, sets its id, name and color, adds a point per row to the data list,
 * then passes it to HighchartsJson.Serialize. The nested type info registers the class and its
 * properties by name.
 */
package brateBex.Highcharts;

import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.TypeInfo;

import system.Collections.Generic.List_1;

/**
 * The options of one chart series: its type (written "type"), its id, name (in the legend) and
 * color, and its data points (SeriesData). The series classes set the type in their constructors.
 */
public class PlotSeriesOptions extends system.Object {
    private String _type_;
    private String _id;
    private String _name;
    private String _color;
    private List_1 _data;

    public PlotSeriesOptions() {
        // Only this constructor creates the data list, typed as a list of SeriesData, so points
        // can be added right after construction; the ITypeable constructor leaves it null until
        // set_data.
        _data = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.Highcharts.SeriesData]", __Attrib._INSTANCE, 0));
    }

    public PlotSeriesOptions(ITypeable typeable) {
        super(typeable);
    }

    public String get_type_() {
        return _type_;
    }

    public void set_type_(String value) {
        _type_ = value;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String value) {
        _id = value;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String value) {
        _name = value;
    }

    public String get_color() {
        return _color;
    }

    public void set_color(String value) {
        _color = value;
    }

    public List_1 get_data() {
        return _data;
    }

    public void set_data(List_1 value) {
        _data = value;
    }

    public static class __Attrib extends TypeInfo {
        public static final __Attrib _INSTANCE = new __Attrib();

        public void createTypeData() {
            addTypeData("brateBex.Highcharts.PlotSeriesOptions", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        /**
         * Each entry pairs a property's name and declared type with its getter and setter names as
         * strings, so these must match the methods above when a property is added or renamed.
         */
        public void createPropertyData() {
            addPropertyData("type_", "System.String", 0, "get_type_", "set_type_", null, null);
            addPropertyData("id", "System.String", 0, "get_id", "set_id", null, null);
            addPropertyData("name", "System.String", 0, "get_name", "set_name", null, null);
            addPropertyData("color", "System.String", 0, "get_color", "set_color", null, null);
            addPropertyData("data", "System.Collections.Generic.List`1[brateBex.Highcharts.SeriesData]", 0, "get_data", "set_data", null, null);
        }
    }
}
