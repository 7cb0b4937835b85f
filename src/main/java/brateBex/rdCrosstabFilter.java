/*
 * Pivots a stream of XML data rows into crosstab rows. Each distinct label value becomes one
 * output row, and each distinct value of the crosstab column becomes a numbered set of attributes
 * on that row, holding an aggregate of the value column. ProcessDataStream runs three passes in a
 * fixed order: SetupCrosstabValues reads the input to collect the ordered crosstab values,
 * BuildCrosstabElements reads it again to build and aggregate the rows in _xmlCrosstab, and
 * ProcessSummaryColumns adds per-row summaries, saves the document to a stream and expands child
 * calculated-column and group filters against it. UpdateSchema reshapes the table schema to match
 * that output. The passes share state through fields, chiefly _aCrosstabValues, whose positions
 * give the N in every rdCrosstabValue-N attribute, and _sElementID, the name used for output rows.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Interaction;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.ObjectStaticWrapper$__ArrayAccessor;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrDouble;
import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.Convert;
import system.Decimal;
import system.GenericParameterType;
import system.Guid;
import system.IClrInt;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.Xml.XmlReader;

import vmw.corlib_impl.PrivateTag_I$;

/**
 * A table-level filter whose constructor rejects a configuration that lacks any of the four
 * required crosstab attributes. Every instance built from a filter element therefore holds
 * non-empty label, crosstab and value column names and a value function before any data is read.
 */
public class rdCrosstabFilter extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	public static final long serialVersionUID = 13303790L;
	  public static final long versionSignature = 1355918497L;
	  protected String _sLabelColumn;
	  protected String _sCrosstabColumn;
	  protected String _sValueColumn;
	  protected String _sValueFunction;
	  protected String _sMaxCrosstabCols;
	  /**
	   * Holds one less than the configured column count, so it is the largest index a new crosstab
	   * value may take. When MaxCrosstabColumns is absent it holds 99, which allows 100 distinct
	   * values.
	   */
	  protected int _nMaxCrosstabCols;
	  protected String _sMaxCrosstabRows;
	  /**
	   * Caps the number of distinct label rows that BuildCrosstabElements creates. It defaults to
	   * 10000 and, unlike the column limit, is used exactly as parsed.
	   */
	  protected int _nMaxCrosstabRows;
	  /**
	   * Parallel to _aExtraLabelIDs: index i pairs the encoded source column of the i-th
	   * ExtraCrosstabLabelColumn child with the ID under which its value is written on each output
	   * row.
	   */
	  protected String[] _aExtraLabels;
	  protected String[] _aExtraLabelIDs;
	  /**
	   * Incremented each time a new value is added to _aCrosstabValues, so it stays equal to that
	   * list's count after SetupCrosstabValues.
	   */
	  protected int _nCrosstabValueCount;
	  /**
	   * Scratch holder for the crosstab column value of the input row currently being read, in
	   * both passes.
	   */
	  protected String _sCrosstabValue;
	  /**
	   * Ordered distinct crosstab values. Position N names the rdCrosstabColumn-N,
	   * rdCrosstabValue-N and rdCrosstabValCount-N attribute family on every output row.
	   */
	  protected List_1 _aCrosstabValues;
	  /**
	   * Name of a depth-one input element seen during setup. It becomes the element name of each
	   * output row and is also used to find the ActiveSQL data layer at the end.
	   */
	  protected String _sElementID;
	  /**
	   * Output document whose root rdData receives one child element per distinct label.
	   */
	  protected XmlDocument _xmlCrosstab;
	  /**
	   * Incremented for each qualifying input row in SetupCrosstabValues and reported as the input
	   * count in the final debug message.
	   */
	  protected int _nInputRowCount;
	  /**
	   * Set only when the filter element's rdIsActiveSQL attribute is exactly "True"; it makes
	   * SetupCrosstabValues sort the collected values.
	   */
	  protected boolean _bIsActiveSQL;
	  /**
	   * Container that receives generated child filters when the filter element has no parent node
	   * of its own.
	   */
	  protected XmlElement _eleParent;

	  /**
	   * Returns the shared type descriptor only when the runtime class is exactly
	   * rdCrosstabFilter; an instance of a subclass gets null here.
	   */
	  public Type _GetType() throws ClassNotFoundException {
	    return rdCrosstabFilter.class == getClass() ? 
	      rdCrosstabFilter.__Attrib._INSTANCE : 
	      null; }

	  /**
	   * Both wrapper arguments are unwrapped on use. The constructor throws when the label,
	   * crosstab or value column, or the value function, is empty after lookup, and it parses the
	   * two limits with fallbacks.
	   */
	  public rdCrosstabFilter (ObjectRefWrapper refEleFilter, ObjectRefWrapper refDebug, XmlElement eleParent, rdState thisState)
	   
	  {
	    super(refEleFilter, false, (rdDebug)refDebug.getValue(), thisState);
	    _sLabelColumn = null;
		_sCrosstabColumn = null;
		_sValueColumn = null;
		_sValueFunction = null;
		_sMaxCrosstabCols = null;
		_nMaxCrosstabCols = 0;
		_sMaxCrosstabRows = null;
		_nMaxCrosstabRows = 0;
		_aExtraLabels = null;
		_aExtraLabelIDs = null;
		_nCrosstabValueCount = 0;
		_sCrosstabValue = null;
		_aCrosstabValues = null;
	    _sElementID = null;
		_xmlCrosstab = null;
		_nInputRowCount = 0;
		_bIsActiveSQL = false;
	    _eleParent = null;
	    try {
	    // The defaults are assigned here and again below when parsing fails, so an unparsable
	    // limit attribute ends in the same state as an absent one.
	    _nMaxCrosstabCols = 99;
	    _nMaxCrosstabRows = 10000;
	    _nCrosstabValueCount = 0;
	    _aCrosstabValues = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
		_sElementID = null;
		_xmlCrosstab = null;
		_nInputRowCount = 0;
		_bIsActiveSQL = false;
		_eleParent = null; 
	    // Marks the filter as working on the whole table rather than on single rows.
	    this._bIsTableLevelFilter = true;
	    this._eleFilter = (XmlElement)refEleFilter.getValue();
	    this._eleParent = eleParent;
	    Object CTemp = null;
	    int lci1 = 0;
	    // One by-reference wrapper is reused for every column name, because EncodeDataColumnName
	    // takes its input through a wrapper; it is reset before each call.
	    ObjectRefWrapper OTempRef1 = Boxer.Box(CTemp);
	    OTempRef1.setValue(this._State.sGetAttribute((XmlElement)refEleFilter.getValue(), "CrosstabLabelColumn", ""));
	    this._sLabelColumn = rdUtility.EncodeDataColumnName(OTempRef1);
	    OTempRef1.setValue(this._State.sGetAttribute((XmlElement)refEleFilter.getValue(), "CrosstabColumn", ""));
	    this._sCrosstabColumn = rdUtility.EncodeDataColumnName(OTempRef1);
	    OTempRef1.setValue(this._State.sGetAttribute((XmlElement)refEleFilter.getValue(), "CrosstabValueColumn", ""));
	    this._sValueColumn = rdUtility.EncodeDataColumnName(OTempRef1);
	    // The function is upper-cased once here, so later comparisons against SUM, AVG and the
	    // rest accept any letter case in the configuration.
	    this._sValueFunction = StringStaticWrapper.ToUpper(this._State.sGetAttribute((XmlElement)refEleFilter.getValue(), "CrosstabValueFunction", ""));
	    this._sMaxCrosstabCols = this._State.sGetAttribute((XmlElement)refEleFilter.getValue(), "MaxCrosstabColumns", "");
		this._sMaxCrosstabRows = this._State.sGetAttribute((XmlElement)refEleFilter.getValue(), "MaxCrosstabRows", "");
	
	    // Each required attribute defaults to empty when missing, so a length of zero covers both
	    // the missing and the blank case.
	    if (StringStaticWrapper.get_Length(this._sLabelColumn) == 0) {
	      throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("CrosstabFilters must have a CrosstabLabelColumn."));
	    }
		if (StringStaticWrapper.get_Length(this._sCrosstabColumn) == 0) {
	      throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("CrosstabFilters must have a CrosstabColumn."));
	    }
		if (StringStaticWrapper.get_Length(this._sValueColumn) == 0) {
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("CrosstabFilters must have a CrosstabValueColumn."));
		}
		if (StringStaticWrapper.get_Length(this._sValueFunction) == 0) {
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("CrosstabFilters must have a CrosstabValueFunction."));
		}
		
		
		// The comparison is exact, so "true" or "TRUE" leaves ActiveSQL sorting off.
		if(StringStaticWrapper.Equals(((XmlElement)refEleFilter.getValue()).GetAttribute("rdIsActiveSQL"), "True")){
			this._bIsActiveSQL = true;
	    }
	    
	    if(StringStaticWrapper.Equals(((XmlElement)refEleFilter.getValue()).GetAttribute("rdIsActiveSQL"), "True")){
			this._bIsActiveSQL = true;
	    }

		// The column limit is kept as a zero-based upper bound.
		if (!ClrInt32.TryParse(this._sMaxCrosstabCols, __FieldRef__1.Box(this)))
	    {
	      // Empty or non-numeric text lands here and restores 99, which permits 100 crosstab
	      // columns.
	      this._nMaxCrosstabCols = 99;
	    } else {
	      // TryParse has already written the parsed number straight into _nMaxCrosstabCols through
	      // the field-bound wrapper. For MaxCrosstabColumns="5" it holds 5 and becomes 4 here, so
	      // setup accepts new values while the list holds at most 4 items, which gives 5 columns.
	      // A parsed 0 becomes -1, and then no value is accepted at all.
	      this._nMaxCrosstabCols = OverflowArithmetics.sub(this._nMaxCrosstabCols, 1);}

		// The same field-bound parse fills _nMaxCrosstabRows, with no offset applied; on failure
		// the row limit returns to 10000.
		if (!ClrInt32.TryParse(this._sMaxCrosstabRows, __FieldRef__4.Box(this)))
	    {
	      this._nMaxCrosstabRows = 10000;
	    }


	    // Each ExtraCrosstabLabelColumn child adds one extra label attribute, copied onto every
	    // output row from the input.
	    XmlNodeList nodColumns = ((XmlElement)refEleFilter.getValue()).SelectNodes("ExtraCrosstabLabelColumn");
		// The size works out to exactly the child count. With no children both arrays are empty,
		// and the copy loop in BuildCrosstabElements then runs zero times.
		this._aExtraLabels = new String[OverflowArithmetics.add(OverflowArithmetics.sub(nodColumns.get_Count(), 1), 1)];
		this._aExtraLabelIDs = new String[OverflowArithmetics.add(OverflowArithmetics.sub(nodColumns.get_Count(), 1), 1)];
	    lci1 = OverflowArithmetics.sub(nodColumns.get_Count(), 1);
	    for (int i = 0; i <= lci1; i = OverflowArithmetics.add(i, 1))
	    {   
	      // The source column of an extra label goes through attribute lookup and name encoding,
	      // the same way as the main label column.
	      OTempRef1.setValue(this._State.sGetAttribute((XmlElement)nodColumns.get_ItemOf(i), "CrosstabLabelColumn", ""));
	      this._aExtraLabels[i] = rdUtility.EncodeDataColumnName(OTempRef1);
	      // The target ID is read straight from the child's attribute collection and is not
	      // encoded, so it is used verbatim as the output attribute name.
	      this._aExtraLabelIDs[i] = nodColumns.get_ItemOf(i).get_Attributes().get_ItemOf("ID").get_Value();
	    }
	    // The empty rdData root is filled with row elements by BuildCrosstabElements.
	    this._xmlCrosstab = new XmlDocument();
	    this._xmlCrosstab.LoadXml("<rdData />");
	    } catch (Throwable t) {
	      // Any throwable from the setup above, checked or not, leaves the constructor unchanged
	      // through sneakyThrow.
	      throw sneakyThrow(t);
	    } }

	  public static List_1 access$000(Type type) {
	    return new List_1(type);
	  }

	  /**
	   * Getter and setter that let __FieldRef__1 read and write _nMaxCrosstabCols from outside the
	   * instance.
	   */
	  public static int _access$200_2(rdCrosstabFilter filter) {
	    return filter._nMaxCrosstabCols;
	  }

	  public static void _access$302(rdCrosstabFilter filter, int value) {
	    filter._nMaxCrosstabCols = value;
	  }

	  /**
	   * Getter and setter backing __FieldRef__4, which binds to _nMaxCrosstabRows.
	   */
	  public static int _access$500(rdCrosstabFilter filter) {
	    return filter._nMaxCrosstabRows;
	  }

	  public static void _access$602(rdCrosstabFilter filter, int value) {
	    filter._nMaxCrosstabRows = value;
	  }

	/**
	 * The order is required. BuildCrosstabElements fills columns only for values already collected
	 * by SetupCrosstabValues, and it deletes the input through DeleteInputFile when it finishes.
	 * ProcessSummaryColumns then works only on the built document.
	 */
	public Stream ProcessDataStream(ObjectRefWrapper refStreamXmlInput)
	  {
		  Object mstrm  = null;
		  SetupCrosstabValues(refStreamXmlInput);
		  BuildCrosstabElements(refStreamXmlInput);
		  // The result is the stream that ProcessSummaryColumns leaves in its wrapper after
		  // running the generated child filters.
		  mstrm = ProcessSummaryColumns();
		  return (Stream)mstrm;
	  }

	  /**
	   * Reshapes the schema of table sTableID to the crosstab output. It drops every input column
	   * except the label column, adds a string field of length 50 for each child element with an
	   * ID, then adds the fixed crosstab fields. A null schema makes it return without any change.
	   */
	  public void UpdateSchema(String sTableID, ObjectRefWrapper refSchema)
	  {
	    XmlElement eleColumn2 = null;
	    XmlNode nodColumn = null;
	    List_1 aLabelColumnIDs = null;
		int lci1 = 0;
	    XmlNodeList selectNodes = null;
	    IEnumerator lci01 = null;

	    if ((rdSchema)refSchema.getValue() == null) {
	      return;
	    }

	    // The table ID is placed inside single quotes in the XPath, so the selection matches the
	    // Table element whose ID attribute equals sTableID.
	    selectNodes = ((XmlNode)((rdSchema)refSchema.getValue()).get_Schema()).SelectNodes(StringStaticWrapper.Format("/rdDataLayerSchema/Table[@ID='{0}']/Column", sTableID));

	    // Remove every input column except the label column from the schema.
	    if ((selectNodes != null) && (selectNodes.get_Count() > 0))
	    {
	      // IDs are gathered first and the matching nodes removed in a second pass, so the node
	      // list is not modified while it is being enumerated.
	      aLabelColumnIDs = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
	      try {
	        lci01 = selectNodes.GetEnumerator();
	        
	      while (lci01.MoveNext())
	        {
	          eleColumn2 = (XmlElement)lci01.get_Current();
	          // A case-sensitive comparison: a column whose ID differs from the label column only
	          // in letter case is still removed.
	          if (Operators.CompareString(eleColumn2.GetAttribute("ID"), this._sLabelColumn, false) != 0) {
	            aLabelColumnIDs.Add$V$List_1$LSystem_Object$$$T$$(eleColumn2.GetAttribute("ID"));
	          }
	        }
	      } finally {
	    	// The enumerator is disposed only when it implements IDisposable; the same pattern
	    	// guards every enumeration in this class.
	    	IDisposable lci1CastResult = (lci01 instanceof IDisposable ? (IDisposable) lci01 : null);
		  if (lci1CastResult != null){
	          lci1CastResult.Dispose();
	         }
	      }

	      if (aLabelColumnIDs.get_Count() > 0)
	      {
	        lci1 = OverflowArithmetics.sub(aLabelColumnIDs.get_Count(), 1);
	        for (int i = 0; i <= lci1; i = OverflowArithmetics.add(i, 1))
	        {
	          // Each column is looked up again by ID, and a null result, such as a column already
	          // gone, is skipped.
	          nodColumn = ((XmlNode)((rdSchema)refSchema.getValue()).get_Schema()).SelectSingleNode(StringStaticWrapper.Format("/rdDataLayerSchema/Table[@ID='{0}']/Column[@ID='{1}']", sTableID, StringStaticWrapper.StringCastClass(aLabelColumnIDs.get_Item$LSystem_Object$$$T$$List_1$I$(i))));
	          if (nodColumn != null) {
	            nodColumn.get_ParentNode().RemoveChild(nodColumn);
	          }
	        }
	      }
	    }

	    // These five child kinds are the ones that produce extra output attributes. A child with
	    // an empty ID adds nothing to the schema.
	    selectNodes = ((XmlNode)this._eleFilter).SelectNodes("CrosstabRowSummaryColumn|ExtraCrosstabCalculatedColumn|ExtraCrosstabLabelColumn|ExtraCrosstabValueColumn|SqlCrosstabRowSummaryColumn");
	    if ((selectNodes != null) && (selectNodes.get_Count() > 0))
	    {
	      lci01 = null;
	      try {
	        lci01 = selectNodes.GetEnumerator();
	        
	        while(lci01.MoveNext())
	        {
	          eleColumn2 = (XmlElement)lci01.get_Current();
	          if (!StringStaticWrapper.IsNullOrEmpty(eleColumn2.GetAttribute("ID"))) {
	            //extra crosstab value columns get the rdCrosstabValue- prefix
	        	if (StringStaticWrapper.Equals(eleColumn2.get_Name(), "ExtraCrosstabValueColumn"))
	            {
	            	((rdSchema)refSchema.getValue()).AddFieldString(sTableID, StringStaticWrapper.Concat("rdCrosstabValue-", eleColumn2.GetAttribute("ID")), "50");
	            } else {
	              ((rdSchema)refSchema.getValue()).AddFieldString(sTableID, eleColumn2.GetAttribute("ID"), "50");
	            }
	          }
	        }
	      } finally {
	    	IDisposable lci1CastResult = (lci01 instanceof IDisposable ? (IDisposable) lci01 : null);
		    if (lci1CastResult != null) {
	          lci1CastResult.Dispose();
	         }
	      }
	    }

	    ((rdSchema)refSchema.getValue()).AddFieldInteger(sTableID, "rdCrosstabColumn", "9");
	    ((rdSchema)refSchema.getValue()).AddFieldNumeric(sTableID, "rdCrosstabValue", "18,4");
	    ((rdSchema)refSchema.getValue()).AddFieldInteger(sTableID, "rdCrosstabValCount", "9");
	    ((rdSchema)refSchema.getValue()).AddFieldInteger(sTableID, "rdCrosstabValueColumnCount", "9");
	    ((rdSchema)refSchema.getValue()).AddFieldInteger(sTableID, "rdCrosstabValueItemCount", "9");
	  }

	  /**
	   * Scans depth-one rows and collects the distinct non-empty crosstab column values in
	   * first-seen order, stopping the whole scan once the column limit is passed. Each call
	   * starts again from an empty list and a zero count.
	   */
	  protected final void SetupCrosstabValues(ObjectRefWrapper refStreamXmlInput)
	  {
	    ObjectRefWrapper objReader = Boxer.Box((Object) null);
	    
	    this._nCrosstabValueCount = 0;
	    this._aCrosstabValues = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
	    // Opens a reader over the input wrapper; the input is read a second time by
	    // BuildCrosstabElements.
	    XmlReader oRdr = EngineUtilities.OpenInputXmlStream(refStreamXmlInput, false);
	
	    try{
	      // Read is called at the bottom of the loop, so the node the reader is on when it is
	      // returned is examined before the first advance.
	      while (!oRdr.get_EOF())
	      {
	        // NodeType 1 is an element, and depth 1 means a direct child of the document root.
	        // Rows without attributes are skipped and not counted.
	        if ((oRdr.get_NodeType() == 1) && (oRdr.get_Depth() == 1) && (oRdr.get_HasAttributes()))
	        {
	          this._nInputRowCount = OverflowArithmetics.add(this._nInputRowCount, 1);
	          // This is overwritten on every row, so it ends as the name of the last qualifying
	          // row reached.
	          this._sElementID = oRdr.get_Name();
	          objReader.setValue(oRdr);
	          // The wrapper is bound to _sCrosstabColumn, so GetAttribute is handed the crosstab
	          // column name for the current row.
	          this._sCrosstabValue = GetAttribute(objReader, __FieldRef__7.Box(this));
	          //If the value is not empty and doesn't yet exist in the crosstab values list, then add it in.
	          if(!StringStaticWrapper.IsNullOrEmpty(this._sCrosstabValue)){
		          if (this._aCrosstabValues.IndexOf$I$List_1$LSystem_Object$$$T$$(this._sCrosstabValue) == -1)
		          {
		            // With a limit of 4, new values are accepted while Count is 0 to 4. A sixth
		            // distinct value sees Count 5, which is greater than 4, logs 5 as the maximum,
		            // and the break leaves the whole read loop. Later rows are then neither
		            // scanned nor counted in _nInputRowCount. Repeats of known values never reach
		            // this check.
		            if (this._aCrosstabValues.get_Count() > this._nMaxCrosstabCols) {
		              super._Debug.AddDebugMessage("", "** WARNING **", StringStaticWrapper.Concat("Reached the maximum number of crosstab columns of ", Conversions.ToString$LSystem_String$$$Conversions$I$(OverflowArithmetics.add(this._nMaxCrosstabCols, 1)), " set by the MaxCrosstabColumns attribute."), null, null, false);
		              break;
		            }
		            this._aCrosstabValues.Add$V$List_1$LSystem_Object$$$T$$(this._sCrosstabValue);
		            this._nCrosstabValueCount = OverflowArithmetics.add(this._nCrosstabValueCount, 1);
		          }
	          }
	        }
	        oRdr.Read();
	      }
	      // The reader is closed on normal exit and disposed in the finally block in every case.
	      oRdr.Close();
	    }finally{
	    	if(oRdr!=null){
	    		((IDisposable)oRdr).Dispose();
	    	}
	    }
	    //Sort the crosstab values if there is an ActiveSQL element
	    if(this._bIsActiveSQL){
	    	// Sorting renumbers the values, so with ActiveSQL, rdCrosstabValue-N refers to the Nth
	    	// value in the list's default sort order rather than to the Nth value first seen.
	    	this._aCrosstabValues.Sort();
	    }
	  }

	  public static String _access$800(rdCrosstabFilter filter) {
	    return filter._sCrosstabColumn;
	  }

	  public static void _access$902(rdCrosstabFilter filter, String value) {
	    filter._sCrosstabColumn = value;
	  }

	  /**
	   * Second pass. It creates one output row per distinct label, up to the row limit,
	   * initializes every crosstab column on it, then folds each input row's value into the column
	   * that matches its crosstab value. Running aggregates live as attributes on the output row,
	   * while the MODE, DISTINCTCOUNT and MEDIAN collections are kept in _State under generated
	   * keys.
	   */
	  protected final void BuildCrosstabElements(ObjectRefWrapper refStreamXmlInput)
	  {
	    try {
	    String labelKey = null;
	    String objDictionaryKey = null;
	    String sAggregateName = null;
	    String sColumnID = null;
	    String sValueFunction = null;
	    boolean bIsNullValue = false;
	    boolean bNonNumeric = false;
	    int i = 0;
	    int lci1 = 0;
	    int lci11 = 0;
	    int lci12 = 0;
	    XmlElement eleCrosstabValue = null;
	    XmlElement currentNode = null;
	    Decimal decResult = new Decimal();
	    Decimal decNewVal = new Decimal();
	    double dblTempVal = 0.0;
	    IEnumerator lci2 = null;
	    IEnumerator lci3 = null;

	    ObjectRefWrapper objReader = Boxer.Box((Object) null);
	    ObjectRefWrapper txtTextRef = Boxer.Box((Object) null);
	    ObjectRefWrapper refColumnDict = Boxer.Box((Object) null);
	    ClrInt32 nOuterCount = Boxer.Box(0);
	    ClrInt32 nColumnCount = Boxer.Box(0);
	    ClrInt32 nValueIndex = Boxer.Box(0);
	    ClrInt32 nCount = Boxer.Box(0);
	    ClrInt32 nValCount = Boxer.Box(0);
	    ClrDouble refDblTempVal = Boxer.Box(dblTempVal);
	     
	    // Selects the value-column definitions among the descendants of the filter's parent:
	    // elements that carry CrosstabValueColumn and rdProcessFilter='True', plus children that
	    // carry CrosstabValueColumn under any element with rdProcessFilter='True'.
	    XmlNodeList eleCrosstabValueColumns = ((XmlNode)this._eleFilter).SelectNodes("..//*[@CrosstabValueColumn and @rdProcessFilter='True'] | ..//*[@rdProcessFilter='True']/*[@CrosstabValueColumn]");
	    // With no parent the ".." paths match nothing, so the selection falls back to the filter
	    // itself plus its own matching children and grandchildren.
	    if (Information.IsNothing(this._eleFilter.get_ParentNode())) {
	      eleCrosstabValueColumns = ((XmlNode)this._eleFilter).SelectNodes(". | *[@CrosstabValueColumn and @rdProcessFilter='True'] | ./*[@rdProcessFilter='True']/*[@CrosstabValueColumn]");
	    }
	               
	    // Maps each label value to its output element, so later input rows with the same label
	    // update the same row.
	    Dictionary_2 dctRowElements = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlElement]", __Attrib._INSTANCE, 1));
	    // Holds rows already switched to ANY by a non-numeric value, so their placeholders are
	    // blanked only once per row.
	    List_1 aNonNumericRows = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Xml.XmlElement]", __Attrib._INSTANCE, 2));
	    XmlReader oRdr = EngineUtilities.OpenInputXmlStream(refStreamXmlInput, false);
	    try{
	      while (oRdr.Read())
	      {
	        if ((oRdr.get_NodeType() == 1) && (oRdr.get_Depth() == 1) && (oRdr.get_HasAttributes()))
	        {
	          objReader.setValue(oRdr);
	          labelKey = GetAttribute(objReader, __FieldRef__11.Box(this));
	          //Skip rows without a label value.
	          if (StringStaticWrapper.IsNullOrEmpty(labelKey)){
	        	      continue;
	          }	
	          // The limit counts distinct labels. With the default 10000, the 10001st new label
	          // and all of its rows are dropped, while rows of labels already present keep
	          // aggregating.
	          if (!dctRowElements.ContainsKey(labelKey))
	          {
	        	  if (dctRowElements.get_Count() >= this._nMaxCrosstabRows) {
	        		  continue;
	        	  }
	              // The row element takes the name of a setup row, and it is registered before its
	              // attributes are filled.
	              eleCrosstabValue = (XmlElement)((XmlNode)this._xmlCrosstab.get_DocumentElement()).AppendChild(this._xmlCrosstab.CreateElement(this._sElementID));
	              dctRowElements.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(labelKey, eleCrosstabValue);

	            
	            eleCrosstabValue.SetAttribute(this._sLabelColumn, labelKey);
	            eleCrosstabValue.SetAttribute("rdCrosstabRow", "True");
	            // UBound of an empty array is -1, so a filter without extra labels skips the copy
	            // loop.
	            lci1 = Information.UBound(this._aExtraLabels, 1);
	            for (i = 0; i <= lci1; i = OverflowArithmetics.add(i, 1))
	            {
	              // Extra label values come from the first input row that introduced the label;
	              // later rows with the same label never update them.
	              objDictionaryKey = this._aExtraLabelIDs[i];
	              objReader.setValue(oRdr);
	              eleCrosstabValue.SetAttribute(objDictionaryKey, 
	            		   GetAttribute(objReader, ObjectStaticWrapper$__ArrayAccessor.Box(this._aExtraLabels, i)));
	            }
	            //Populate the new row element with its crosstab attributes:
	            //rdCrosstabColumn-*, rdCrosstabValue-* and rdCrosstabValCount-*
	            lci11 = OverflowArithmetics.sub(this._aCrosstabValues.get_Count(), 1);
	            // For each known value index N, this writes the column name and a zeroed value,
	            // then adds attributes for each value-column definition. Every row therefore
	            // carries the same attribute set, whichever values it actually receives.
	            for(nOuterCount.setValue(0); nOuterCount.getValue() <= lci11; nOuterCount.setValue(OverflowArithmetics.add(nOuterCount.getValue(), 1))){
		            eleCrosstabValue.SetAttribute(StringStaticWrapper.Concat("rdCrosstabColumn-", nOuterCount.toString()), StringStaticWrapper.StringCastClass(this._aCrosstabValues.get_Item$LSystem_Object$$$T$$List_1$I$(nOuterCount.getValue())));
		            eleCrosstabValue.SetAttribute(StringStaticWrapper.Concat("rdCrosstabValue-", nOuterCount.toString()), "0");
		            lci2 = null;
		            try {
		              lci2 = eleCrosstabValueColumns.GetEnumerator();
		              while(lci2.MoveNext()){ 
		                currentNode = (XmlElement)lci2.get_Current();
		                sValueFunction = StringStaticWrapper.ToUpper(currentNode.GetAttribute("CrosstabValueFunction"));
		                // The filter's own definition uses the unsuffixed names, while every other
		                // definition gets its ID appended, as in rdCrosstabValue-0-Qty.
		                if (Operators.CompareString(currentNode.get_Name(), "CrosstabFilter", false) == 0)
		                {
		                sAggregateName = 
		             		   StringStaticWrapper.Concat("rdCrosstabValCount-", nOuterCount.toString());

		                // An ANY column starts empty rather than "0", so a crosstab column that
		                // never receives a value stays blank.
		                if (Operators.CompareString(sValueFunction, "ANY", false) == 0) {
		                	eleCrosstabValue.SetAttribute(StringStaticWrapper.Replace(sAggregateName, "rdCrosstabValCount", "rdCrosstabValue"), "");
		                  } else {
		                	eleCrosstabValue.SetAttribute(StringStaticWrapper.Replace(sAggregateName, "rdCrosstabValCount", "rdCrosstabValue"), "0");
		                  }
		                }else{
		                	sColumnID = currentNode.GetAttribute("ID");
		                    sAggregateName = 
		                    	   StringStaticWrapper.Concat("rdCrosstabValCount-", nOuterCount.toString(), "-", sColumnID);

		                  eleCrosstabValue.SetAttribute(
		                		  StringStaticWrapper.Concat("rdCrosstabColumn-", 
		                		  nOuterCount.toString(), "-", sColumnID), StringStaticWrapper.StringCastClass(this._aCrosstabValues.get_Item$LSystem_Object$$$T$$List_1$I$(nOuterCount.getValue())));
		                  eleCrosstabValue.SetAttribute(StringStaticWrapper.Concat("rdCrosstabValue-",
		                		  nOuterCount.toString(), "-", sColumnID), "0");
		                }
		                // Each definition's count starts at 0 and is raised later only for values
		                // that are included.
		                eleCrosstabValue.SetAttribute(sAggregateName, "0");
		              }
	
		            } finally
		            {
		              IDisposable oLocalTemp2 = (lci2 instanceof IDisposable ? (IDisposable)lci2 : null);
		              if (oLocalTemp2 != null) {
		                oLocalTemp2.Dispose();
		              }
		            }
		        }
	            // rdCrosstabValueColumnCount records how many crosstab values, and so how many
	            // columns, the row was built with.
	            nColumnCount.setValue(this._aCrosstabValues.get_Count());
	            eleCrosstabValue.SetAttribute("rdCrosstabValueColumnCount", nColumnCount.toString());
	            eleCrosstabValue.SetAttribute("rdCrosstabValueItemCount", "0");
	          } else {
	            // A repeated label reuses its row. It is not checked against the row limit again,
	            // because the row already exists.
	            eleCrosstabValue = (XmlElement)dctRowElements.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(labelKey);}
	          objReader.setValue(oRdr);
	          this._sCrosstabValue = GetAttribute(objReader, __FieldRef__7.Box(this));
		
	          // The index is -1 for an empty value or one refused by the column limit. Such an
	          // input row may still create its label row but adds nothing to it.
	          int nColumnIndex = this._aCrosstabValues.IndexOf$I$List_1$LSystem_Object$$$T$$(this._sCrosstabValue);
	          if (nColumnIndex != -1)
	          {
	            lci3 = null;
	            try {
	                  lci3 = eleCrosstabValueColumns.GetEnumerator();
	                  while(lci3.MoveNext())
	                  {
	                    currentNode = (XmlElement)lci3.get_Current();
	                    // _sValueColumn and _sValueFunction are overwritten for each definition.
	                    // __FieldRef__14 reads _sValueColumn, so the GetAttribute calls below use
	                    // the current definition's column, and the fields keep the last
	                    // definition's settings afterwards.
	                    txtTextRef.setValue(this._State.sGetAttribute(currentNode, "CrosstabValueColumn", ""));
	                    this._sValueColumn = rdUtility.EncodeDataColumnName(txtTextRef);
	                    if (StringStaticWrapper.get_Length(this._sValueColumn) == 0) {
	                      throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(currentNode.get_Name(), "s must have a CrosstabValueColumn attribute.")));
	                    }
		                    this._sValueFunction = StringStaticWrapper.ToUpper(this._State.sGetAttribute(currentNode, "CrosstabValueFunction", ""));
		
		                    if (StringStaticWrapper.get_Length(this._sValueFunction) == 0) {
		                      throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(currentNode.get_Name(), "s must have a CrosstabValueFunction attribute.")));
		                    }
		
		                    // Worked example: value index 2 under an ExtraCrosstabValueColumn with
		                    // ID Qty gives rdCrosstabColumn-2-Qty, rdCrosstabValue-2-Qty and
		                    // rdCrosstabValCount-2-Qty once the suffix below is added.
		                    String sColumnName = StringStaticWrapper.Concat("rdCrosstabColumn-", Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                    String sValueName = StringStaticWrapper.Concat("rdCrosstabValue-", 
		                      Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                    String sCountName = StringStaticWrapper.Concat("rdCrosstabValCount-", 
		                      Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                    String strMean = "";
		                    String strSum = "";
		                    String sDistinctName = "";
		                    String sValuesArrayName = "";
		                    // Helper attribute names are built only for the functions that need
		                    // them; for other functions they stay empty strings.
		                    switch (this._sValueFunction)
		                    {
		                    case "STDEV":
		                      strMean = StringStaticWrapper.Concat("rdCrosstabStdevMean-", 
		                        Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                      strSum = StringStaticWrapper.Concat("rdCrosstabStdevSum-", 
		                        Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                      break;
		                    case "MODE":
		                    case "DISTINCTCOUNT":
		                      sDistinctName = StringStaticWrapper.Concat("rdCrosstabDistinctHt-", 
		                        Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                      break;
		                    case "MEDIAN":
		                      sValuesArrayName = StringStaticWrapper.Concat("rdCrosstabValuesArray-", 
		                        Conversions.ToString$LSystem_String$$$Conversions$I$(nColumnIndex));
		                      break;
		                    }
		
		                    // Only extra value columns get the ID suffix, and their ID is required
		                    // here even when the schema step already accepted the element.
		                    if (Operators.CompareString(currentNode.get_Name(), "ExtraCrosstabValueColumn", false) == 0)
		                    {
		                      String sColumn2 = currentNode.GetAttribute("ID");
		                      if (StringStaticWrapper.get_Length(sColumn2) == 0) {
		                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(currentNode.get_Name(), "s must have an ID.")));
		                      }
		                      sColumnName = StringStaticWrapper.Concat(sColumnName, "-", sColumn2);
		                      sValueName = StringStaticWrapper.Concat(sValueName, "-", sColumn2);
		                      sCountName = StringStaticWrapper.Concat(sCountName, "-", sColumn2);
		                      sDistinctName = StringStaticWrapper.Concat(sDistinctName, "-", sColumn2);
		                      sValuesArrayName = StringStaticWrapper.Concat(sValuesArrayName, "-", sColumn2);
		                      strMean = StringStaticWrapper.Concat(strMean, "-", sColumn2);
		                      strSum = StringStaticWrapper.Concat(strSum, "-", sColumn2);
		                    }
		
		                    eleCrosstabValue.SetAttribute(sColumnName, StringStaticWrapper.StringCastClass(this._aCrosstabValues.get_Item$LSystem_Object$$$T$$List_1$I$(nColumnIndex)));
		                    bNonNumeric = false;
		                    // The count functions and ANY never parse the value, so for them the
		                    // numeric reading and null detection below are skipped.
		                    if ((Operators.CompareString(this._sValueFunction, "COUNT", false) != 0) &&
		                      (Operators.CompareString(this._sValueFunction, "CNT", false) != 0) &&
		                      (Operators.CompareString(this._sValueFunction, "ANY", false) != 0) &&
		                      (Operators.CompareString(this._sValueFunction, "DISTINCTCOUNT", false) != 0))
		                    {
		                      objReader.setValue(oRdr);
		                      String sAttr = GetAttribute(objReader, __FieldRef__14.Box(this));
		                      // Only a truly empty value counts as null. A "?" is also read as
		                      // zero but still counts as a present value.
		                      bIsNullValue = StringStaticWrapper.IsNullOrEmpty(sAttr);
		                      if ((StringStaticWrapper.IsNullOrEmpty(sAttr)) || (Operators.CompareString(sAttr, "?", false) == 0)) {
		                        sAttr = "0";
		                      }
		                      // TryParse only checks that the text is numeric; the stored decimal
		                      // comes from ConvertToDouble and a double-to-Decimal conversion.
		                      if (ClrDouble.TryParse(sAttr, refDblTempVal))
		                      {
		                        decNewVal = _access$1700(EngineUtilities.ConvertToDouble(sAttr, false));
		                      }
		                      else
		                      {
		                        //Non-numeric values switch the aggregate to ANY.
		                        bNonNumeric = true;
		                        // The switch lasts only for this definition on this row, because
		                        // the function is read again from the next definition.
		                        this._sValueFunction = "ANY";
		
		                        // The filter's own definition is excluded. For an extra column,
		                        // the first non-numeric value on a row blanks every "0"
		                        // placeholder of that ID across all crosstab indexes, so untouched
		                        // columns show empty rather than zero.
		                        if ((Operators.CompareString(currentNode.get_Name(), "CrosstabFilter", false) != 0) && 
		                          !aNonNumericRows.Contains$Z$List_1$LSystem_Object$$$T$$(eleCrosstabValue)) {
		                        aNonNumericRows.Add$V$List_1$LSystem_Object$$$T$$(eleCrosstabValue);
		                        String sValueColumnID = currentNode.GetAttribute("ID");
		                        lci12 = OverflowArithmetics.sub(this._aCrosstabValues.get_Count(), 1);
		                        for(nValueIndex.setValue(0); nValueIndex.getValue() <= lci12; nValueIndex.setValue(OverflowArithmetics.add(nValueIndex.getValue(), 1)))
		                        {
		                          String sAttrName = StringStaticWrapper.Concat("rdCrosstabValue-", 
		                            nValueIndex.toString(), 
		                            "-", sValueColumnID);
		                          if (Operators.CompareString(eleCrosstabValue.GetAttribute(sAttrName), "0", false) == 0) {
		                            eleCrosstabValue.SetAttribute(sAttrName, "");
		                          }
		                        }
		                        }
		                      }
		                    }
		
		                    // decResult starts from zero and is replaced by the stored running
		                    // value unless the value was non-numeric, in which case ANY needs no
		                    // running value.
		                    decResult.__ZeroInit__();
		                    if (!bNonNumeric) {
		                      decResult = EngineUtilities.ConvertToDecimal(eleCrosstabValue.GetAttribute(sValueName));
		                    }
		                     
		                    nCount.setValue(EngineUtilities.ConvertToInteger(eleCrosstabValue.GetAttribute(sCountName)));
		
		                    switch (this._sValueFunction)
		                    {
		                    case "SUM":
		                      decResult = Decimal.Add((Decimal)decResult.__Clone__(), (Decimal)decNewVal.__Clone__());
		                      break;
		                    case "MIN":
		                      // When nulls are excluded, an empty value leaves MIN unchanged. When
		                      // nulls are included, the empty value has already become 0 and takes
		                      // part.
		                      if (!(super._bCalculationsIncludeNulls || !bIsNullValue)) break;
		                      // A count of zero means no value has been included yet, so the first
		                      // one seeds the result instead of being compared with the initial 0.
		                      if (nCount.getValue() == 0)
		                      {
		                        decResult = (Decimal)decNewVal.__Clone__();
		                      }
		                      else
		                      {
		                        decResult = system.Math.Min((Decimal)decResult.__Clone__(), (Decimal)decNewVal.__Clone__());
		                      }
		                      break;
		                    case "MAX":
		                      if (!(super._bCalculationsIncludeNulls || !bIsNullValue)) break;
		                      // Seeding matters for MAX. Values -5 then -3 give -5 and then -3,
		                      // whereas comparing with the initial 0 would leave 0.
		                      if (nCount.getValue() == 0)
		                      {
		                        decResult = (Decimal)decNewVal.__Clone__();
		                      }
		                      else
		                      {
		                        decResult = system.Math.Max((Decimal)decResult.__Clone__(), (Decimal)decNewVal.__Clone__());
		                      }
		
		                      break;
		                    case "COUNT":
		                    case "CNT":
		                      decResult = Decimal.Add((Decimal)decResult.__Clone__(), (Decimal)Decimal.One.__Clone__());
		                      break;
		                    case "AVERAGE":
		                    case "AVG":
		                      if (!(super._bCalculationsIncludeNulls || !bIsNullValue)) break;
		                      // Rebuilds the running mean from the stored mean and count: a mean
		                      // of 4 over 2 values plus a new 10 gives (4*2+10)/3 = 6.
		                      decResult = Decimal.Divide(Decimal.Add(Decimal.Multiply((Decimal)decResult.__Clone__(), _access$1800(nCount.getValue())), (Decimal)decNewVal.__Clone__()), _access$1800(OverflowArithmetics.add(nCount.getValue(), 1)));
		                      break;
		                    case "STDEV":
		                    {
		                      //Running mean and sum of squared deviations.
		                      if (!(super._bCalculationsIncludeNulls || !bIsNullValue)) break;
		                      // Worked example with values 2 then 4. The first gives delta 2, mean
		                      // 2, M2 0 and result 0. The second gives delta 2, mean 3, M2 2 and
		                      // result sqrt(2/1), about 1.414, the sample deviation.
		                      int nNewCount = OverflowArithmetics.add(nCount.getValue(), 1);
		                      Decimal decOldMean = EngineUtilities.ConvertToDecimal(eleCrosstabValue.GetAttribute(strMean));
		                      Decimal decOldM2 = EngineUtilities.ConvertToDecimal(eleCrosstabValue.GetAttribute(strSum));
		                      Decimal decDelta = Decimal.Subtract((Decimal)decNewVal.__Clone__(), (Decimal)decOldMean.__Clone__());
		                      Decimal decnewMean = Decimal.Add((Decimal)decOldMean.__Clone__(), Decimal.Divide((Decimal)decDelta.__Clone__(), _access$1800(nNewCount)));
		                      Decimal decM2New = Decimal.Add((Decimal)decOldM2.__Clone__(), Decimal.Multiply((Decimal)decDelta.__Clone__(), Decimal.Subtract((Decimal)decNewVal.__Clone__(), (Decimal)decnewMean.__Clone__())));
		                      // A single value divides by 1 instead of 0, so one value yields a
		                      // deviation of 0.
		                      if (nNewCount == 1) {
		                        decResult = _access$1700(system.Math.Sqrt(Convert.ToDouble(Decimal.Divide((Decimal)decM2New.__Clone__(), _access$1800(nNewCount)))));
		                      }
		                      else
		                      {
		                        decResult = _access$1700(system.Math.Sqrt(Convert.ToDouble(Decimal.Divide((Decimal)decM2New.__Clone__(), _access$1800(OverflowArithmetics.sub(nNewCount, 1))))));
		                      }
		                      // The mean and M2 are saved as text on the row so the next input row
		                      // can continue the calculation.
		                      eleCrosstabValue.SetAttribute(strMean, decnewMean.toString());
		                      eleCrosstabValue.SetAttribute(strSum, decM2New.toString());
		                      break;
		                    }
		                    case "MODE":
		                    case "DISTINCTCOUNT":
		                    {
		                      //The value counts are kept in the state under a generated key.
		                      String attributes = eleCrosstabValue.GetAttribute(sDistinctName);
		                      // The first value for this row and column creates the dictionary and
		                      // a fresh GUID key; the row stores only the key, and _State holds
		                      // the dictionary.
		                      if (StringStaticWrapper.IsNullOrEmpty(attributes))
		                      {
		                        refColumnDict.setValue(new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Int32]", __Attrib._INSTANCE, 3)));
		                        String refValuesArrayValue = ObjectStaticWrapper.toString(Guid.NewGuid());
		                        eleCrosstabValue.SetAttribute(sDistinctName, refValuesArrayValue);
		                        super._State.set_CurrentItems(refValuesArrayValue, (Dictionary_2)refColumnDict.getValue());
		                      }
		                      else
		                      {
		                    	  refColumnDict.setValue((Dictionary_2)GenericHelper.CastClass(super._State.get_CurrentItems(attributes), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Int32]", __Attrib._INSTANCE, 3)));
		                      }
		                      Dictionary_2 dctColumnValues = (Dictionary_2)refColumnDict.getValue();
		                      objReader.setValue(oRdr);
		                      // The raw attribute text is the key, so "1" and "1.0" are counted as
		                      // different values.
		                      if (!dctColumnValues.ContainsKey(GetAttribute(objReader, __FieldRef__14.Box(this))))
		                      {
		                        objReader.setValue(oRdr);
		                        _access$1900(dctColumnValues, GetAttribute(objReader, __FieldRef__14.Box(this)), 1);
		                      }
		                      else
		                      {
		                        objReader.setValue(oRdr);
		                        txtTextRef.setValue(GetAttribute(objReader, __FieldRef__14.Box(this)));
		                        _access$2100(dctColumnValues, (String)txtTextRef.getValue(), OverflowArithmetics.add(_access$2000(dctColumnValues, (String)txtTextRef.getValue()), 1));
		                      }
		
		                      if (StringStaticWrapper.Equals(this._sValueFunction, "DISTINCTCOUNT"))
		                      {
		                        // DISTINCTCOUNT writes the number of distinct keys seen so far;
		                        // the result is rewritten after each row.
		                        eleCrosstabValue.SetAttribute(sValueName, Conversions.ToString$LSystem_String$$$Conversions$I$(((Dictionary_2)refColumnDict.getValue()).get_Count()));
		                      }
		                      else
		                      {
		                        // MODE is recomputed from the whole dictionary, passed through its
		                        // wrapper, on every contributing row.
		                        eleCrosstabValue.SetAttribute(sValueName, rdDb.Mode(refColumnDict));
		                      }
		
		                      break;
		                    }
		                    case "MEDIAN":
		                    {
		                      //The collected values are kept in the state under a generated key.
		                      List_1 refItemListNode = null;
		                      String listName = eleCrosstabValue.GetAttribute(sValuesArrayName);
		                      if (StringStaticWrapper.IsNullOrEmpty(listName))
		                      {
		                        // Like the distinct dictionary, the list lives in _State under a
		                        // GUID key stored on the row.
		                        refItemListNode = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Decimal]", __Attrib._INSTANCE, 4));
		                        String newName = ObjectStaticWrapper.toString(Guid.NewGuid());
		                        eleCrosstabValue.SetAttribute(sValuesArrayName, newName);
		                        super._State.set_CurrentItems(newName, refItemListNode);
		                      }
		                      else
		                      {
		                        refItemListNode = (List_1)GenericHelper.CastClass(super._State.get_CurrentItems(listName), GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Decimal]", __Attrib._INSTANCE, 4));
		                      }
		                      objReader.setValue(oRdr);
		                      // Each value is appended and the median is recomputed over all
		                      // values so far, so the last contributing row leaves the final
		                      // median.
		                      refItemListNode.Add$V$List_1$LSystem_Object$$$T$$(EngineUtilities.ConvertToDecimal(GetAttribute(objReader, __FieldRef__14.Box(this))));
		                      eleCrosstabValue.SetAttribute(sValueName, Conversions.ToString(rdDb.Median(refItemListNode)));
		                      break;
		                    }
		                    case "ANY":
		                      break;
		                    default:
		                      // Any function name not handled above fails here, and only when the
		                      // first matched row reaches this switch.
		                      throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Invalid or missing aggregate Function."));
		                    }
		
		                    objDictionaryKey = this._sValueFunction;
		                    // For ANY the raw text is written each time, so the output keeps the
		                    // value of the last contributing input row.
		                    if (Operators.CompareString(objDictionaryKey, "ANY", false) == 0)
		                    {
		                      objReader.setValue(oRdr);
		                      eleCrosstabValue.SetAttribute(sValueName, GetAttribute(objReader, __FieldRef__14.Box(this)));
		                    }
		                    else if ((Operators.CompareString(objDictionaryKey, "MODE", false) != 0) &&
		                             (Operators.CompareString(objDictionaryKey, "MEDIAN", false) != 0) &&
		                             (Operators.CompareString(objDictionaryKey, "DISTINCTCOUNT", false) != 0))
		                    {
		                      // MODE, MEDIAN and DISTINCTCOUNT already wrote their result inside
		                      // the switch; every other function stores decResult as text.
		                      eleCrosstabValue.SetAttribute(sValueName, decResult.toString());
		                    }
		
		                     
		                    // This count drives MIN and MAX seeding, the AVERAGE and STDEV
		                    // weights, and the AverageOfAllRows and CountOfAllRows summaries.
		                    if ((super._bCalculationsIncludeNulls) || (!bIsNullValue))
		                    {
		                      nCount.setValue(OverflowArithmetics.add(nCount.getValue(), 1));
		                      eleCrosstabValue.SetAttribute(sCountName, nCount.toString());
		                    }
		
		                    // The item count rises once per definition for each matched input row,
		                    // whether or not the value was null.
		                    nValCount.setValue(EngineUtilities.ConvertToInteger(eleCrosstabValue.GetAttribute("rdCrosstabValueItemCount")));
		                    nValCount.setValue(OverflowArithmetics.add(nValCount.getValue(), 1));
		                    eleCrosstabValue.SetAttribute("rdCrosstabValueItemCount", nValCount.toString());
		                  }
	            } finally
	            {
	              IDisposable oLocalTemp3 = (lci3 instanceof IDisposable ? (IDisposable)lci3 : null);
	              if (oLocalTemp3 != null) {
	                oLocalTemp3.Dispose();
	              }
	            }
	          }
	        }
	      }
	
	      oRdr.Close();
	       
	      // The input is deleted once it has been read, so nothing later in the pipeline can read
	      // it again.
	      this.DeleteInputFile(refStreamXmlInput);
	      
	    } finally
	    {
	      if (oRdr != null) {
	        ((IDisposable)oRdr).Dispose();
	      }
	    }
	    } catch (Throwable t) {
	      throw sneakyThrow(t);
	    }
	    return; }

	  public static Dictionary_2 access$1000(Type type) {
	    return new Dictionary_2(type);
	  }

	  public static String _access$1200(rdCrosstabFilter filter) {
	    return filter._sLabelColumn;
	  }

	  public static void _access$1302(rdCrosstabFilter filter, String value) {
	    filter._sLabelColumn = value;
	  }

	  public static String _access$1500(rdCrosstabFilter filter) {
	    return filter._sValueColumn;
	  }

	  public static void _access$1602(rdCrosstabFilter filter, String value) {
	    filter._sValueColumn = value;
	  }

	  /**
	   * Builds a Decimal from a double; the deviation results and parsed values pass through here.
	   */
	  public static Decimal _access$1700(double value) {
	    Decimal decimal = new Decimal();
	    decimal.__Ctor__(value);
	    return decimal;
	  }

	  /**
	   * Builds a Decimal from an int; it is used for counts in the averages and deviations.
	   */
	  public static Decimal _access$1800(int value) {
	    Decimal decimal = new Decimal();
	    decimal.__Ctor__(value, (PrivateTag_I$) null);
	    return decimal;
	  }

	  /**
	   * Dictionary Add throws on a duplicate key, which is why the caller checks ContainsKey
	   * first.
	   */
	  public static void _access$1900(Dictionary_2 dictionary, String key, int value) {
	    dictionary.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(key, Boxer.Box(value));
	  }

	  /**
	   * Returns the stored count, or 0 when the lookup yields null.
	   */
	  public static int _access$2000(Dictionary_2 dictionary, String key) {
	    Object item = dictionary.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(key);
	    return item == null ? 0 : ((IClrInt) item).getValue();
	  }

	  /**
	   * The indexer setter replaces the count of an existing key.
	   */
	  public static void _access$2100(Dictionary_2 dictionary, String key, int value) {
	    dictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(key, Boxer.Box(value));
	  }

	  /**
	   * For each row summary column, this computes one aggregate across a row's crosstab columns
	   * and writes it under the summary's ID. It then records the row count, saves _xmlCrosstab to
	   * a rewound MemoryStream, and runs the generated calculated-column filters and the expanded
	   * group filter against that stream.
	   */
	  protected final Stream ProcessSummaryColumns()
	  {
	    try {
	    String upper = null;
	    Decimal val = new Decimal();
	    Decimal m2 = new Decimal();
	    Decimal delta = new Decimal();
	    Decimal mean = new Decimal();
	    Decimal max = new Decimal();
	    Decimal min = new Decimal();
	    Decimal sum = new Decimal();
	    Decimal result = new Decimal();
	    int countOfVals = 0;
	    int lci03 = 0;
	    int lci1 = 0;
	    int lci2 = 0;
	    int lci11 = 0;
	    int i2 = 0;
	    String sColumn = null;
	    String sColumn2 = null;
	    XmlElement eleColumn = null;
	    XmlElement eleNewRow = null;
	    XmlElement eleNewElement = null;
	    IEnumerator lci3 = null;
	    IEnumerator lci4 = null;
	    IDisposable oTest2 = null;
	    
	    ObjectRefWrapper refobjReader = Boxer.Box((Object) null);
		
	    int nMaxLen = -1;

	    //the row element that receives the generated filters
	    XmlElement eleNewRows = (XmlElement)Interaction.IIf(Information.IsNothing(this._eleFilter.get_ParentNode()), this._eleParent, this._eleFilter.get_ParentNode());
	    
	    // Only summary children are read here; calculated columns are handled after the document
	    // is saved.
	    XmlNodeList eleSummaryColumns = ((XmlNode)this._eleFilter).SelectNodes("CrosstabRowSummaryColumn|SqlCrosstabRowSummaryColumn");
	 
	    try {
	      lci3 = eleSummaryColumns.GetEnumerator();
	      
		  while(lci3.MoveNext()){
	        eleColumn = (XmlElement)lci3.get_Current();
	        sColumn = eleColumn.GetAttribute("Function");
	        boolean isTotalsSummary = false;
	        // Worked example: three columns with values 10, 20 and 30 and counts 2, 3 and 5.
	        // Average gives 60/3 = 20, while AverageOfAllRows gives 60/10 = 6 because it divides
	        // by the summed counts.
	        if (Operators.CompareString(sColumn, "AverageOfAllRows", false) == 0) {
	          isTotalsSummary = true;
	          sColumn = "Average";
	        } else if (Operators.CompareString(sColumn, "CountOfAllRows", false) == 0) {
	          isTotalsSummary = true;
	          sColumn = "Count";
	        }
	        sColumn2 = eleColumn.GetAttribute("ExtraCrosstabValueColumnID");
	        if (StringStaticWrapper.get_Length(sColumn2) != 0)
	        {
	          // The referenced ID must belong to an ExtraCrosstabValueColumn child, otherwise
	          // configuration fails. A valid ID becomes a "-ID" suffix on every name read below.
	          if (Information.IsNothing(((XmlNode)this._eleFilter).SelectSingleNode(StringStaticWrapper.Concat("ExtraCrosstabValueColumn[@ID='", sColumn2, "']")))) {
	            throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("CrosstabRowSummaryColumn has an invalid ExtraCrosstabValueColumnID: ", sColumn2)));
	          }
	          sColumn2 = StringStaticWrapper.Concat("-", sColumn2);
	        }
	
	        lci4 = null;
	        try {
	          // Enumerates the direct children of the root, meaning every crosstab row built
	          // earlier.
	          lci4 = ((XmlNode)this._xmlCrosstab.get_DocumentElement()).GetEnumerator$LSystem_Collections_IEnumerator$$$XmlNode$$();
	          
	          while(lci4.MoveNext()) {
	            eleNewRow = (XmlElement)lci4.get_Current();
	            // All accumulators are reset for each row, so summaries never leak from one row to
	            // the next.
	            val.__ZeroInit__();
	            result.__ZeroInit__();
	            sum.__ZeroInit__();
	            countOfVals = 0;
	            delta.__ZeroInit__();
	            mean.__ZeroInit__();
	            m2.__ZeroInit__();
	            // An all-ones 96-bit magnitude with scale 0 is the largest decimal, so max starts
	            // at the most negative value and min at the most positive, and the first column
	            // replaces both.
	            max = _access$2200(-1, -1, -1, true, (byte)0);
				min = _access$2200(-1, -1, -1, false, (byte)0);
	            lci03 = OverflowArithmetics.sub(this._aCrosstabValues.get_Count(), 1);
	            for (i2 = 0; i2 <= lci03; i2 = OverflowArithmetics.add(i2, 1)) {
	              val = EngineUtilities.ConvertToDecimal(eleNewRow.GetAttribute(StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2), sColumn2)));
	              sum = Decimal.Add((Decimal)sum.__Clone__(), (Decimal)val.__Clone__());
	              if (isTotalsSummary) {
		                // The totals count reads rdCrosstabValCount-N with the same suffix as the
		                // value, so a selected extra value column uses its own counts.
		                countOfVals = OverflowArithmetics.add(countOfVals, EngineUtilities.ConvertToInteger(eleNewRow.GetAttribute(StringStaticWrapper.Concat("rdCrosstabValCount-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2), sColumn2))));
	              }
	              else {
	                // Outside the totals functions, each crosstab column counts once, whether its
	                // value is zero or not.
	                countOfVals = OverflowArithmetics.add(countOfVals, 1);
	              }
	              if (Decimal.Compare((Decimal)val.__Clone__(), (Decimal)max.__Clone__()) > 0) {
	                max = (Decimal)val.__Clone__();
	              }
	              if (Decimal.Compare((Decimal)val.__Clone__(), (Decimal)min.__Clone__()) < 0) {
	                min = (Decimal)val.__Clone__();
	              }
	
	              upper = StringStaticWrapper.ToUpper(sColumn);
	              // The deviation is computed across the row's columns with the same running
	              // update as in BuildCrosstabElements, where countOfVals serves as the running
	              // count.
	              if (Operators.CompareString(upper, "STDEV", false) == 0)
	              {
	                delta = Decimal.Subtract((Decimal)val.__Clone__(), (Decimal)mean.__Clone__());
	              	mean = Decimal.Add((Decimal)mean.__Clone__(), Decimal.Divide((Decimal)delta.__Clone__(), _access$1800(countOfVals)));
	              	m2 = Decimal.Add((Decimal)m2.__Clone__(), Decimal.Multiply((Decimal)delta.__Clone__(), Decimal.Subtract((Decimal)val.__Clone__(), (Decimal)mean.__Clone__())));
	                if (countOfVals == 1) {
	                  result = _access$1700(system.Math.Sqrt(Convert.ToDouble(Decimal.Divide((Decimal)m2.__Clone__(), _access$1800(countOfVals)))));
	                } else {
	                  result = _access$1700(system.Math.Sqrt(Convert.ToDouble(Decimal.Divide((Decimal)m2.__Clone__(), _access$1800(OverflowArithmetics.sub(countOfVals, 1))))));
	                }
	              }
	              else if (Operators.CompareString(upper, "MODE", false) == 0) {
	                String cNode = eleNewRow.GetAttribute(StringStaticWrapper.Concat("rdCrosstabDistinctHt-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2), sColumn2));
	                if (StringStaticWrapper.get_Length(cNode) != 0)
	                {
	                  Dictionary_2 dctValues = (Dictionary_2)GenericHelper.CastClass(super._State.get_CurrentItems(cNode), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Int32]", __Attrib._INSTANCE, 3));
	                  result = _access$1800(dctValues.get_Count());
	                }
	              }
	            }
	            upper = StringStaticWrapper.ToUpper(sColumn);
	            // The function name was upper-cased, so COUNT and CNT match in any letter case,
	            // which the totals names do not.
	            if ((Operators.CompareString(upper, "COUNT", false) == 0) || (Operators.CompareString(upper, "CNT", false) == 0)) {
	              result = _access$1800(countOfVals);
	            }
	            else if (Operators.CompareString(upper, "SUM", false) == 0) {
	              result = (Decimal)sum.__Clone__();
	            }
	            else if ((Operators.CompareString(upper, "AVERAGE", false) == 0) || (Operators.CompareString(upper, "AVG", false) == 0)) {
					// With no crosstab columns the count is 0, and the result stays 0 instead of
					// dividing by zero.
					if (countOfVals != 0) {
						result = Decimal.Divide((Decimal)sum.__Clone__(), _access$1800(countOfVals));
					}
	            } else if (Operators.CompareString(upper, "MAX", false) == 0) {
	              result = (Decimal)max.__Clone__();
	            }
	            else if (Operators.CompareString(upper, "MIN", false) == 0) {
	              result = (Decimal)min.__Clone__();
	            }
	            else if ((Operators.CompareString(upper, "STDEV", false) != 0) &&
	              (Operators.CompareString(upper, "ANY", false) != 0) && (Operators.CompareString(upper, "MODE", false) != 0)) {
	              // An unknown function throws only from inside the row loop, so it goes unnoticed
	              // when the document has no rows.
	              throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Invalid or missing aggregate Function."));
	            }
	
	            // ANY copies the value from the highest crosstab index of the selected value
	            // column.
	            if (Operators.CompareString(StringStaticWrapper.ToUpper(sColumn), "ANY", false) == 0) {
	              lci2 = OverflowArithmetics.sub(this._aCrosstabValues.get_Count(), 1);
	              eleNewRow.SetAttribute(eleColumn.GetAttribute("ID"), eleNewRow.GetAttribute(StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(lci2), sColumn2)));
	              if (StringStaticWrapper.get_Length(eleNewRow.GetAttribute(StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(lci2), sColumn2))) > nMaxLen) {
	                nMaxLen = StringStaticWrapper.get_Length(eleNewRow.GetAttribute(StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(lci2), sColumn2)));
	              }
	            } else {
	              // The summary is stored as decimal text on the row under the summary column's
	              // own ID.
	              eleNewRow.SetAttribute(eleColumn.GetAttribute("ID"), result.toString());
	              if (StringStaticWrapper.get_Length(result.toString()) > nMaxLen) {
	                nMaxLen = StringStaticWrapper.get_Length(result.toString());
	              }
	            }
	          }
	        } finally
	        {
	          oTest2 = (lci4 instanceof IDisposable ? (IDisposable)lci4 : null);
	          if (oTest2 != null) {
	            oTest2.Dispose();
	          }
	        }
	      }
	    } finally
	    {
	      oTest2 = (lci3 instanceof IDisposable ? (IDisposable)lci3 : null);
	      if (oTest2 != null) {
	        oTest2.Dispose();
	      }
	    }
	    // The remaining row count is the number of crosstab rows, not the number of input rows.
	    XmlNodeList oRows = ((XmlNode)this._xmlCrosstab.get_DocumentElement()).SelectNodes("*");
	    if (oRows != null) {
	      this._nRowCount = oRows.get_Count();
	    } else {
	      this._nRowCount = 0;
	    }
	    
	    // Looks for an ActiveSQL DataLayer that is a child of any ancestor of the filter and gives
	    // it the crosstab row count.
	    XmlNode oSchema = ((XmlNode)this._eleFilter).SelectSingleNode("ancestor::*/DataLayer[@Type='ActiveSQL']");
	    if (oSchema != null) {
	      rdSqlReader.SetFullResultsetRowCount((XmlElement)oSchema, this._nRowCount, false);
	    }
	    // The document is saved to memory and rewound to the start, so the filters that follow
	    // read it from the beginning.
	    refobjReader.setValue(new MemoryStream());
	    this._xmlCrosstab.Save((Stream)refobjReader.getValue());
	    ((Stream)refobjReader.getValue()).set_Position(0);

	    // Each calculated column is repeated once for every crosstab value index.
	    eleSummaryColumns = ((XmlNode)this._eleFilter).SelectNodes("ExtraCrosstabCalculatedColumn");
	    lci3 = null;
	    try {
	      lci3 = eleSummaryColumns.GetEnumerator();
	      

	      while (lci3.MoveNext()) {
	        eleColumn = (XmlElement)lci3.get_Current();
	        sColumn2 = eleColumn.GetAttribute("ID");
	        if (StringStaticWrapper.get_Length(sColumn2) == 0) {
	          throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("ExtraCrosstabCalculatedColumns must have an ID attribute."));
	        }
	        lci1 = OverflowArithmetics.sub(this._aCrosstabValues.get_Count(), 1);
	        for (i2 = 0; i2 <= lci1; i2 = OverflowArithmetics.add(i2, 1))
	        {
	          // The three data tokens are rewritten to their indexed names: for index 1,
	          // "@Data.rdCrosstabValue * 2" becomes "@Data.rdCrosstabValue-1 * 2".
	          String oCalcVal3 = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(eleColumn.GetAttribute("Formula"), "@Data.rdCrosstabValCount", StringStaticWrapper.Concat("@Data.rdCrosstabValCount-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2))), "@Data.rdCrosstabValue", StringStaticWrapper.Concat("@Data.rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2))), "@Data.rdCrosstabColumn", StringStaticWrapper.Concat("@Data.rdCrosstabColumn-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2)));
	
	          // Each copy is appended to the row container and run at once, so its result is in
	          // place before the next copy runs.
	          eleNewElement = (XmlElement)((XmlNode)eleNewRows).AppendChild(eleNewRows.get_OwnerDocument().CreateElement("CalculatedColumnFilter"));
	
	          eleNewElement.SetAttribute("Formula", oCalcVal3);
	          // A copy for calculated column ID Margin at index 1 gets the ID
	          // rdCrosstabValue-1-Margin, which matches the extra value column naming.
	          eleNewElement.SetAttribute("ID", StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(i2), "-", sColumn2));
	          eleNewElement.SetAttribute("ErrorResult", eleColumn.GetAttribute("ErrorResult"));
	          eleNewElement.SetAttribute("ErrorLimit", eleColumn.GetAttribute("ErrorLimit"));
	          rdDb.DataLayerFilter_CalculatedColumn(eleNewElement, refobjReader, eleNewRows, this._Debug, this._State);
	        }
	      }
	    }
	    finally {
	      oTest2 = (lci3 instanceof IDisposable ? (IDisposable)lci3 : null);
	      if (oTest2 != null) {
	        oTest2.Dispose();
	      }
	    }
	   
	    // Only the first GroupFilter found anywhere below the filter is expanded and run.
	    XmlNode oCurrentNode = ((XmlNode)this._eleFilter).SelectSingleNode(".//GroupFilter");
	    if (!Information.IsNothing(oCurrentNode)) {
	      XmlNodeList eleColumn2 = oCurrentNode.SelectNodes("GroupAggregateColumn");
	      int lci2_2;
	      
	      //Each group aggregate column is replaced by one copy per crosstab column, in its place,
	      //so that the next original follows the copies.
	      for (int nGroupIndex = 0; nGroupIndex < eleColumn2.get_Count(); nGroupIndex = OverflowArithmetics.sub(lci2_2, 1), eleColumn2 = oCurrentNode.SelectNodes("GroupAggregateColumn")) {
	        XmlElement nodGroupColumn = (XmlElement)eleColumn2.get_ItemOf(nGroupIndex);
	        lci2_2 = OverflowArithmetics.add(nGroupIndex, 1);
	        lci11 = OverflowArithmetics.sub(this._aCrosstabValues.get_Count(), 1);
	        for (int nodColumns = 0; nodColumns <= lci11; nodColumns = OverflowArithmetics.add(nodColumns, 1))
	        {
	          XmlElement eleCurrentNodeClone = (XmlElement)nodGroupColumn.CloneNode(true);
	          nodGroupColumn.get_ParentNode().InsertBefore(eleCurrentNodeClone, nodGroupColumn);
	          lci2_2 = OverflowArithmetics.add(lci2_2, 1);
	          // Each clone aggregates one crosstab column and gets an ID that is unique per
	          // column, such as rdCrosstabValue-0-Total.
	          eleCurrentNodeClone.SetAttribute("ID", StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(nodColumns), "-", nodGroupColumn.GetAttribute("ID")));
	          eleCurrentNodeClone.SetAttribute("AggregateColumn", StringStaticWrapper.Concat("rdCrosstabValue-", Conversions.ToString$LSystem_String$$$Conversions$I$(nodColumns)));
	        }
	        nodGroupColumn.get_ParentNode().RemoveChild(nodGroupColumn);
	      }
	
	      // The group runs over the saved stream after all aggregate columns have been expanded.
	      rdDb.DataLayerFilter_Group((XmlElement)oCurrentNode, refobjReader, eleNewRows, this._Debug, this._State);
	    }
	
	    if (this._eleFilter.get_OwnerDocument() != null)
	    {
	      // Finds the ActiveSQL DataLayer under the element whose ID equals the output row name,
	      // then records both the buffered and the full row count on it.
	      XmlElement oRequestedNode = (XmlElement)((XmlNode)this._eleFilter.get_OwnerDocument()).SelectSingleNode(StringStaticWrapper.Concat("//*[@ID='", this._sElementID, "']/DataLayer[@Type='ActiveSQL']"));
	      if (oRequestedNode != null)
	      {
	        oRequestedNode.SetAttribute("BufferedRowCount", Conversions.ToString$LSystem_String$$$Conversions$I$(this._nRowCount));
	        rdSqlReader.SetFullResultsetRowCount(oRequestedNode, this._nRowCount, false);
	      }
	    }
	    // Reports input rows against output rows with thousands separators, for example "5,000
	    // Input; 12 Remaining".
	    this._Debug.AddDebugMessage("", "Processed Row Count", StringStaticWrapper.Format("{0:#,##0} Input; {1:#,##0} Remaining", Boxer.Box(this._nInputRowCount), Boxer.Box(this._nRowCount)), null, null, false);
	   
	    return (Stream)refobjReader.getValue();
	    } catch (Throwable t) {
	      throw sneakyThrow(t);
	    }
	  }

	  /**
	   * Builds a Decimal from its three 32-bit magnitude parts, a sign and a scale.
	   */
	  public static Decimal _access$2200(int lo, int mid, int hi, boolean isNegative, byte scale) {
	    Decimal decimal = new Decimal();
	    decimal.__Ctor__(lo, mid, hi, isNegative, scale);
	    return decimal;
	  }

	/**
	 * Writes the default field data, then signals the end of serialization for this type.
	 */
	private void writeObject(ObjectOutputStream o) {
		  try {
			o.defaultWriteObject();
		    FormatterServices.EndSerializationEvent(this, o, rdCrosstabFilter.class);
		  }
		  catch (Throwable t)
		  {
		    throw sneakyThrow(t);
		  } }

	 
	  /**
	   * Hands the identity to the base class only. The fields keep their Java defaults, and none
	   * of the attribute parsing or validation runs.
	   */
	  public rdCrosstabFilter(ITypeable ident) {
		  
		  super(ident); }

	  // Rethrows any throwable without declaring it.
	  @SuppressWarnings("unchecked")
	  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    // The unchecked cast lets the original throwable pass unchanged, and the RuntimeException
	    // return type lets callers write "throw sneakyThrow(t)".
	    throw (T) thrown;
	  }

	  	/**
	  	 * Type descriptor that reports the class's base type, constructor parameters, fields and
	  	 * non-private methods to the runtime type system.
	  	 */
	  	public static class __Attrib extends TypeInfo implements Cloneable
	  {
	    public static final rdCrosstabFilter.__Attrib _INSTANCE = new rdCrosstabFilter.__Attrib();
	    public static final long versionSignature = 1355918497L;

	    public void createTypeData()
	    {
	      addTypeData("brateBex.rdCrosstabFilter", "brateBex", 0, null, null, null);
	      addBaseType("brateBex.rdFilterBase");
	    }

	    public void createConstructorData()
	    {
	      GenericParameterType[] types = null;
	      // Describes the four-parameter constructor; its first entry is null where there is no
	      // return value.
	      addConstructorData(".ctor", 6150, 
	        0, null, null, 
	        new ParameterInfo[] { 
	        null, 
	        createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, types), 
	        createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, types), 
	        createParameterInfo("eleParent", "System.Xml.XmlElement", 3, 0, types), 
	        createParameterInfo("st", "brateBex.rdState", 4, 0, types) }, 
	        null);
	    }

	    /**
	     * Lists every protected field with its runtime type name; each field declared above
	     * appears once.
	     */
	    public void createFieldData()
	    {
	      addFieldData("_sLabelColumn", "_sLabelColumn", "System.String", 4, null);
	      addFieldData("_sCrosstabColumn", "_sCrosstabColumn", "System.String", 4, null);
	      addFieldData("_sValueColumn", "_sValueColumn", "System.String", 4, null);
	      addFieldData("_sValueFunction", "_sValueFunction", "System.String", 4, null);
	      addFieldData("_sMaxCrosstabCols", "_sMaxCrosstabCols", "System.String", 4, null);
	      addFieldData("_nMaxCrosstabCols", "_nMaxCrosstabCols", "System.Int32", 4, null);
	      addFieldData("_sMaxCrosstabRows", "_sMaxCrosstabRows", "System.String", 4, null);
	      addFieldData("_nMaxCrosstabRows", "_nMaxCrosstabRows", "System.Int32", 4, null);
	      addFieldData("_aExtraLabels", "_aExtraLabels", "System.String[]", 4, null);
	      addFieldData("_aExtraLabelIDs", "_aExtraLabelIDs", "System.String[]", 4, null);
	      addFieldData("_nCrosstabValueCount", "_nCrosstabValueCount", "System.Int32", 4, null);
	      addFieldData("_sCrosstabValue", "_sCrosstabValue", "System.String", 4, null);
	      addFieldData("_aCrosstabValues", "_aCrosstabValues", "System.Collections.Generic.List`1[System.String]", 4, null);
	      addFieldData("_sElementID", "_sElementID", "System.String", 4, null);
	      addFieldData("_xmlCrosstab", "_xmlCrosstab", "System.Xml.XmlDocument", 4, null);
	      addFieldData("_nInputRowCount", "_nInputRowCount", "System.Int32", 4, null);
	      addFieldData("_bIsActiveSQL", "_bIsActiveSQL", "System.Boolean", 4, null);
	      addFieldData("_eleParent", "_eleParent", "System.Xml.XmlElement", 4, null);
	    }

	    public void createReflectionCache()
	    {
	      InitReflectionCache(5, 0);
	    }

	    /**
	     * These names must match the lowercase keys accepted by createMethodData.
	     */
	    protected String[] GetNonPrivateMethodsNames() {
	      return new String[] { "ProcessDataStream", "UpdateSchema", "SetupCrosstabValues", "BuildCrosstabElements", "ProcessSummaryColumns" };
	    }

	    protected MethodData[] createMethodData(String sMethodName)
	    {
	      GenericParameterType[] types = null;
	      // The name is interned, so the == comparisons against the string literals below compare
	      // identity correctly. Any unknown name returns null.
	      String str = null;str = sMethodName.intern();
	      if (str == "buildcrosstabelements") return new MethodData[] { 
	        TypeInfo.CreateMethodData("BuildCrosstabElements", "BuildCrosstabElements", 4, 0, null, null, "", 
	        new ParameterInfo[] { 
	        null, 
	        createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types) }, 
	        types, 0, 0, 3) };
	      if (str == "processdatastream") return new MethodData[] { 
	        TypeInfo.CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "", 
	        new ParameterInfo[] { 
	        createParameterInfo(null, "System.IO.Stream", 0, 0, types), 
	        createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types) }, 
	        types, 0, 0, 0) };
	      if (str == "processsummarycolumns") return new MethodData[] { 
	        TypeInfo.CreateMethodData("ProcessSummaryColumns", "ProcessSummaryColumns", 4, 0, null, null, "", 
	        new ParameterInfo[] { 
	        createParameterInfo(null, "System.IO.Stream", 0, 0, types) }, 
	        types, 0, 0, 4) };
	      if (str == "setupcrosstabvalues") return new MethodData[] { 
	        TypeInfo.CreateMethodData("SetupCrosstabValues", "SetupCrosstabValues", 4, 0, null, null, "", 
	        new ParameterInfo[] { 
	        null, 
	        createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types) }, 
	        types, 0, 0, 2) };
	      if (str == "updateschema") return new MethodData[] { 
	        TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", 
	        new ParameterInfo[] { 
	        null, 
	        createParameterInfo("sElementName", "System.String", 1, 0, types), 
	        createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, types) }, 
	        types, 0, 0, 1) };
	      return null;
	    }
	  }
	  
	  /**
	   * An integer reference bound to _nMaxCrosstabCols: it keeps no value of its own, so TryParse
	   * writes the parsed number straight into the field.
	   */
	  public static class __FieldRef__1 extends ClrInt32 implements Cloneable {
		  private rdCrosstabFilter owner;
		  public __FieldRef__1(rdCrosstabFilter owner) {
			  this.owner = owner;
		  }
		  public static __FieldRef__1 Box(rdCrosstabFilter owner){
			  return new __FieldRef__1(owner);
		  }
		  public int getValue(){
			  return rdCrosstabFilter._access$200_2(owner);
		  }
		  public void setValue(int value){
			  rdCrosstabFilter._access$302(owner, value);
		  }
	  }
	  
	  /**
	   * The same kind of binding for _nMaxCrosstabRows, used by the row-limit parse.
	   */
	  public static class __FieldRef__4 extends ClrInt32 implements Cloneable {
		  private rdCrosstabFilter owner;
		  public __FieldRef__4(rdCrosstabFilter owner) {
			  this.owner = owner;
		  }
		  public static __FieldRef__4 Box(rdCrosstabFilter owner){
			  return new __FieldRef__4(owner);
		  }
		  public int getValue(){
			  return rdCrosstabFilter._access$500(owner);
		  }
		  public void setValue(int value){
			  rdCrosstabFilter._access$602(owner, value);
		  }
	  }
	  
	  /**
	   * A string reference bound to _sCrosstabColumn, passed wherever the crosstab column name is
	   * needed.
	   */
	  public static class __FieldRef__7 extends ObjectRefWrapper implements Cloneable {
		  private rdCrosstabFilter owner;
		  public __FieldRef__7(rdCrosstabFilter owner) {
			  this.owner = owner;
		  }
		  public static __FieldRef__7 Box(rdCrosstabFilter owner){
			  return new __FieldRef__7(owner);
		  }
		  public Object getValue(){
			  return rdCrosstabFilter._access$800(owner);
		  }
		  public void setValue(Object value){
			  rdCrosstabFilter._access$902(owner, (String) value);
		  }
	  }
	  
	  /**
	   * A string reference bound to _sLabelColumn, used to fetch each row's label.
	   */
	  public static class __FieldRef__11 extends ObjectRefWrapper implements Cloneable {
		  private rdCrosstabFilter owner;
		  public __FieldRef__11(rdCrosstabFilter owner) {
			  this.owner = owner;
		  }
		  public static __FieldRef__11 Box(rdCrosstabFilter owner){
			  return new __FieldRef__11(owner);
		  }
		  public Object getValue(){
			  return rdCrosstabFilter._access$1200(owner);
		  }
		  public void setValue(Object value){
			  rdCrosstabFilter._access$1302(owner, (String) value);
		  }
	  }
	  
	  /**
	   * A string reference bound to _sValueColumn. Because it reads the field on every call, it
	   * follows the per-definition value column set in BuildCrosstabElements.
	   */
	  public static class __FieldRef__14 extends ObjectRefWrapper implements Cloneable {
		  private rdCrosstabFilter owner;
		  public __FieldRef__14(rdCrosstabFilter owner) {
			  this.owner = owner;
		  }
		  public static __FieldRef__14 Box(rdCrosstabFilter owner){
			  return new __FieldRef__14(owner);
		  }
		  public Object getValue(){
			  return rdCrosstabFilter._access$1500(owner);
		  }
		  public void setValue(Object value){
			  rdCrosstabFilter._access$1602(owner, (String) value);
		  }
	  }
}
