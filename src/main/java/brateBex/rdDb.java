package brateBex;

import clr.compiler.Boxer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import system.ClrBoolean;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.KeyValuePair_2;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.Decimal;
import system.IClrInt;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * The data layer engine in the by-reference form of its older callers: the work is rdDb9's.
 */
public class rdDb extends rdDb9 {
    private final ObjectRefWrapper _dataLayersInfo;

    /** dataLayersInfo, when given, receives rdDataLayersInfoXml after each xmlGetData. */
    public rdDb(ObjectRefWrapper xmlSettings, rdDebug dbug, ObjectRefWrapper dataLayersInfo) {
        super((XmlDocument) xmlSettings.getValue(), dbug, null);
        _dataLayersInfo = dataLayersInfo;
    }

    public Stream xmlGetData(ObjectRefWrapper ele, ObjectRefWrapper sDataLayerXPath, boolean bSchemaOnly) {
        Stream stream = xmlGetData((XmlElement) ele.getValue(), (String) sDataLayerXPath.getValue(), bSchemaOnly);
        if (_dataLayersInfo != null) {
            _dataLayersInfo.setValue(rdDataLayersInfoXml);
        }
        return stream;
    }

    /**
     * The report page's markers on a page of rows (duplicate values, group header and summary rows)
     * are the report table's work; the engine's rows pass unchanged.
     */
    public void subDataFindDuplicates(ObjectRefWrapper xmlDefinition, ObjectRefWrapper stream, ClrBoolean bActiveSql, boolean bRandomSorted, boolean b5) {
    }

    public void subDataFindGroupHeaderRows(ObjectRefWrapper xmlDefinition, ObjectRefWrapper stream, ClrBoolean bActiveSql, boolean bRandomSorted, boolean b5) {
    }

    public void subDataFindGroupSummaryRows(ObjectRefWrapper xmlDefinition, ObjectRefWrapper stream, ClrBoolean bActiveSql, boolean bRandomSorted, boolean b5) {
    }

    /** The value counted most often in a Dictionary of counts by value (the first of them on a tie); "" when empty. */
    public static String Mode(ObjectRefWrapper dctCounts) {
        String sMode = "";
        int nMode = 0;
        IEnumerator e = ((Dictionary_2) dctCounts.getValue()).GetEnumerator();
        while (e.MoveNext()) {
            KeyValuePair_2 kv = (KeyValuePair_2) e.get_Current();
            if (((IClrInt) kv.get_Value()).getValue() > nMode) {
                nMode = ((IClrInt) kv.get_Value()).getValue();
                sMode = (String) kv.get_Key();
            }
        }
        return sMode;
    }

    /** The middle of a List of Decimal values (the mean of the two middle ones for an even count); 0 when empty. */
    public static Decimal Median(List_1 values) {
        Object[] a = values.ToArray();
        if (a.length == 0) {
            return new Decimal();
        }
        java.util.Arrays.sort(a);
        if (a.length % 2 == 1) {
            return (Decimal) a[a.length / 2];
        }
        return Decimal.Divide(Decimal.Add((Decimal) a[a.length / 2 - 1], (Decimal) a[a.length / 2]), new Decimal(java.math.BigDecimal.valueOf(2)));
    }

    /**
     * Runs a CalculatedColumnFilter over the rows of the stream (the new stream is given back in
     * stream): its Formula, with each row's tokens, is evaluated as a script into the column named
     * by its ID, or ErrorResult where it cannot be evaluated.
     */
    public static void DataLayerFilter_CalculatedColumn(XmlElement eleFilter, ObjectRefWrapper stream, XmlElement eleParent, rdDebug dbug, rdState st) {
        rdScriptEvaluator evl = new rdScriptEvaluator();
        XmlDocument xml = LoadRows(stream);
        for (XmlNode row = xml.get_DocumentElement().get_FirstChild(); row != null; row = row.get_NextSibling()) {
            if (row instanceof XmlElement) {
                String sFormula = st.sReplaceTokens(eleFilter.GetAttribute("Formula"), false, (XmlElement) row, evl.ScriptingLanguage, true, null, false, false, null);
                ((XmlElement) row).SetAttribute(eleFilter.GetAttribute("ID"), evl.Eval(sFormula, eleFilter.GetAttribute("ErrorResult"), -1));
            }
        }
        SaveRows(xml, stream);
    }

    /**
     * Runs a GroupFilter over the rows of the stream (the new stream is given back in stream): one
     * row per distinct value of its GroupColumn columns (the group's first row, groups in order of
     * first appearance), with the aggregate of each GroupAggregateColumn child (an AggregateColumn
     * over the group's rows) under the child's ID. With KeepGroupedRows="True" the group's other
     * rows stay too.
     */
    public static void DataLayerFilter_Group(XmlElement eleFilter, ObjectRefWrapper stream, XmlElement eleParent, rdDebug dbug, rdState st) {
        String sColumns = st.sGetAttribute(eleFilter, "GroupColumn", "");
        String[] aColumns = sColumns.length() == 0 ? new String[0] : EngineUtilities.SplitString(sColumns);
        XmlDocument xml = LoadRows(stream);
        Map<String, List<XmlElement>> groups = new LinkedHashMap<>();
        for (XmlNode row = xml.get_DocumentElement().get_FirstChild(); row != null; row = row.get_NextSibling()) {
            if (row instanceof XmlElement) {
                StringBuilder sKey = new StringBuilder();
                for (String sColumn : aColumns) {
                    sKey.append(((XmlElement) row).GetAttribute(rdUtility.EncodeDataColumnName(new ObjectRefWrapper(sColumn)))).append('\u0000');
                }
                groups.computeIfAbsent(sKey.toString(), k -> new ArrayList<>()).add((XmlElement) row);
            }
        }
        XmlNodeList aggregates = eleFilter.SelectNodes("GroupAggregateColumn");
        boolean bKeepGroupedRows = st.sGetAttribute(eleFilter, "KeepGroupedRows", "").equals("True");
        for (List<XmlElement> rows : groups.values()) {
            for (int i = 0; i < aggregates.get_Count(); i++) {
                rdAggregateColumn aggregate = new rdAggregateColumn(Boxer.Box((Object) aggregates.get_ItemOf(i)), Boxer.Box((Object) dbug), st);
                for (XmlElement row : rows) {
                    aggregate.ProcessDataElement(Boxer.Box((Object) row));
                }
                rows.get(0).SetAttribute(aggregate._sID, aggregate.GetResult());
            }
            for (int j = bKeepGroupedRows ? rows.size() : 1; j < rows.size(); j++) {
                xml.get_DocumentElement().RemoveChild(rows.get(j));
            }
        }
        SaveRows(xml, stream);
    }

    private static XmlDocument LoadRows(ObjectRefWrapper stream) {
        XmlDocument xml = new XmlDocument();
        ((Stream) stream.getValue()).set_Position(0);
        xml.Load((Stream) stream.getValue());
        return xml;
    }

    private static void SaveRows(XmlDocument xml, ObjectRefWrapper stream) {
        MemoryStream output = new MemoryStream();
        xml.Save(output);
        output.set_Position(0);
        stream.setValue(output);
    }
}
