package brateBex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * The analysis grid (the AnalysisGrid super element): built from its save file, the state the
 * dashboard's visualization editor writes (rdDashboardEditAgViz.GenerateAgVizEditor). The grid
 * becomes a Division of its components: the table DataTable dtAnalysisGrid, the chart
 * AnalysisChart rdDashboardEditAc, the crosstab AnalysisCrosstab rdDashboardEditAx and the
 * filter AnalysisFilter, each as far as the save file holds it.
 */
public class rdAnalysisGrid10 {
    private static final Map<String, String> BASE_FUNCTIONS = Map.of("SUM", "Sum", "AVG", "Average", "AVERAGE", "Average",
            "CNT", "Count", "COUNT", "Count", "DISTINCTCOUNT", "DistinctCount", "MAX", "Max", "MIN", "Min", "STDEV", "StDev",
            "MEDIAN", "Median");
    private static final Pattern COLOR_SECTION = Pattern.compile("\\[(Black|Blue|Cyan|Green|Magenta|Red|White|Yellow|Color ?\\d+)\\]",
            Pattern.CASE_INSENSITIVE);

    private final rdState st;

    /** A grid built for the page builder's page with its settings; the build reads neither. */
    public rdAnalysisGrid10(PageBuilder pb, XmlDocument xmlSettings, rdState st) {
        this.st = st;
    }

    /** Whether cell colors replace the format: a format that colors its values itself (a [Red] or [Color 3] section). */
    public static boolean CellColorsOverrideThisFormat(String sFormat) {
        return COLOR_SECTION.matcher(sFormat).find();
    }

    /** An aggregate function by the name the grid's function list (dlAggrFunctions) gives it: AVG is Average, CNT is Count, any case. */
    public static String GetBaseAggregateFunction(String sFunction) {
        return BASE_FUNCTIONS.getOrDefault(sFunction.toUpperCase(), sFunction);
    }

    /**
     * Builds the grid eleAg refers to from its save file (@SaveFile) and replaces it with the
     * Division of its components; eleAg then refers to the Division. The saved query's columns are
     * checked against the metadata tables saved with it: the first one missing is named by the
     * request item rdMissingSavedColumn.
     */
    public void BuildAnalysisGrid(ObjectRefWrapper eleAg) {
        XmlElement eleGrid = (XmlElement) eleAg.getValue();
        XmlDocument xmlSave = new XmlDocument();
        xmlSave.Load(st.sGetAttribute(eleGrid, "SaveFile", ""));
        XmlElement eleSave = xmlSave.get_DocumentElement();
        XmlElement eleQuery = (XmlElement) eleSave.SelectSingleNode("SavedQueryBuilder");
        List<String[]> columns = new ArrayList<>();
        for (XmlElement eleCol : Elements(eleQuery, "StartTable/SelectedColumn | Join/SelectedColumn")) {
            String sColumn = eleCol.GetAttribute("ColumnName");
            XmlElement eleMeta = (XmlElement) eleQuery.SelectSingleNode("Table[@ID=" + rdUtility.XPathQuote(((XmlElement) eleCol.get_ParentNode()).GetAttribute("TableID"))
                    + "]/Column[@ColumnName=" + rdUtility.XPathQuote(sColumn) + "]");
            if (eleMeta == null && HttpContext.get_Current().get_Items().get_Item("rdMissingSavedColumn") == null) {
                HttpContext.get_Current().get_Items().set_Item("rdMissingSavedColumn", sColumn);
            }
            columns.add(new String[] {sColumn, eleMeta == null || eleMeta.GetAttribute("FriendlyName").isEmpty() ? sColumn : eleMeta.GetAttribute("FriendlyName")});
        }
        XmlElement eleDivision = eleGrid.get_OwnerDocument().CreateElement("Division");
        eleDivision.SetAttribute("ID", eleGrid.GetAttribute("ID"));
        XmlNode eleDataLayer = eleGrid.get_OwnerDocument().ImportNode(eleQuery.SelectSingleNode("DataLayer"), true);
        XmlElement eleAfState = (XmlElement) eleSave.SelectSingleNode("AfState");
        if (eleSave.SelectSingleNode("DataTable[@ID='dtAnalysisGrid']") != null) {
            BuildTable(eleDivision, eleGrid, eleSave, (XmlElement) eleDataLayer.CloneNode(true), columns);
        }
        XmlElement eleControls = (XmlElement) eleSave.SelectSingleNode("Controls[@ID='rdDashboardEditAc'] | AxControls[@ID='rdDashboardEditAx']");
        if (eleControls != null) {
            XmlElement eleSuper = Append(eleDivision, eleControls.get_Name().equals("Controls") ? "AnalysisChart" : "AnalysisCrosstab");
            for (int i = 0; i < eleControls.get_Attributes().get_Count(); i++) {
                eleSuper.SetAttribute(eleControls.get_Attributes().get_ItemOf(i).get_Name(), eleControls.get_Attributes().get_ItemOf(i).get_Value());
            }
            eleSuper.AppendChild(eleDataLayer.CloneNode(true));
            for (XmlElement eleChild : Elements(eleGrid, "CrosstabComparison | InteractivePaging")) {
                eleSuper.AppendChild(eleChild.CloneNode(true));
            }
        }
        if (eleAfState != null) {
            Append(eleDivision, "AnalysisFilter", "ID", "rdAgAnalysisFilter").AppendChild(eleGrid.get_OwnerDocument().ImportNode(eleAfState, true));
        }
        eleGrid.get_ParentNode().ReplaceChild(eleDivision, eleGrid);
        eleAg.setValue(eleDivision);
    }

    /** The table: the saved table's attributes, the query with the calculated columns, groups, aggregates and sort of the save file, a column per query column (headed by its metadata name) and per calculated column (the saved table's, where it has one), paging and the aggregates' row. */
    private void BuildTable(XmlElement eleDivision, XmlElement eleGrid, XmlElement eleSave, XmlElement eleDataLayer, List<String[]> columns) {
        XmlElement eleSaved = (XmlElement) eleSave.SelectSingleNode("DataTable[@ID='dtAnalysisGrid']");
        XmlElement eleTable = Append(eleDivision, "DataTable");
        for (int i = 0; i < eleSaved.get_Attributes().get_Count(); i++) {
            eleTable.SetAttribute(eleSaved.get_Attributes().get_ItemOf(i).get_Name(), eleSaved.get_Attributes().get_ItemOf(i).get_Value());
        }
        eleTable.AppendChild(eleDataLayer);
        for (XmlElement eleRow : Elements(eleSave, "DataTable[@ID='dtCalcColumns']/DataLayer/StaticDataRow")) {
            Append(eleDataLayer, "CalculatedColumn", "ID", eleRow.GetAttribute("ID"), "FriendlyName", eleRow.GetAttribute("Name"), "Formula", eleRow.GetAttribute("Formula"),
                    "DataType", eleRow.GetAttribute("DataType"), "Format", eleRow.GetAttribute("Format"));
        }
        for (XmlElement eleRow : Elements(eleSave, "DataTable[@ID='dtGroups']/DataLayer/StaticDataRow")) {
            XmlElement eleGroup = Append(eleDataLayer, "GroupFilter", "GroupColumn", eleRow.GetAttribute("ID"), "DataType", eleRow.GetAttribute("DataType"));
            if (eleRow.HasAttribute("DateGroupByOperator")) {
                eleGroup.SetAttribute("DateGroupByOperator", eleRow.GetAttribute("DateGroupByOperator"));
            }
            eleGroup.SetAttribute("KeepGroupedRows", eleRow.GetAttribute("ExcludeDetailRows").equals("True") ? "False" : "True");
        }
        List<XmlElement> aggregates = Elements(eleSave, "DataTable[@ID='dtAggrs']/DataLayer/StaticDataRow");
        for (XmlElement eleRow : aggregates) {
            Append(eleDataLayer, "AggregateColumn", "ID", eleRow.GetAttribute("AggrColumnID"), "AggregateColumn", eleRow.GetAttribute("AggrColumn"),
                    "AggregateFunction", eleRow.GetAttribute("AggrFunction"));
        }
        List<XmlElement> orders = Elements(eleSave, "DataTable[@ID='dtOrders']/DataLayer/StaticDataRow");
        if (!orders.isEmpty()) {
            String[][] lists = new String[3][orders.size()];
            for (int i = 0; i < orders.size(); i++) {
                lists[0][i] = orders.get(i).GetAttribute("OrderColumn");
                lists[1][i] = orders.get(i).GetAttribute("OrderDirection");
                lists[2][i] = orders.get(i).GetAttribute("DataType");
            }
            Append(eleDataLayer, "SortFilter", "SortColumn", String.join(",", lists[0]), "SortSequence", String.join(",", lists[1]), "DataType", String.join(",", lists[2]));
        }
        for (String[] column : columns) {
            XmlElement eleColumn = TableColumn(eleTable, eleSaved, "agCol_" + column[0], column[1]);
            if (eleColumn != null) {
                Append(eleColumn, "Label", "Caption", "@Data." + column[0] + "~");
            }
        }
        for (XmlElement eleRow : Elements(eleSave, "DataTable[@ID='dtCalcColumns']/DataLayer/StaticDataRow")) {
            XmlElement eleColumn = TableColumn(eleTable, eleSaved, eleRow.GetAttribute("ID"), eleRow.GetAttribute("Name"));
            if (eleColumn != null) {
                Append(eleColumn, "Label", "Caption", "@Data." + eleRow.GetAttribute("ID") + "~", "Format", eleRow.GetAttribute("Format"));
            }
        }
        if (((XmlElement) eleSave.SelectSingleNode("InputRadioButtons[@ID='rdAgPaging']")).GetAttribute("DefaultValue").equals("ShowPaging")) {
            Append(eleTable, "InteractivePaging", "PageRowCount", ((XmlElement) eleSave.SelectSingleNode("InputText[@ID='rdAgRowsPerPage']")).GetAttribute("DefaultValue"),
                    "ShowPageNumber", eleGrid.GetAttribute("ShowPageNumber"));
        }
        if (!aggregates.isEmpty()) {
            boolean bHideNames = ((XmlElement) eleSave.SelectSingleNode("InputCheckbox[@ID='rdAgHideFunctionNamesCheckbox']")).GetAttribute("SelectedValue").equals("True");
            XmlElement eleRowPosition = (XmlElement) eleSave.SelectSingleNode("InputSelectList[@ID='rdAgAggrRowPosition']");
            XmlElement eleAggrRow = Append(eleTable, eleRowPosition.GetAttribute("SelectedValue").equals("RowPositionBottom") ? "SummaryRow" : "HeaderRow");
            for (XmlElement eleRow : aggregates) {
                String sColumn = eleRow.GetAttribute("AggrColumn");
                XmlElement eleColumn = Append(eleAggrRow, "Column", "ID", sColumn.startsWith("rdAgCalc") ? sColumn : "agCol_" + sColumn);
                if (!bHideNames) {
                    Append(eleColumn, "Label", "Caption", GetBaseAggregateFunction(eleRow.GetAttribute("AggrFunction")) + ": ");
                }
                Append(eleColumn, "Label", "Caption", "@Data." + eleRow.GetAttribute("AggrColumnID") + "~");
            }
        }
        for (XmlElement eleSavedState : Elements(eleSave, "SavedCustomFormats | SavedCustomCellColors | SavedCustomAlignments | SavedCombinedColumns | SavedCustomAggregates | SavedHiddenDuplicates")) {
            eleTable.AppendChild(eleTable.get_OwnerDocument().ImportNode(eleSavedState, true));
        }
    }

    /** The table's column of the ID under its header: the saved table's column (null is returned), else a new one, to be given its Label. */
    private static XmlElement TableColumn(XmlElement eleTable, XmlElement eleSaved, String sID, String sHeader) {
        XmlElement eleColumn = (XmlElement) eleSaved.SelectSingleNode("DataTableColumn[@ID=" + rdUtility.XPathQuote(sID) + "]");
        if (eleColumn != null) {
            ((XmlElement) eleTable.AppendChild(eleTable.get_OwnerDocument().ImportNode(eleColumn, true))).SetAttribute("Header", sHeader);
            return null;
        }
        return Append(eleTable, "DataTableColumn", "ID", sID, "Header", sHeader);
    }

    /** A new element under the parent, with the attributes given as name, value pairs. */
    static XmlElement Append(XmlNode eleParent, String sName, String... attributes) {
        XmlElement ele = (XmlElement) eleParent.AppendChild(eleParent.get_OwnerDocument().CreateElement(sName));
        for (int i = 0; i < attributes.length; i += 2) {
            ele.SetAttribute(attributes[i], attributes[i + 1]);
        }
        return ele;
    }

    /** The elements the XPath selects, as a list. */
    static List<XmlElement> Elements(XmlNode node, String sXPath) {
        XmlNodeList nodes = node.SelectNodes(sXPath);
        List<XmlElement> list = new ArrayList<>();
        for (int i = 0; i < nodes.get_Count(); i++) {
            list.add((XmlElement) nodes.Item(i));
        }
        return list;
    }
}
