package brateBex;

import clr.compiler.ITypeable;

import system.Xml.XmlElement;

/**
 * Drills a chart's data layer to a column from the point the user clicked: AddDrillToElements
 * adds, for a point of a date grouping, a time-period column of the clicked date column; a filter
 * keeping the rows of the clicked value; and a group by the drilled-to column (not under a
 * crosstab, whose columns group the rows). The element names are those of a plain data layer; a
 * subclass names those of its kind of data layer.
 */
public class ChartDrillToDatalayerHelper extends system.Object {
    protected String sFilterElementName = "ConditionFilter";
    protected String _sGroupElementName = "GroupFilter";
    protected String sTimePeriodElementName = "TimePeriodColumn";
    private ChartDrilledToState drilledToState;
    private ChartDrillToColumn drillToColumn;
    private boolean isUnderCrosstab;

    public ChartDrillToDatalayerHelper(ChartDrilledToState drilledToState, ChartDrillToColumn drillToColumn, boolean isUnderCrosstab) {
        this.drilledToState = drilledToState;
        this.drillToColumn = drillToColumn;
        this.isUnderCrosstab = isUnderCrosstab;
    }

    public ChartDrillToDatalayerHelper(ITypeable typeable) {
        super(typeable);
    }

    public ChartDrillToColumn get_drillToColumn() {
        return drillToColumn;
    }

    public ChartDrilledToState get_drilledToState() {
        return drilledToState;
    }

    /** Adds the drill-to elements to the end of the data layer. */
    public void AddDrillToElements(XmlElement eleDataLayer) {
        if (!drilledToState.get_DrilledFilterDateGrouping().isEmpty()) {
            XmlElement eleTimePeriod = addElement(eleDataLayer, sTimePeriodElementName);
            eleTimePeriod.SetAttribute("ID", GetTimePeriodColumnID());
            eleTimePeriod.SetAttribute("DataColumn", drilledToState.get_DrilledFilterColumn());
            eleTimePeriod.SetAttribute("TimePeriod", drilledToState.get_DrilledFilterDateGrouping());
        }
        FillFilterElement(addElement(eleDataLayer, sFilterElementName));
        if (!isUnderCrosstab) {
            addElement(eleDataLayer, _sGroupElementName).SetAttribute("GroupColumn", drillToColumn.get_ID());
        }
    }

    /**
     * A filter keeping the clicked value of the drilled column (of its time period for a date
     * grouping): a ConditionFilter whose condition is its one CompareFilter, or the compare filter
     * itself when given one (IDs of the SQL elements carry "sql_").
     */
    protected void FillFilterElement(XmlElement eleFilterElement) {
        String sKind = eleFilterElement.get_Name().startsWith("Sql") ? "sql_" : "";
        String sSuffix = String.format("%s_%s", drillToColumn.get_ID(), drilledToState.get_DrilledFilterDateGrouping());
        if (eleFilterElement.get_Name().equals("ConditionFilter")) {
            eleFilterElement.SetAttribute("ID", "drillTo_cond_" + sSuffix);
            eleFilterElement.SetAttribute("Condition", "@Compare.drillTo_comp_" + sSuffix + "~");
            eleFilterElement = addElement(eleFilterElement, "CompareFilter");
        }
        eleFilterElement.SetAttribute("ID", "drillTo_" + sKind + "comp_" + sSuffix);
        eleFilterElement.SetAttribute("DataColumn", drilledToState.get_DrilledFilterDateGrouping().isEmpty() ? drilledToState.get_DrilledFilterColumn() : GetTimePeriodColumnID());
        eleFilterElement.SetAttribute("CompareType", "=");
        eleFilterElement.SetAttribute("CompareValue", drilledToState.get_DrilledFilterValue());
    }

    private String GetTimePeriodColumnID() {
        return String.format("drillTo_period_%s_%s", drilledToState.get_DrilledFilterColumn(), drilledToState.get_DrilledFilterDateGrouping());
    }

    private static XmlElement addElement(XmlElement eleParent, String sName) {
        return (XmlElement) eleParent.AppendChild(eleParent.get_OwnerDocument().CreateElement(sName));
    }
}
