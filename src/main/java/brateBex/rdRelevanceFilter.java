/*
 * Filters the row elements of an XML data stream by comparing one numeric data column against a
 * threshold, and can fold the rows it removes into one labeled summary row. The constructor reads
 * and checks the filter element's attributes and looks up an aggregate function for the data
 * column in the enclosing DataLayer. ProcessDataStream reads the input twice: first to collect and
 * sort the column values and derive the threshold, then to copy the root, keep passing rows, send
 * failing ones to the exception data layer and aggregate their values. UpdateSchema registers the
 * label column, GetRelevanceTypeLong builds a display name, and the remaining members supply type
 * metadata and serialization hooks.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.CompilerServices.Versioned;
import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrDouble;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrDouble;
import system.IDisposable;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;
import system.Xml.XmlReader;

import vmw.rdServer_impl.PrivateTag_LSystem_String$$$;

public class rdRelevanceFilter extends rdFilterBase implements ITypeableImplementable, Cloneable {
    
    private static Class typeClass;
    
    /**
     * Relevance types whose threshold comes from rank or cumulative share, so a reverse flag
     * changes their meaning; filled by the static block and read only by GetRelevanceTypeLong.
     */
    private static java.lang.String[]reversableRelevanceTypes;
    
    /**
     * Parsed RelevanceValue: a row count for NumberOfRows, a percentage for PercentageOfValues, or
     * the threshold itself for Value. It is written through RelevanceValueRef during parsing.
     */
    protected double _dRelevanceValue;
    
    protected java.lang.String _sRelevanceType;
    protected java.lang.String _sDataCol;
    protected java.lang.String _sLabelCol;
    protected java.lang.String _sIrrelevanceLabel;
    /**
     * True only when RelevanceReverse is exactly "True"; the false third argument to CompareString
     * makes the match case-sensitive, so "true" leaves this false.
     */
    protected boolean _bReverse;
    /**
     * Aggregate code chosen in the constructor: 0 none or unrecognized, 1 SUM, 2 AVERAGE, 3 STDEV,
     * 4 COUNT, 5 DISTINCTCOUNT, 6 MIN, 7 MAX.
     */
    protected int _eAggregate;
    
    /**
     * Reads the filter attributes and fails with a descriptive exception when RelevanceType,
     * DataColumn or RelevanceValue is empty, or the value is not numeric. dbug must hold an
     * rdDebug; any throwable raised inside is rethrown unchanged by rethrow$.
     */
    public rdRelevanceFilter(ObjectRefWrapper eleFilter, 
    ObjectRefWrapper aExceptionDataWriter, 
    ObjectRefWrapper dbug, 
    rdState st) {
        super(eleFilter, aExceptionDataWriter, false, (rdDebug)dbug.getValue(), st);
        
        java.lang.String sRelevanceValue;
        // Boxed holder because EncodeDataColumnName takes its argument as an ObjectRefWrapper; it
        // is reused for both column names.
        ObjectRefWrapper columnName = Boxer.Box((Object)null);
        
        sRelevanceValue = null;
        this._sRelevanceType = null;
        this._sDataCol = null;
        this._sLabelCol = null;
        this._sIrrelevanceLabel = null;
        _bReverse = false;
        _eAggregate = 0;
        try {
            this._bIsTableLevelFilter = true;
            
            sRelevanceValue = this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "RelevanceValue", "");
            _sRelevanceType = this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "RelevanceType", "");
            // DataColumn is trimmed before encoding, while LabelColumn below is encoded as
            // written.
            columnName.setValue(StringStaticWrapper.Trim(this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "DataColumn", "")));
            _sDataCol = rdUtility.EncodeDataColumnName(columnName);
            columnName.setValue(this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "LabelColumn", ""));
            _sLabelCol = rdUtility.EncodeDataColumnName(columnName);
            _sIrrelevanceLabel = this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "IrrelevanceLabel", "");
            if ((Operators.CompareString(this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "RelevanceReverse", ""), "True", false) == 0)) {
                _bReverse = true;
            }
            
            // Only emptiness is checked here; a RelevanceType matching none of the names in
            // ProcessDataStream leaves the threshold at 0 there.
            if ((StringStaticWrapper.get_Length(_sRelevanceType)==0)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("RelevanceFilter must have a RelevanceType value."));
            }
            
            if ((StringStaticWrapper.get_Length(_sDataCol)==0)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("RelevanceFilter must have a DataColumn value."));
            }
            
            if ((StringStaticWrapper.get_Length(sRelevanceValue)==0)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("RelevanceFilter must have a RelevanceValue value."));
            }
            
            if ((Versioned.IsNumeric(sRelevanceValue) == false)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("RelevanceFilter must have numeric RelevanceValue value."));
            }
            
            // RelevanceValueRef wraps this instance, so the parsed double is stored directly into
            // _dRelevanceValue; the TryParse result itself is not checked.
            ClrDouble.TryParse(sRelevanceValue, RelevanceValueRef.Box(this));
            _eAggregate = 0; // Assume that there is no aggregation
            {
                // Finds the nearest DataLayer ancestor of the filter element; with none,
                // aggregation stays 0.
                XmlNode ancestorLayer = (XmlElement)((XmlNode)super._eleFilter).SelectSingleNode("ancestor::DataLayer");
                
                if(ancestorLayer != null) {
                    // Selects the AggregateFunction attribute of a descendant element whose ID
                    // equals the encoded data column, with XPathQuote turning the name into an
                    // XPath string literal; SelectSingleNode returns the first match in document
                    // order.
                    XmlAttribute aggregateAttribute = (XmlAttribute)ancestorLayer.SelectSingleNode(StringStaticWrapper.Format(".//*[@ID={0} and @AggregateFunction]/@AggregateFunction", rdUtility.XPathQuote(_sDataCol)));
                    
                    if(aggregateAttribute != null) {
                        java.lang.String aggregateFunction;
                        
                        // Use the aggregate function of the first matching column.
                        aggregateFunction = StringStaticWrapper.ToUpper(aggregateAttribute.get_Value());
                        if ((Operators.CompareString(aggregateFunction, "AVERAGE", false) == 0)) {
                            _eAggregate = 2;
                        } else if ((Operators.CompareString(aggregateFunction, "SUM", false) == 0)) {
                            _eAggregate = 1;
                        } else if ((Operators.CompareString(aggregateFunction, "STDEV", false) == 0)) {
                            _eAggregate = 3;
                        } else if ((Operators.CompareString(aggregateFunction, "COUNT", false) == 0)) {
                            _eAggregate = 4;
                        } else if ((Operators.CompareString(aggregateFunction, "DISTINCTCOUNT", false) == 0)) {
                            _eAggregate = 5;
                        } else if ((Operators.CompareString(aggregateFunction, "MIN", false) == 0)) {
                            _eAggregate = 6;
                        } else if ((Operators.CompareString(aggregateFunction, "MAX", false) == 0)) {
                            _eAggregate = 7;
                        } else if ((Operators.CompareString(aggregateFunction, "NONE", false) == 0)) {
                            _eAggregate = 0;
                        } else {
                            _eAggregate = 0;
                        }
                    }
                    
                }
            }
        }
        catch(java.lang.Throwable undeclared$) {
            // rethrow$ throws the caught object as is, so checked exceptions leave the constructor
            // without being declared or wrapped.
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * ClrDouble view onto the owner's _dRelevanceValue, so by-reference APIs such as TryParse read
     * and write that field instead of a separate box; it holds no value of its own.
     */
    public static class RelevanceValueRef extends ClrDouble implements Cloneable {
        private rdRelevanceFilter owner;
        public RelevanceValueRef(rdRelevanceFilter owner) {
            this.owner = owner;
        }
        
        public static RelevanceValueRef Box(rdRelevanceFilter owner) {
            return new RelevanceValueRef(owner);
        }
        
        public double getValue() {
            return owner._dRelevanceValue;
        }
        
        public void setValue(double src) {
            owner._dRelevanceValue = src;
        }
    }
    
    // Returns the list item at the given index, or 0 when the item is null.
    private static double valueAt(List_1 list, int index) {
        Object item = list.get_Item$LSystem_Object$$$T$$List_1$I$(index);
        return item == null ? 0.0 : ((IClrDouble)item).getValue();
    }
    
    /**
     * Computes a threshold from the whole column, then streams the rows to a temp file, keeping
     * those that pass and collapsing the rest. Sets _nRowCount and adds to _nRowsDeleted, deletes
     * the input file on success and returns the writer's output stream. The input stream is opened
     * twice, once per pass.
     */
    public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput) {
        
        // XmlReader node types: 1 = Element, 15 = EndElement
        ObjectRefWrapper tempFileName;
        double dblThreshhold;
        ObjectRefWrapper elementName;
        java.lang.String aValue;
        XmlReader inputReader;
        boolean bIsRelevant;
        ObjectRefWrapper xeCombinedRow;
        int recordCount;
        int combinedRowCount;
        double dblCalc;
        rdXmlWriter xwWriter;
        ObjectRefWrapper xe;
        ObjectRefWrapper readerRef;
        XmlDocument xwXMLRow;
        List_1 values;
        IEnumerator attrEnum;
        XmlAttribute xatt;
        Stream outputStream;
        aValue = null;
        dblThreshhold = 0;
        bIsRelevant = true;
        // Boxed so TryParse in the second pass can write each row's parsed value into it.
        ClrDouble dblData = Boxer.Box(0.0);
        boolean bConvertError;
        recordCount = 0;
        combinedRowCount = 0;
        dblCalc = 0;
        attrEnum = null;
        tempFileName = Boxer.Box((Object)null);
        elementName = Boxer.Box((Object)null);
        readerRef = Boxer.Box((Object)null);
        xe = Boxer.Box((Object)null);
        xeCombinedRow = Boxer.Box((Object)null);
        // Holds only column values that converted to double; it is sorted before the threshold is
        // derived.
        values = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Double]",
            __Attrib._INSTANCE, 0));
        inputReader = EngineUtilities.OpenInputXmlStream(streamXmlInput, false);
        try {
            while (inputReader.get_EOF() == false) {
                // First pass collects only the data column of the row elements directly under the
                // root; rows without the column or whose value does not convert to a double are
                // skipped so they do not shift the rank and percentage positions.
                if (inputReader.get_NodeType() == 1 && inputReader.get_Depth() == 1 && inputReader.get_HasAttributes() && inputReader.GetAttribute(_sDataCol) != null) {
                    try {
                        values.Add$V$List_1$LSystem_Object$$$T$$(Boxer.Box(Conversions.ToDouble(inputReader.GetAttribute(_sDataCol))));
                    }
                    catch(java.lang.Throwable ex) {
                        {
                            ProjectData.SetProjectError(ex);
                            ProjectData.ClearProjectError();
                        }
                    }
                    
                }
                
                // Read advances one node at a time, so every depth-1 element is tested once before
                // EOF ends the loop.
                inputReader.Read();
            }
            inputReader.Close();
        }
        finally {
            if (inputReader != null) {
                ((IDisposable)inputReader).Dispose();
            }
        }
        
        // Ascending sort; the threshold indexes below count from the low end, e.g. values 5, 1, 9,
        // 3 become 1, 3, 5, 9.
        values.Sort();
        do {
            // switch replacement (RelevanceType)
            java.lang.String sw = _sRelevanceType;
            
            // Picks the Nth value from the top (normal) or bottom (reversed). With sorted 1, 3, 5,
            // 9 and N=2: normal reads index 4-2=2, threshold 5, keeping rows >= 5; reversed reads
            // index 1, threshold 3, keeping rows <= 3. Rows equal to the threshold are all kept,
            // so ties can keep more than N.
            if ((Operators.CompareString(sw, "NumberOfRows", false) == 0)) {
                switch (0) {
                    case 0: {
                        try {
                            if (_bReverse) {
                                dblThreshhold = 1.7976931348623157E+308;
                                // N is rounded to an int before indexing. If the index is out of
                                // range, e.g. N=10 with four values, get_Item throws and the catch
                                // leaves the extreme value just assigned, so every convertible row
                                // passes.
                                dblThreshhold = valueAt(values, OverflowArithmetics.sub(OverflowConvert.signed_to_i4(system.Math.Round(this._dRelevanceValue)), 1));
                            }
                            else {
                                dblThreshhold = -1.7976931348623157E+308;
                                dblThreshhold = valueAt(values, OverflowArithmetics.sub(values.get_Count(), OverflowConvert.signed_to_i4(system.Math.Round(this._dRelevanceValue))));
                            }
                        }
                        catch(java.lang.Throwable ex) {
                            {
                                ProjectData.SetProjectError(ex);
                                ProjectData.ClearProjectError();
                                break;
                            }
                        }
                        
                    }
                    default: {
                    }
                }
            }
            else if ((Operators.CompareString(sw, "PercentageOfValues", false) == 0)) {
                switch (0) {
                    case 0: {
                        // Only a percentage strictly between 0 and 100 sets a threshold; 0, 100 or
                        // anything outside leaves it at 0.
                        if (_dRelevanceValue > 0 & _dRelevanceValue < 100.00) {
                            if (_bReverse) {
                                // Reversal stores the complement in the field itself, e.g. 30
                                // becomes 70, rather than in a local.
                                this._dRelevanceValue = Math.abs(100.00-this._dRelevanceValue);
                            }
                            double dblTotal = 0;
                            {
                                int loopThruIndex$100000001$ = (values.get_Count()-1);
                                int loopThruCtrIncr$100000002$ = 1;
                                int loopThruCtrLmt$100000003$ = loopThruIndex$100000001$;
                                
                                for (int i = 0; loopThruCtrIncr$100000002$>0? (i<=loopThruCtrLmt$100000003$) : (i>=loopThruCtrLmt$100000003$); i=OverflowArithmetics.add(i, loopThruCtrIncr$100000002$)) {
                                    dblTotal = dblTotal + valueAt(values, i);
                                }
                            }
                            // Walks from the largest value down, adding until the running sum
                            // reaches this share of the total. With 1, 3, 5, 9 (total 18) and 60%,
                            // target 10.8: 9 falls short, 9+5=14 reaches it, so threshold 5. With
                            // an empty list neither loop runs and the threshold stays 0.
                            double dblTarget = ((dblTotal*_dRelevanceValue)/100.00);
                            double dblRunning = 0;
                            {
                                int loopThruIndex$100000004$ = 0;
                                int loopThruCtrIncr$100000005$ = -1;
                                int loopThruCtrLmt$100000006$ = loopThruIndex$100000004$;
                                
                                for (int i = (values.get_Count()-1); loopThruCtrIncr$100000005$>0? (i<=loopThruCtrLmt$100000006$) : (i>=loopThruCtrLmt$100000006$); i=OverflowArithmetics.add(i, loopThruCtrIncr$100000005$)) {
                                    dblRunning = dblRunning + valueAt(values, i);
                                    if ((dblRunning >= dblTarget)) {
                                        dblThreshhold = valueAt(values, i);
                                        break;
                                    }
                                }
                            }
                        }
                        
                    }
                    default: {
                    }
                }
            }
            else if ((Operators.CompareString(sw, "Value", false) == 0)) {
                switch (0) {
                    case 0: {
                        // The relevance value is used directly, independent of the collected
                        // values.
                        dblThreshhold = _dRelevanceValue;
                    }
                    default: {
                    }
                }
            }
            
            // Leaves the single-pass loop; a type matching none of the branches keeps the initial
            // threshold of 0.
            break;
        } while (true);
        
        this._nRowCount = 0;
        // Scratch document used only to build each row element from the reader.
        xwXMLRow = new XmlDocument();
        xeCombinedRow.setValue(null);
        recordCount = 0;
        combinedRowCount = 0;
        // switch replacement (_eAggregate)
        int sw = _eAggregate;
        
        // MIN starts at the largest double and MAX at the most negative so the first value
        // replaces the seed; every other aggregate starts at 0.
        if ((sw == 6)) {
            switch (0) {
                case 0: {
                    dblCalc = 1.7976931348623157E+308;
                }
                default: {
                }
            }
        }
        else if ((sw == 7)) {
            switch (0) {
                case 0: {
                    dblCalc = -1.7976931348623157E+308;
                }
                default: {
                }
            }
        }
        else {
            switch (0) {
                case 0: {
                    dblCalc = 0;
                }
                default: {
                }
            }
        }
        // Output goes to a temp XML file in the data cache location with the "R88_" prefix.
        tempFileName.setValue(EngineUtilities.TempXmlFileName(this._State.DataCacheLocation(null), "R88_"));
        inputReader = EngineUtilities.OpenInputXmlStream(streamXmlInput, true);
        try {
            xwWriter = new rdXmlWriter(tempFileName, (PrivateTag_LSystem_String$$$)null);
            try {
                while (inputReader.get_EOF() == false) {
                    // The depth-0 element is the root: its start tag and attributes are copied,
                    // then Read moves inside. Its end tag falls to the final else and is skipped,
                    // because the closing WriteEndElement after the loop writes it.
                    if (inputReader.get_NodeType() == 1 && inputReader.get_Depth() == 0) {
                        elementName.setValue(inputReader.get_Name());
                        xwWriter.WriteStartElement(elementName);
                        readerRef.setValue(inputReader);
                        xwWriter.WriteAttributes$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(readerRef, true);
                        inputReader.Read();
                    }
                    else if (inputReader.get_NodeType() == 1 && inputReader.get_Depth() == 1) {
                        // ReadNode consumes the whole row element and leaves the reader after it,
                        // so this branch needs no extra Read.
                        xe.setValue((XmlElement)xwXMLRow.ReadNode(inputReader));
                        aValue = ((XmlElement)xe.getValue()).GetAttribute(_sDataCol);
                        // A missing, empty or unparseable value drops the row, sets its value to 0
                        // and marks it as a conversion error for the null rule below.
                        if (StringStaticWrapper.IsNullOrEmpty(aValue) == true || ClrDouble.TryParse(aValue, dblData) == false) {
                            bConvertError = true;
                            bIsRelevant = false;
                            ((IClrDouble)dblData).setValue(0);
                        }
                        else {
                            bConvertError = false;
                            // Normal mode keeps values >= threshold and reverse mode keeps values
                            // <= threshold; a value equal to the threshold is kept in both.
                            if (this._bReverse) {
                                if (((IClrDouble)dblData).getValue() > dblThreshhold) {
                                    bIsRelevant = false;
                                }
                                else {
                                    bIsRelevant = true;
                                }
                            }
                            else {
                                if (((IClrDouble)dblData).getValue() < dblThreshhold) {
                                    bIsRelevant = false;
                                }
                                else {
                                    bIsRelevant = true;
                                }
                            }
                        }
                        
                        if (bIsRelevant) {
                            xwWriter.WriteXmlElement(xe);
                            this._nRowCount = OverflowArithmetics.add(this._nRowCount, 1);
                            recordCount = OverflowArithmetics.add(recordCount, 1);
                        }
                        else {
                            this._nRowsDeleted = OverflowArithmetics.add(this._nRowsDeleted, 1);
                            // Each dropped row goes to the exception data layer, and a shallow
                            // copy of the first becomes the template for the combined row.
                            if (Information.IsNothing(this._xwExceptionData) == false) {
                                this.WriteToExceptionDataLayer(xe);
                            }
                            if (Information.IsNothing((XmlElement)xeCombinedRow.getValue())) {
                                // CloneNode(false) copies the element with its attributes but no
                                // children; later dropped rows do not replace this template.
                                xeCombinedRow.setValue((XmlElement)(((XmlElement)xe.getValue()).CloneNode(false)));
                            }
                            
                            // Only include this record if it is not null, OR if nulls included
                            if (!(bConvertError && super._bCalculationsIncludeNulls == false)) {
                                // Counts the values folded into dblCalc; it is the divisor for
                                // AVERAGE and STDEV.
                                combinedRowCount = OverflowArithmetics.add(combinedRowCount, 1);
                                do {
                                    // switch replacement (_eAggregate)
                                    int sw1 = _eAggregate;
                                    
                                    // AVERAGE and STDEV add to a sum that is divided by the count
                                    // after the loop; MIN and MAX keep the extreme; every other
                                    // code, including SUM, COUNT, DISTINCTCOUNT and none, adds the
                                    // value. Dropped values 2 and 4 give MIN 2, SUM 6, AVERAGE
                                    // 6/2=3; an included conversion error adds 0.
                                    if ((sw1 == 2)) {
                                        switch (0) {
                                            case 0: {
                                                dblCalc = dblCalc + ((IClrDouble)dblData).getValue();
                                            }
                                            default: {
                                            }
                                        }
                                    }
                                    else if ((sw1 == 3)) {
                                        switch (0) {
                                            case 0: {
                                                dblCalc = dblCalc + ((IClrDouble)dblData).getValue();
                                            }
                                            default: {
                                            }
                                        }
                                    }
                                    else if ((sw1 == 6)) {
                                        switch (0) {
                                            case 0: {
                                                dblCalc = system.Math.Min(dblCalc, ((IClrDouble)dblData).getValue());
                                            }
                                            default: {
                                            }
                                        }
                                    }
                                    else if ((sw1 == 7)) {
                                        switch (0) {
                                            case 0: {
                                                dblCalc = system.Math.Max(dblCalc, ((IClrDouble)dblData).getValue());
                                            }
                                            default: {
                                            }
                                        }
                                    }
                                    else {
                                        switch (0) {
                                            case 0: {
                                                dblCalc = dblCalc + ((IClrDouble)dblData).getValue();
                                            }
                                            default: {
                                            }
                                        }
                                    }
                                    
                                    break;
                                } while (true);
                            }
                            
                        }
                        
                    }
                    else if (inputReader.get_NodeType() == 1) {
                        // Any other element is handed to the writer's WriteNode together with the
                        // reader.
                        readerRef.setValue(inputReader);
                        xwWriter.WriteNode$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(readerRef, true);
                    }
                    else if (inputReader.get_NodeType() == 15 && inputReader.get_Depth() > 0) {
                        // End tags below the root close the writer's current element; other node
                        // types, including the root's end tag, are just read past.
                        xwWriter.WriteEndElement();
                        inputReader.Read();
                    }
                    else {
                        inputReader.Read();
                    }
                    
                }
                
                // Add combined row for those that were filtered off
                if (this._nRowsDeleted > 0 && ((XmlElement)xeCombinedRow.getValue()) != null && StringStaticWrapper.get_Length(_sLabelCol) > 0 && StringStaticWrapper.get_Length(_sIrrelevanceLabel) > 0) {
                    try {
                        // Blanks every copied attribute so the combined row carries only the label
                        // and the aggregate.
                        attrEnum = ((XmlNamedNodeMap)((XmlElement)xeCombinedRow.getValue()).get_Attributes()).GetEnumerator();
                        while (attrEnum.MoveNext()) {
                            xatt = (XmlAttribute)attrEnum.get_Current();
                            xatt.set_Value("");
                        }
                    }
                    finally {
                        if ((attrEnum instanceof IDisposable ? (IDisposable)attrEnum : null) != null) {
                            ((IDisposable)attrEnum).Dispose();
                        }
                    }
                    
                    ((XmlElement)xeCombinedRow.getValue()).SetAttribute(_sLabelCol, _sIrrelevanceLabel);
                    // Divides only with more than one value, since a single value already equals
                    // its average. If every dropped row was excluded as null, dblCalc keeps its
                    // seed, e.g. 0, or the largest double for MIN.
                    if (combinedRowCount > 1) {
                        if (_eAggregate == 2 || _eAggregate == 3) {
                            dblCalc = (dblCalc/(double)combinedRowCount);
                        }
                        
                    }
                    
                    ((XmlElement)xeCombinedRow.getValue()).SetAttribute(_sDataCol, StringStaticWrapper.Format("{0}", Boxer.Box(dblCalc)));
                    xwWriter.WriteXmlElement(xeCombinedRow);
                    // The combined row counts as a returned row.
                    this._nRowCount = OverflowArithmetics.add(this._nRowCount, 1);
                }
                
                // Finish up
                xwWriter.WriteEndElement();
                
                xwWriter.Close();
                
                // The wording depends on whether any row was dropped, since that is what sets the
                // template, even when no combined row was written.
                if ((XmlElement)xeCombinedRow.getValue() != null) {
                    this._Debug.AddDebugMessage("", "Processed Row Count", StringStaticWrapper.Format("{0:#,##0} Returned with {1:#,##0} Combined in {2}", Boxer.Box(this._nRowCount), Boxer.Box(this._nRowsDeleted), this._sIrrelevanceLabel), null, null, false);
                }
                else {
                    this._Debug.AddDebugMessage("", "Processed Row Count", StringStaticWrapper.Format("{0:#,##0} Returned; {1:#,##0} Removed", Boxer.Box(this._nRowCount), Boxer.Box(this._nRowsDeleted)), null, null, false);
                }
                
                // Fetched before the finally block disposes the writer.
                outputStream = xwWriter.GetOutputStream();
            }
            finally {
                if (xwWriter != null) {
                    ((IDisposable)xwWriter).Dispose();
                }
            }
            
            // The input file is deleted only after both passes complete without an exception.
            inputReader.Close();
            
            // Delete the input file
            this.DeleteInputFile(streamXmlInput);
        }
        finally {
            if (inputReader != null) {
                ((IDisposable)inputReader).Dispose();
            }
        }
        
        return outputStream;
    }
    
    /**
     * When a schema is given and LabelColumn is set, makes sure the table named sElementName has a
     * column with that ID, adding it with AddFieldString and "50"; an existing column is left
     * alone, so repeated calls add nothing.
     */
    public void UpdateSchema(java.lang.String sElementName, ObjectRefWrapper oSchema) {
        java.lang.String schemaXPath;
        schemaXPath = null;
        if ((((rdSchema)oSchema.getValue()) != null && StringStaticWrapper.IsNullOrEmpty(_sLabelCol) == false)) {
            schemaXPath = StringStaticWrapper.Format("/rdDataLayerSchema/Table[@ID='{0}']/Column[@ID='{1}']", sElementName, _sLabelCol);
            if ((((rdSchema)oSchema.getValue()).get_Schema().SelectSingleNode(schemaXPath) == null)) {
                ((rdSchema)oSchema.getValue()).AddFieldString(sElementName, _sLabelCol, "50");
            }
            
        }
        
    }
    
    static {
        // The two rank-based types that GetRelevanceTypeLong may mark with "Bottom".
        reversableRelevanceTypes = null;
        String[] tmp$0000;
        tmp$0000 = ((java.lang.String[])(tmp$0000 = new java.lang.String [2]));
        tmp$0000[0] = "NumberOfRows";
        tmp$0000[1] = "PercentageOfValues";
        reversableRelevanceTypes = tmp$0000;
    }
    
    /**
     * Appends "Bottom" when the type is a reversable one and sRelevanceReverse is exactly "True":
     * ("NumberOfRows", "True") gives "NumberOfRowsBottom", while ("Value", "True") and
     * ("NumberOfRows", "False") return the type unchanged. Null or empty inputs also return
     * sRelevanceType as is.
     */
    public static java.lang.String GetRelevanceTypeLong(java.lang.String sRelevanceType, 
    java.lang.String sRelevanceReverse) {
        java.lang.String aType;
        String[] rrv;
        aType = null;
        if ((StringStaticWrapper.IsNullOrEmpty(sRelevanceType) == false) 
        && (StringStaticWrapper.IsNullOrEmpty(sRelevanceReverse) == false)) {
            rrv = rdRelevanceFilter.reversableRelevanceTypes;
            // The generic Array.IndexOf method for strings is built once, stored in slot 0 of the
            // type's method cache and reused afterwards.
            MethodInfo indexOfMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
            if (indexOfMethod == null) {
                indexOfMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
                    GenericHelper.CreateGenericMethod("IndexOf", new String[]{"T"}, new String[]{"T[]", "T"},
                    GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 1),
                    new Type[]{GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 2)}), 0);
            }
            // Array.IndexOf compares with string equality, so the type name must match case
            // exactly.
            if ((ArrayStaticWrapper.IndexOf_1(rrv, sRelevanceType, indexOfMethod) >= 0) 
            && StringStaticWrapper.Equals(sRelevanceReverse, "True")) {
                aType = StringStaticWrapper.Format("{0}Bottom", sRelevanceType);
            }
            else {
                aType = sRelevanceType;
            }
            
        }
        else {
            aType = sRelevanceType;
        }
        
        return aType;
    }
    
    /**
     * Writes the fields by default serialization, then signals the end of serialization; the Class
     * object is loaded on first use and cached in typeClass.
     */
    private void writeObject(ObjectOutputStream aStream) {
        try {
            aStream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, aStream, ((typeClass == null) ? (typeClass = Class.forName("brateBex.rdRelevanceFilter")) : typeClass));
        }
        catch(java.lang.Throwable e) {
            throw rethrow$(e);
        }
    }
    
    
    public static final long serialVersionUID = 13303790;
    
    /**
     * Passes the parent reference to the base class only; none of the filter settings are read, so
     * they keep their Java defaults.
     */
    public rdRelevanceFilter(ITypeable parentRef) {
        super(parentRef);
    }
    
    /**
     * The unchecked cast to T lets a checked throwable be thrown without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t)
    throws T {
        throw (T)t;
    }
    
    /**
     * Returns the type info only when the runtime class is exactly this one, so subclasses get
     * null.
     */
    public Type _GetType() throws ClassNotFoundException {
        return (((typeClass == null) ? (typeClass = Class.forName("brateBex.rdRelevanceFilter")) : typeClass) != this.getClass()) ? null : __Attrib._INSTANCE;
    }
    
    public static final long versionSignature = 1355918497;
    
    /**
     * Type metadata for this class: name, base type, constructor parameters, fields and
     * non-private methods, shared through the single _INSTANCE.
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        
        public static final __Attrib _INSTANCE = new __Attrib();
        
        public void createTypeData() {
            this.addTypeData("brateBex.rdRelevanceFilter", "brateBex", 1048576, null, null, null);
            this.addBaseType("brateBex.rdFilterBase");
            
        }
        
        
        public void createConstructorData() {
            GenericParameterType[] types = null;
            this.addConstructorData(".ctor", 6150, 0, null, null
                , new ParameterInfo[]{ 
                null
                , this.createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, types)
                , this.createParameterInfo("aExceptionDataWriter", "System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlWriter]", 2, 32768, types)
                , this.createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, types)
                , this.createParameterInfo("st", "brateBex.rdState", 4, 0, types)
                }
                , null);
            
        }
        
        
        public static final long versionSignature = 1355918497;
        
        public void createFieldData() {
            this.addFieldData("ReversableRelevanceTypes", "ReversableRelevanceTypes", "System.String[]", 17, null);
            this.addFieldData("_dRelevanceValue", "_dRelevanceValue", "System.Double", 4, null);
            this.addFieldData("_sRelevanceType", "_sRelevanceType", "System.String", 4, null);
            this.addFieldData("_sDataCol", "_sDataCol", "System.String", 4, null);
            this.addFieldData("_sLabelCol", "_sLabelCol", "System.String", 4, null);
            this.addFieldData("_sIrrelevanceLabel", "_sIrrelevanceLabel", "System.String", 4, null);
            this.addFieldData("_bReverse", "_bReverse", "System.Boolean", 4, null);
            this.addFieldData("_eAggregate", "_eAggregate", "brateBex.AggregateEnum", 4, null);
            
        }
        
        
        public void createReflectionCache() {
            this.InitReflectionCache(3, 1);
            
        }
        
        
        /**
         * Same order as the cache keys handled in createMethodData.
         */
        protected java.lang.String[] GetNonPrivateMethodsNames() {
            return new String[]{ 
                "ProcessDataStream"
                , "UpdateSchema"
                , "GetRelevanceTypeLong"
                };
            
        }
        
        
        /**
         * Keys are the lower-cased method names; any other key yields null. The final argument of
         * each entry, 0, 1 and 2, follows the order of the names list.
         */
        protected MethodData[] createMethodData(java.lang.String methodCacheKey) {
            if (methodCacheKey.equals("processdatastream")) {
                MethodData[]ret = new MethodData[1];
                GenericParameterType[] types = null;
                ret[0] = TypeInfo.CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0
                    , null, null, "", new ParameterInfo[]{ 
                    this.createParameterInfo(null, "System.IO.Stream", 0, 0, types)
                    , this.createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types)
                    }, types, 0, 0, 0);
                
                return ret;
            }
            if (methodCacheKey.equals("updateschema")) {
                MethodData[]ret = new MethodData[1];
                GenericParameterType[] types = null;
                ret[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, ""
                    , new ParameterInfo[]{ 
                    null
                    , this.createParameterInfo("sElementName", "System.String", 1, 0, types)
                    , this.createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, types)
                    }, types, 0, 0, 1);
                
                return ret;
            }
            if (methodCacheKey.equals("getrelevancetypelong")) {
                MethodData[]ret = new MethodData[1];
                GenericParameterType[] types = null;
                ret[0] = TypeInfo.CreateMethodData("GetRelevanceTypeLong", "GetRelevanceTypeLong", 19, 0
                    , null, null, "", new ParameterInfo[]{ 
                    this.createParameterInfo(null, "System.String", 0, 0, types)
                    , this.createParameterInfo("sRelevanceType", "System.String", 1, 0, types)
                    , this.createParameterInfo("sRelevanceReverse", "System.String", 2, 0, types)
                    }, types, 0, 0, 2);
                
                return ret;
            }
            return null;
        }
        
    }
    
}
