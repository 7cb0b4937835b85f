package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * The analysis chart (the AnalysisChart super element): a chart or gauge built from the chart
 * settings the grid gives it (the rdAc* attributes of rdDashboardEditAgViz's chart controls) over
 * its ActiveSQL DataLayer. A series: its label (date-grouped by a SqlTimePeriodColumn), its value
 * (aggregated by a SqlAggregateColumn, grouped by the label), label order, values shown and
 * orientation; a combo's second series of another column (on a second axis), or the series
 * crosstabbed by a column (a SqlCrosstab), side by side or stacked; a gauge's value and ranges.
 */
public class rdAnalysisChart {
    /** A chart built for the page builder's page with its settings; the build reads neither. */
    public rdAnalysisChart(PageBuilder pb, XmlDocument xmlSettings) {
    }

    /**
     * Replaces the AnalysisChart eleAc refers to with a Division holding its ChartCanvas or Gauge
     * (which keeps the filter state of an AnalysisFilter child); eleAc then refers to the Division,
     * which is returned.
     */
    public Object BuildAnalysisChart(ObjectRefWrapper eleAc) {
        XmlElement eleSuper = (XmlElement) eleAc.getValue();
        XmlElement eleDivision = eleSuper.get_OwnerDocument().CreateElement("Division");
        eleDivision.SetAttribute("ID", eleSuper.GetAttribute("ID"));
        String sType = eleSuper.GetAttribute("rdAcChartType");
        XmlElement eleChart = rdAnalysisGrid10.Append(eleDivision, sType.equals("Gauge") ? "Gauge" : "ChartCanvas", "ID", eleSuper.GetAttribute("ID") + "_Chart",
                "rdAcIsAnalysisChart", "True");
        XmlElement eleDataLayer = (XmlElement) eleChart.AppendChild(eleSuper.SelectSingleNode("DataLayer"));
        String sY = eleSuper.GetAttribute("rdAcChartYColumn");
        String sYAggr = eleSuper.GetAttribute("rdAcChartYAggrList");
        String sYId = sYAggr.isEmpty() ? sY : sY + "_" + sYAggr;
        // The chart's second column: a combo's second series (rdAcStacking "Combo_<type>"), else the crosstab of its series.
        String sExtra = eleSuper.GetAttribute("rdAcChartCrosstabColumn");
        String sStacking = eleSuper.GetAttribute("rdAcStacking");
        boolean bCrosstab = !sExtra.isEmpty() && !sStacking.startsWith("Combo_") && !sType.equals("Gauge");
        if (!sYAggr.isEmpty() && !bCrosstab) {
            rdAnalysisGrid10.Append(eleDataLayer, "SqlAggregateColumn", "ID", sYId, "AggregateColumn", sY, "AggregateFunction", sYAggr);
        }
        if (sType.equals("Gauge")) {
            eleChart.SetAttribute("Type", eleSuper.GetAttribute("rdAcGaugeType"));
            eleChart.SetAttribute("ChartValueColumn", sYId);
            eleChart.SetAttribute("rdOriginalChartValueColumn", sY);
            eleChart.SetAttribute("StartValue", eleSuper.GetAttribute("rdAcMin"));
            String[][] ranges = {{"rdAcGoal1", "rdAcGaugeGoal1Color"}, {"rdAcGoal2", "rdAcGaugeGoal2Color"}, {"rdAcMax", "rdAcGaugeMaxColor"}};
            for (String[] range : ranges) {
                if (eleSuper.HasAttribute(range[0])) {
                    rdAnalysisGrid10.Append(eleChart, "GaugeRange", "RangeEndValue", eleSuper.GetAttribute(range[0]), "Color", eleSuper.GetAttribute(range[1]));
                }
            }
        } else {
            String sX = eleSuper.GetAttribute("rdAcChartXLabelColumn");
            String sPeriod = eleSuper.GetAttribute("rdAcChartsDateGroupBy");
            String sXId = sPeriod.isEmpty() ? sX : sX + "_" + sPeriod;
            if (!sPeriod.isEmpty()) {
                rdAnalysisGrid10.Append(eleDataLayer, "SqlTimePeriodColumn", "ID", sXId, "DataColumn", sX, "TimePeriod", sPeriod);
            }
            if (bCrosstab) {
                rdAnalysisGrid10.Append(eleDataLayer, "SqlCrosstab", "CrosstabColumn", sExtra, "CrosstabLabelColumn", sXId, "CrosstabValueColumn", sY, "CrosstabValueFunction", sYAggr);
            } else if (!sYAggr.isEmpty()) {
                rdAnalysisGrid10.Append(eleDataLayer, "SqlGroup", "GroupColumn", sXId);
            }
            boolean bSwapAxes = eleSuper.GetAttribute("rdAcOrientation").equals("Horizontal");
            if (bSwapAxes) {
                eleChart.SetAttribute("ChartOrientation", "SwapAxes");
            }
            String sSort = eleSuper.GetAttribute("rdAcChartsLabelSortSequence");
            if (!sSort.isEmpty()) {
                // Swapped axes show the labels in reverse order, so the sort is reversed too.
                rdAnalysisGrid10.Append(eleDataLayer, "SortFilter", "SortColumn", sXId, "SortSequence",
                        bSwapAxes ? (sSort.equals("Ascending") ? "Descending" : "Ascending") : sSort);
            }
            XmlElement eleSeries = rdAnalysisGrid10.Append(eleChart, "Series", "Type", sType, sType.equals("Pie") ? "ChartLabelColumn" : "ChartXDataColumn", sXId);
            if (bCrosstab) {
                // The crosstab's values make a series per crosstab column, side by side or stacked.
                if (!sStacking.equals("SideBySide")) {
                    eleSeries.SetAttribute("Stacking", sStacking.equals("StackedPercentage") ? "Percent" : "Normal");
                }
            } else {
                eleSeries.SetAttribute("ChartYDataColumn", sYId);
            }
            if (!bCrosstab && !sExtra.isEmpty()) {
                String sExtraAggr = eleSuper.GetAttribute("rdAcChartExtraAggrListCompare");
                String sExtraId = sExtraAggr.isEmpty() ? sExtra : sExtra + "_" + sExtraAggr;
                if (!sExtraAggr.isEmpty()) {
                    rdAnalysisGrid10.Append(eleDataLayer, "SqlAggregateColumn", "ID", sExtraId, "AggregateColumn", sExtra, "AggregateFunction", sExtraAggr);
                }
                XmlElement eleSeries2 = rdAnalysisGrid10.Append(eleChart, "Series", "Type", sStacking.substring("Combo_".length()), "ChartXDataColumn", sXId, "ChartYDataColumn", sExtraId);
                if (eleSuper.GetAttribute("rdAcAxisType").equals("DualAxes")) {
                    eleSeries2.SetAttribute("LinkedToYAxisID", "rdAcSecondAxis");
                }
            }
            String sShowValues = eleSuper.GetAttribute("rdAcShowValues");
            if (sType.equals("Pie") && !sShowValues.isEmpty()) {
                eleSeries.SetAttribute("ShowDataValues", "True");
                eleSeries.SetAttribute("ShowDataValuesFormat", sShowValues.equals("Percent") ? "0%" : "");
            } else if (sShowValues.equals("Value")) {
                rdAnalysisGrid10.Append(eleSeries, "DataLabels");
            }
        }
        XmlNode eleAfState = eleSuper.SelectSingleNode("AnalysisFilter/AfState");
        if (eleAfState != null) {
            eleChart.AppendChild(eleAfState);
        }
        eleSuper.get_ParentNode().ReplaceChild(eleDivision, eleSuper);
        eleAc.setValue(eleDivision);
        return eleDivision;
    }
}
