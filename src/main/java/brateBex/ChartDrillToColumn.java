package brateBex;

/** A column a chart drills to: its ID is the data column the drilled chart groups by. */
public class ChartDrillToColumn extends system.Object {
    private final String sID;

    public ChartDrillToColumn(String sID) {
        this.sID = sID;
    }

    public String get_ID() {
        return sID;
    }
}
