package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The analysis crosstab (the AnalysisCrosstab super element): a CrosstabTable built from the
 * crosstab settings the grid gives it (the rdAx* attributes of rdDashboardEditAgViz's crosstab
 * controls) over its ActiveSQL DataLayer: a SqlCrosstab of the header and label columns (each
 * date-grouped by a SqlTimePeriodColumn when it has a date operator) and the aggregated value, with
 * its row summary, summary row, comparison and paging.
 */
public class rdAnalysisCrosstab {
    /** A crosstab built with the engine's state and settings; the build reads neither. */
    public rdAnalysisCrosstab(rdState st, rdDebug dbug, XmlDocument xmlSettings) {
    }

    /**
     * Replaces the AnalysisCrosstab eleAx refers to with a Division holding its CrosstabTable
     * (which keeps the filter state of an AnalysisFilter child); eleAx then refers to the Division,
     * which is returned.
     */
    public Object BuildAnalysisCrosstab(ObjectRefWrapper eleAx) {
        XmlElement eleSuper = (XmlElement) eleAx.getValue();
        XmlElement eleDivision = eleSuper.get_OwnerDocument().CreateElement("Division");
        eleDivision.SetAttribute("ID", eleSuper.GetAttribute("ID"));
        XmlElement eleTable = rdAnalysisGrid10.Append(eleDivision, "CrosstabTable", "ID", eleSuper.GetAttribute("ID") + "_Crosstab", "rdAxIsAnalysisCrosstab", "True");
        XmlElement eleDataLayer = (XmlElement) eleTable.AppendChild(eleSuper.SelectSingleNode("DataLayer"));
        XmlElement eleCrosstab = rdAnalysisGrid10.Append(eleDataLayer, "SqlCrosstab", "CrosstabColumn", DateGroupedColumn(eleDataLayer, eleSuper, "rdAxHeader"),
                "CrosstabLabelColumn", DateGroupedColumn(eleDataLayer, eleSuper, "rdAxLabel"), "CrosstabValueColumn", eleSuper.GetAttribute("rdAxAggrColumn"),
                "CrosstabValueFunction", eleSuper.GetAttribute("rdAxAggrFunction"));
        if (eleSuper.HasAttribute("rdAxSummaryFunction")) {
            rdAnalysisGrid10.Append(eleCrosstab, "CrosstabRowSummaryColumn", "Function", eleSuper.GetAttribute("rdAxSummaryFunction"));
        }
        if (eleSuper.GetAttribute("rdAxAggrRowPosition").equals("RowPositionBottom")) {
            rdAnalysisGrid10.Append(eleTable, "SummaryRow");
        }
        for (XmlElement eleChild : rdAnalysisGrid10.Elements(eleSuper, "CrosstabComparison | InteractivePaging | AnalysisFilter/AfState")) {
            eleTable.AppendChild(eleChild);
        }
        eleSuper.get_ParentNode().ReplaceChild(eleDivision, eleSuper);
        eleAx.setValue(eleDivision);
        return eleDivision;
    }

    /** The column of rdAxHeaderColumn or rdAxLabelColumn; one with a date operator (…DateGroupBy) is grouped by a new SqlTimePeriodColumn, whose ID is given. */
    private static String DateGroupedColumn(XmlNode eleDataLayer, XmlElement eleSuper, String sPrefix) {
        String sColumn = eleSuper.GetAttribute(sPrefix + "Column");
        String sOperator = eleSuper.GetAttribute(sPrefix + "DateGroupBy");
        if (sOperator.isEmpty()) {
            return sColumn;
        }
        rdAnalysisGrid10.Append(eleDataLayer, "SqlTimePeriodColumn", "ID", sColumn + "_" + sOperator, "DataColumn", sColumn, "DateGroupByOperator", sOperator);
        return sColumn + "_" + sOperator;
    }
}
