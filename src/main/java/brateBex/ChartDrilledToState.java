package brateBex;

/**
 * The chart point a user drilled from: its column, the value clicked and, for a date column, the
 * date grouping it was shown at (a TimePeriod such as Year or Month; empty for other columns).
 */
public class ChartDrilledToState extends system.Object {
    private final String sDrilledFilterColumn;
    private final String sDrilledFilterValue;
    private final String sDrilledFilterDateGrouping;

    public ChartDrilledToState(String sDrilledFilterColumn, String sDrilledFilterValue, String sDrilledFilterDateGrouping) {
        this.sDrilledFilterColumn = sDrilledFilterColumn;
        this.sDrilledFilterValue = sDrilledFilterValue;
        this.sDrilledFilterDateGrouping = sDrilledFilterDateGrouping;
    }

    public String get_DrilledFilterColumn() {
        return sDrilledFilterColumn;
    }

    public String get_DrilledFilterValue() {
        return sDrilledFilterValue;
    }

    public String get_DrilledFilterDateGrouping() {
        return sDrilledFilterDateGrouping;
    }
}
