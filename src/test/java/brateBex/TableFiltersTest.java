package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clr.compiler.Boxer;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/** The table filters and calculated columns, run through rdDb9 inside a request. */
class TableFiltersTest {
    private static WebTestServer web;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("data/s.csv", "R,Y,S,D\nE,20,6,2024-05-03\nE,21,2,2024-11-20\nW,20,1,2023-01-01\nW,21,3,2024-07-01\n");
        web.write("data/ct.xml", "<d><r R=\"E\" Y=\"20\" S=\"2\"/><r R=\"E\" Y=\"20\" S=\"\"/><r R=\"E\" Y=\"20\" S=\"4\"/><r R=\"E\" Y=\"21\" S=\"7\"/>"
                + "<r R=\"E\" Y=\"20\" S=\"6\"/><r R=\"E\" Y=\"21\" S=\"7\"/></d>");
        web.write("data/rel.xml", "<d><r n=\"a\" v=\"1\"/><r n=\"b\" v=\"3\"/><r n=\"c\" v=\"5\"/><r n=\"d\" v=\"7\"/><r n=\"e\"/></d>");
        web.write("_Definitions/_Settings.lgx", "<Setting>" + SecurityProxyTest.PG + "</Setting>");
        web.write("data/lg.xml", "<d><r R=\"E\" Y=\"20\"/><r R=\"E\" Y=\"20\"/><r R=\"E\" Y=\"21\"/><r R=\"W\" Y=\"21\"/></d>");
        web.write("data/rg.xml", "<d><r rangegroupvalue=\"1\"/><r rangegroupvalue=\"1\"/><r rangegroupvalue=\"2\"/></d>");
        web.write("data/lg2.xml", "<d><r A=\"a\" B=\"1\" C=\"x\" D=\"p\"/><r A=\"a\" B=\"2\" C=\"y\" D=\"p\"/><r A=\"a\" B=\"2\" C=\"y\" D=\"p\"/></d>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    /**
     * The rows of a data layer over the file (CSV or XML) with the filters, under a table t, through
     * rdDb9: per row the values of the columns named, "/" between values and ";" between rows; or
     * the error's message.
     */
    static String run(String sFile, String sFilters, String sColumns) throws Exception {
        String sLayer = sFile.endsWith(".csv") ? "<DataLayer Type='CSV' CsvFile='data/" + sFile + "' ColumnNamesInFirstRow='True'>"
                : "<DataLayer Type='XML' XmlFile='data/" + sFile + "'>";
        return web.inRequest(() -> {
            try {
                return show(new rdDb9(null, new rdDebug(), new rdState()).xmlGetData(DataLayerTest.element("<t ID='t'>" + sLayer + sFilters + "</DataLayer></t>"), "DataLayer", false), sColumns);
            } catch (Exception e) {
                return e.getMessage();
            }
        });
    }

    static String show(Stream stream, String sColumns) {
        XmlDocument doc = new XmlDocument();
        doc.Load(stream);
        List<String> rows = new ArrayList<>();
        for (XmlNode row = doc.get_DocumentElement().get_FirstChild(); row != null; row = row.get_NextSibling()) {
            List<String> values = new ArrayList<>();
            for (String sColumn : sColumns.split(",")) {
                values.add(((XmlElement) row).GetAttribute(sColumn));
            }
            rows.add(String.join("/", values));
        }
        return String.join(";", rows);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '`', value = {
        // the aggregate is on every row before the next filter runs
        "s.csv|<AggregateColumn ID='T' AggregateColumn='S' AggregateFunction='Sum'/><ConditionFilter Condition='@Data.S~ * 5 &gt; @Data.T~'/>|S,T|6/12;3/12",
        "s.csv|<AggregateColumn ID='M' AggregateColumn='S' AggregateFunction='Median'/>|M|2.5;2.5;2.5;2.5",
        "s.csv|<AggregateColumn ID='T' AggregateFunction='Sum'/>|T|AggregateColumn attribute is required for AggregateColumn elements.",
        // without a period: the average of all rows so far (the period is the layer's row count)
        "s.csv|<MovingAverageColumn ID='M' DataColumn='S'/>|M|6;4;3;3",
        "s.csv|<MovingAverageColumn ID='M' DataColumn='S' MovingAveragePeriod='2'/>|M|6;4;1.5;2",
        "s.csv|<MovingAverageColumn ID='M' DataColumn='S' MovingAveragePeriod='x'/>|M|The MovingAveragePeriod attribute must be a number greater or equal to 0.",
        "s.csv|<ColorRangeColumn ID='C' DataColumn='S' ContrastColorColumnID='TC'><ColorRange RangeEndValue='2' Color='Red'/><ColorRange Color='#FFFF00'/></ColorRangeColumn>|C,TC|#FFFF00/#000000;Red/#FFFFFF;Red/#FFFFFF;#FFFF00/#000000",
        "s.csv|<ColorRangeColumn ID='C' DataColumn='R' ColorRangeStyle='TextList'><ColorRange RangeEndValue='e*' Color='Blue'/></ColorRangeColumn>|C|Blue;Blue;;",
        "s.csv|<ColorRangeColumn ID='C'><ColorRange Color='Red'/></ColorRangeColumn>|C|The DataColumn attribute is required for ColorRangeColumn elements.",
        "s.csv|<TimePeriodColumn ID='Q' DataColumn='D' TimePeriod='Quarter'/>|Q|2;4;1;3",
        // a calculated column, then one row per group with the sum of its calculated values
        "s.csv|<CalculatedColumn ID='C' Formula='@Data.S~ * 2'/><GroupFilter GroupColumn='R'><GroupAggregateColumn ID='T' AggregateColumn='C' AggregateFunction='Sum'/></GroupFilter>|R,C,T|E/12/16;W/2/8",
        // with its detail rows kept, the sum on the group's first row
        "s.csv|<GroupFilter GroupColumn='R' KeepGroupedRows='True'><GroupAggregateColumn ID='T' AggregateColumn='S' AggregateFunction='Sum'/></GroupFilter>|R,S,T|E/6/8;E/2/;W/1/4;W/3/",
        "s.csv|<TimePeriodColumn ID='Q' DataColumn='D'/>|Q|TimePeriodColumns must have a TimePeriod attribute.",
        "s.csv|<CrosstabFilter CrosstabLabelColumn='R' CrosstabColumn='Y' CrosstabValueColumn='S'/>|R|CrosstabFilters must have a CrosstabValueFunction.",
        "s.csv|<RelevanceFilter RelevanceType='NumberOfRows' RelevanceValue='two' DataColumn='S'/>|R|RelevanceFilter must have numeric RelevanceValue value.",
        // a group of two columns changes only where one of them does (slip: the previous value was read from the group's name)
        "lg.xml|<SqlGroup GroupColumn='R,Y'/>|rdGroupStartRow-R-Y,rdGroupEndRow-R-Y|True/;/True;True/True;True/True",
        // beside a SqlRangeGroup, the range value's changes are marked (slip: no group was registered)
        "rg.xml|<SqlRangeGroup/><SqlGroup/>|rdGroupStartRow-rangegroupvalue,rdGroupEndRow-rangegroupvalue|True/;/True;True/True",
        // an inner group restarted by the outer group's second column keeps all its new values (slip: its first column kept the old one)
        "lg2.xml|<SqlGroup GroupColumn='A,B'/><SqlGroup GroupColumn='C,D'/>|rdGroupStartRow-C-D|True;True;",
        // an extra value column keeps its own deviation and counts (slips: the two deviations shared their sums; the count of all rows read the main column's)
        "ct.xml|<CrosstabFilter CrosstabLabelColumn='R' CrosstabColumn='Y' CrosstabValueColumn='S' CrosstabValueFunction='StDev'><ExtraCrosstabValueColumn ID='N' CrosstabValueColumn='Y' CrosstabValueFunction='StDev'/>"
            + "<CrosstabRowSummaryColumn ID='Cn' Function='CountOfAllRows' ExtraCrosstabValueColumnID='N'/></CrosstabFilter>|rdCrosstabValue-0,rdCrosstabValue-0-N,Cn|2/0/6"})
    void elementsThroughTheEngine(String sFile, String sFilters, String sColumns, String sExpected) throws Exception {
        assertEquals(sExpected, run(sFile, sFilters, sColumns));
    }

    /**
     * An ActiveSQL layer's query is narrowed by the elements of a chart's drill-in (its second
     * quarter of d) and of a group drill-through (a SqlCompareFilter), the values as parameters.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "2|France|France/Tea/2",
        "1|France' OR 'a' = 'a|''"})
    void activeSqlDrillInAndDrillThroughNarrowTheQuery(String sQuarter, String sCountry, String sExpected) throws Exception {
        String sDrillThrough = "<SqlConditionFilter SqlExpression='@Compare.rdCompare0~'><SqlCompareFilter ID='rdCompare0' CompareType='=' DataColumn='country'/></SqlConditionFilter>";
        XmlElement eleTable = DataLayerTest.element("<t ID='t'><DataLayer Type='ActiveSQL' ConnectionID='pg' Source=\"SELECT * FROM (VALUES ('France', 'Tea', DATE '2024-05-03'),"
                + " ('France', 'Milk', DATE '2024-01-09'), ('Spain', 'Tea', DATE '2024-06-01')) AS s(country, product, d)\">" + sDrillThrough + "</DataLayer></t>");
        XmlElement eleLayer = (XmlElement) eleTable.get_FirstChild();
        ((XmlElement) eleLayer.SelectSingleNode("SqlConditionFilter/SqlCompareFilter")).SetAttribute("CompareValue", sCountry);
        new ChartDrillInDatalayerHelperActiveSql(new ChartDrilledToState("d", sQuarter, "Quarter"), new ChartDrillToColumn("product"), false).AddDrillToElements(eleLayer);
        assertEquals(sExpected, web.inRequest(() -> show(new rdDb9(null, new rdDebug(), new rdState()).xmlGetData(eleTable, "DataLayer", false), "country,product,drillTo_period_d_Quarter")));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "Week||18;47;1;27",
        "MonthName|fr|mai;novembre;janvier;juillet",
        "FirstDayOfWeek||2024-04-28;2024-11-17;2023-01-01;2024-06-30",
        "LastDayOfMonth||2024-05-31;2024-11-30;2023-01-31;2024-07-31",
        // a 24-hour clock, so that the text sorts as the time (slip: midnight was 12 AM)
        "FirstMinuteOfHour||2024-05-03 00:00:00 AM;2024-11-20 00:00:00 AM;2023-01-01 00:00:00 AM;2024-07-01 00:00:00 AM",
        "FiscalQuarter||4;2;3;1",
        "FiscalYear||2024;2025;2023;2025",
        "LastDayOfFiscalQuarter||2024-06-30;2024-12-31;2023-03-31;2024-09-30",
        "Fortnight||Invalid TimePeriod attribute for a TimePeriodColumn: Fortnight"})
    void timePeriodKinds(String sTimePeriod, String sCulture, String sExpected) throws Exception {
        web.inRequest(() -> {
            rdState.set_Application("rdConstant-FirstDayOfFiscalYear", "07-01");
            return null;
        });
        try {
            assertEquals(sExpected, run("s.csv", "<TimePeriodColumn ID='P' DataColumn='D' TimePeriod='" + sTimePeriod + "' TimePeriodCulture='"
                    + (sCulture == null ? "" : sCulture) + "'/>", "P"));
        } finally {
            web.inRequest(() -> {
                rdState.set_Application("rdConstant-FirstDayOfFiscalYear", null);
                return null;
            });
        }
    }

    /** Cell 20 holds 2, an empty value, 4 and 6; cell 21 holds 7 twice. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "Sum|12/14", "Min|2/7", "Max|6/7", "Count|4/2",
        // AVERAGE and STDEV skip the empty value (slip: it entered them as 0)
        "Average|4/7", "StDev|2/0",
        "Mode|2/7", "DistinctCount|4/1", "Median|3/7", "Any|6/7",
        "Total|Invalid or missing aggregate Function."})
    void crosstabAggregateFunctions(String sFunction, String sExpected) throws Exception {
        assertEquals(sExpected, run("ct.xml", "<CrosstabFilter CrosstabLabelColumn='R' CrosstabColumn='Y' CrosstabValueColumn='S' CrosstabValueFunction='"
                + sFunction + "'/>", "rdCrosstabValue-0,rdCrosstabValue-1"));
    }

    @Test
    void crosstabSummaryCalculatedAndGroupAggregateColumns() throws Exception {
        // slips: a Mode summary threw; Any ignored ExtraCrosstabValueColumnID; a second GroupAggregateColumn was never expanded
        assertEquals("E/8/1/1/12/4/7/5/6/3", run("s.csv", "<CrosstabFilter CrosstabLabelColumn='R' CrosstabColumn='Y' CrosstabValueColumn='S' CrosstabValueFunction='Mode'>"
                + "<ExtraCrosstabValueColumn ID='N' CrosstabValueColumn='Y' CrosstabValueFunction='Count'/>"
                + "<CrosstabRowSummaryColumn ID='Tot' Function='Sum'/><CrosstabRowSummaryColumn ID='Md' Function='Mode'/>"
                + "<CrosstabRowSummaryColumn ID='Last' Function='Any' ExtraCrosstabValueColumnID='N'/>"
                + "<ExtraCrosstabCalculatedColumn ID='Dbl' Formula='@Data.rdCrosstabValue~ * 2'/>"
                + "<GroupFilter GroupColumn='rdCrosstabRow'><GroupAggregateColumn ID='A' AggregateColumn='S' AggregateFunction='Sum'/>"
                + "<GroupAggregateColumn ID='B' AggregateColumn='S' AggregateFunction='Max'/></GroupFilter></CrosstabFilter>",
                "R,Tot,Md,Last,rdCrosstabValue-0-Dbl,rdCrosstabValue-1-Dbl,rdCrosstabValue-0-A,rdCrosstabValue-1-A,rdCrosstabValue-0-B,rdCrosstabValue-1-B"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "NumberOfRows|2|False|c/5;d/7;Other/4",
        // the row without the column is not ranked (slip: it was ranked as 0)
        "NumberOfRows|2|True|a/1;b/3;Other/12",
        "PercentageOfValues|30|False|d/7;Other/9",
        "PercentageOfValues|25|True|a/1;b/3;c/5;Other/7",
        "Value|3|False|b/3;c/5;d/7;Other/1"})
    void relevanceThresholds(String sType, String sValue, String sReverse, String sExpected) throws Exception {
        assertEquals(sExpected, run("rel.xml", "<RelevanceFilter RelevanceType='" + sType + "' RelevanceValue='" + sValue + "' RelevanceReverse='" + sReverse
                + "' DataColumn='v' LabelColumn='n' IrrelevanceLabel='Other'/>", "n,v"));
    }

    @Test
    void lookupIsRefusedInThePipeline() throws Exception {
        String refused = run("s.csv", "<Lookup ID='lk'><DataLayer Type='Static'/></Lookup>", "R");
        assertTrue(refused.contains("does not grant \"Lookup\""), refused);
    }

    /**
     * The Lookup's layer gives two rows for each input row with EmpId below 3 and none for the
     * others: flat, each match is a copy of the input row with the layer's columns; hierarchical,
     * the matches are children of the input row (slip: every other one was skipped).
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "False|<t EmpId=\"1\" Name=\"n1\" Dept=\"d\" /><t EmpId=\"1\" Name=\"m1\" /><t EmpId=\"2\" Name=\"n2\" Dept=\"d\" /><t EmpId=\"2\" Name=\"m2\" /><t EmpId=\"3\" />",
        "True|<t EmpId=\"1\"><t Name=\"n1\" Dept=\"d\"></t><t Name=\"m1\"></t></t><t EmpId=\"2\"><t Name=\"n2\" Dept=\"d\"></t><t Name=\"m2\"></t></t><t EmpId=\"3\" />"})
    void lookupMergesTheLayerRowsBehindTheGate(boolean bHierarchical, String sExpected) throws Exception {
        String merged = web.inRequest(() -> {
            rdLookupElement lookup = DataLayerTest.behindGate(new rdLookupElement((clr.compiler.ITypeable) null), "<Lookup ID='lk'><DataLayer Type='Static'>"
                    + "<StaticDataRow Name='n@Data.EmpId~' Dept='d'/><StaticDataRow Name='m@Data.EmpId~'/><ConditionFilter Condition='@Data.EmpId~ &lt; 3'/></DataLayer></Lookup>");
            lookup._bIsTableLevelFilter = true;
            lookup._bHierarchical = bHierarchical;
            lookup._xRawSimplifiedReport = new XmlDocument();
            lookup._xRawSimplifiedReport.LoadXml(lookup.SaveDataTokens("<Report ID=\"rdDataRowProcessing\"><Body><DataTable ID=\"lk\" ElementNamesFromGroupFilterIDs=\""
                    + (bHierarchical ? "True" : "False") + "\">" + lookup._eleFilter.get_InnerXml() + "</DataTable></Body></Report>"));
            MemoryStream input = new MemoryStream();
            XmlDocument rows = new XmlDocument();
            rows.LoadXml("<rdData><t EmpId=\"1\"/><t EmpId=\"2\"/><t EmpId=\"3\"/></rdData>");
            rows.Save(input);
            XmlDocument output = new XmlDocument();
            output.Load(lookup.ProcessDataStream(Boxer.Box((Object) input)));
            return output.get_DocumentElement().get_InnerXml();
        });
        assertEquals(sExpected, merged);
    }
}
