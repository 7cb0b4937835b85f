/*
 * Sorts an XML data stream by one or more columns as a table-level filter. The constructor reads
 * the SortColumn, SortSequence and DataType attributes from the filter element, and it rejects a
 * filter that has no sort column. ProcessDataStream splits those comma-separated lists, pairs the
 * entries by position into sort keys, and hands the keys to an rdXmlSort sorter whose segment size
 * comes from an application constant. It returns the sorted stream. The sorter's row count is
 * copied into the base class, and the input file is deleted once sorting has finished. The nested
 * __Attrib class supplies the type metadata that _GetType returns.
 */
package brateBex;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper$__ArrayAccessor;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.OverflowArithmetics;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import system.ClrDouble;
import system.ClrInt64;
import system.IDisposable;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Xml.XmlElement;

///<summary> Sort the data within the XML file.
///</summary>
public class rdSortFilter extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	private static java.lang.Class thisClass; // Used for Serialization

	/**
	 * Returns the shared metadata only when the runtime class is exactly rdSortFilter, and a
	 * subclass instance gets null. The Class object is looked up once and cached in thisClass.
	 */
	public system.Type _GetType() throws java.lang.ClassNotFoundException { return (((thisClass != null) ? thisClass : (thisClass = Class.forName("brateBex.rdSortFilter"))) != this.getClass() ? false : true) ? __Attrib._INSTANCE : null; }
	/**
	 * Comma-separated column names from the SortColumn attribute. The constructor requires this
	 * value to be non-empty.
	 */
	protected String _sSortCol;
	/**
	 * Comma-separated directions from SortSequence, matched to the columns by position.
	 */
	protected String _sSortOrder;
	protected String _sDataType; // allows sorting with data type Number

	public rdSortFilter(ObjectRefWrapper filterData, ObjectRefWrapper oDebug, rdState oState)
	{
		super(filterData, false, (rdDebug) oDebug.getValue(), oState);
		_sSortCol = null;
		_sSortOrder = null;
		_sDataType = null;
// Any failure, including the missing-column error below, is thrown on unchanged through rethrow,
// so checked exceptions can leave the constructor without being declared.
try {
		super._bIsTableLevelFilter = true;
		super._Debug.AddDebugMessage("", "Run SortFilter", StringStaticWrapper.Concat("ID = ", super._sID), null, (XmlElement) filterData.getValue(), false);

		// A missing attribute defaults to the empty string. SortSequence and DataType may
		// therefore be absent, and every column then sorts as ascending text.
		_sSortCol = super._State.sGetAttribute((XmlElement) filterData.getValue(), "SortColumn", "");
		_sSortOrder = super._State.sGetAttribute((XmlElement) filterData.getValue(), "SortSequence", "");
		_sDataType = super._State.sGetAttribute((XmlElement) filterData.getValue(), "DataType", "");
		if (StringStaticWrapper.IsNullOrEmpty(_sSortCol))
		{
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("SortFilter must have a SortColumn value."));
		}
} catch ( java.lang.Throwable e ) {
throw rethrow(e);
}
	}

	public Stream ProcessDataStream(ObjectRefWrapper sInputDataFile)
	{

		Object oXmlInput = null;
		Object oXmlSortedInput = null;
		Object oXmlOutput = null;
		double nSegSize = 0; //set the max memory size in megabytes for the sort segments
		long nArrayLimit = 0;
		long nSegLimit = 0;
		Object xIn = null;
		Object Sr = null;
		Object elRd = null;
		Object elRowData = null;
		Object Wr = null;
		Object _ReverseOrder = null;
		Object oSort = null;
		int _maxIndex = 0;
		Object oTS = null;
		Object oDS = null;
		Object rootRowData = null;
		int iColIndex = 0;
		Stream oJoinStream = null;


	ClrDouble dbl = Boxer.Box(nSegSize);
    ClrInt64 lng = Boxer.Box(nArrayLimit);

		String sSegSize = null;
		String sArrayLimit = null;
		super._Debug.AddDebugMessage("", "", "Start sort", null, null, false);

		// Get the max buffer size for the sort segment
		sSegSize = rdState.GetApplicationConstant("rdConstant-rdFlexSortSegmentSize");
		sArrayLimit = rdState.GetApplicationConstant("rdConstant-rdFlexSortArrayLimit");

		dbl.setValue(10);
		// The default limit is the base class's memory stream limit. It is replaced only when the
		// constant is present and parses as a number.
		nSegLimit = super._nMemoryStreamLimitBytes;
		if (!StringStaticWrapper.IsNullOrEmpty(sSegSize) && ClrDouble.TryParse(sSegSize, dbl))
		{
			// cap the segment size in megabytes
			if (dbl.getValue() > 2047.0)
			{
				dbl.setValue(2047.0);
			}
			// Converts megabytes to bytes, so 512 gives 512 × 1048576 = 536870912. The 2047 cap
			// keeps the result at most 2146435072.
			nSegLimit = OverflowConvert.signed_to_i8(system.Math.Round(dbl.getValue() * 1048576.0));
		}

		//allow user to set the array limit
		if (!StringStaticWrapper.IsNullOrEmpty(sArrayLimit) && ClrInt64.TryParse(sArrayLimit, lng))
		{
			// The parsed value is only logged here, while the sorter receives the string
			// sArrayLimit.
			super._Debug.AddDebugMessage("", "", StringStaticWrapper.Format("Array limit set to {0:#,##0} items.", Boxer.Box(lng.getValue())), null, null, false);
		}

	// Splits on commas. Spaces are stripped from the type and order lists, but column names are
	// trimmed one at a time in the loop.
	String[] colname = StringStaticWrapper.Split(_sSortCol, new char[] { (char) 44 });

	String[] datatype = StringStaticWrapper.Split(StringStaticWrapper.Replace(_sDataType, " ", ""), new char[] { (char) 44 });

	String[] sortorder = StringStaticWrapper.Split(StringStaticWrapper.Replace(StringStaticWrapper.ToLower(_sSortOrder), " ", ""), new char[] { (char) 44 });

	rdXmlSort oxSort = new rdXmlSort((String) super._State.DataCacheLocation(null), sArrayLimit, super._Debug);;
	// The finally block disposes the sorter even when sorting or deleting the input file throws.
	try {
		oxSort.set_SegmentSize(nSegLimit);
		// Entries are matched by index. For SortColumn "Name, Amount", DataType "Text,Number" and
		// SortSequence "Ascending,Descending", the keys become Name/Text/ASC and then
		// Amount/Number/DESC. A missing type or order entry falls back to Text and ASC.
		for (int i = 0; i <= (colname.length - 1); i = OverflowArithmetics.add(i, 1)) {
			// A blank entry, such as the middle one in "A,,B", is skipped without shifting the
			// index, so B still takes the third type and order entries.
			if (!StringStaticWrapper.IsNullOrEmpty(colname[i]) && StringStaticWrapper.get_Length(StringStaticWrapper.Trim(colname[i])) > 0) {
				colname[i] = StringStaticWrapper.Trim(colname[i]);
				String sDataType = "Text";
				String sOrder = "ASC";

				if (i < datatype.length) {
					// case-insensitive comparison
					if (StringStaticWrapper.Equals(StringStaticWrapper.Trim(datatype[i]),"Number", 1)) {
						sDataType = "Number";
					}
																																 
				}
				if (i < sortorder.length) {
					//set the order for this column as passed in the filter Element
					if (StringStaticWrapper.Equals(StringStaticWrapper.Trim(sortorder[i]),"Descending", 1)) {
						sOrder = "DESC";
					}
					  
				}
				  
				// Each name is encoded with rdUtility.EncodeDataColumnName before it becomes a
				// key, and keys are added in the order they appear in SortColumn.
				oxSort.AddKey(rdUtility.EncodeDataColumnName(ObjectStaticWrapper$__ArrayAccessor.Box(colname, i)), sDataType, sOrder);
			}
		}
		// Sorts the input stream and keeps the stream it returns. The input file is deleted only
		// after this call has read it.
		oSort = oxSort.Sort$LSystem_IO_Stream$$$rdXmlSort$LSystem_IO_Stream$$$(sInputDataFile);

		//delete the intermediate input file
		((rdFilterBase)this).DeleteInputFile(sInputDataFile);

		//Get row count after sorting
		super._nRowCount = oxSort.get_RowCount();
	} finally {
		if (oxSort != null) {
			((IDisposable) oxSort).Dispose();
		}
	}

		super._Debug.AddDebugMessage("", "", "Sort completed", null, null, false);
		super._Debug.AddDebugMessage("", "Processed Row Count", StringStaticWrapper.Format("{0:#,##0}", Boxer.Box(super._nRowCount)), null, null, false);
		// Returns the stream produced by the sorter's Sort call.
		return (Stream) oSort;

	}//ProcessDataStream

 	/**
 	 * Does nothing, so this filter leaves the schema unchanged.
 	 */
 	public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema) {
	}//UpdateSchema

	/**
	 * Writes the default fields and then raises the end-of-serialization event for this class. Any
	 * failure is thrown on unchecked.
	 */
	private void writeObject(java.io.ObjectOutputStream s)
	{
	try {
		s.defaultWriteObject();
		FormatterServices.EndSerializationEvent(this, s, ((thisClass != null) ? thisClass : (thisClass = Class.forName("brateBex.rdSortFilter"))));
} catch ( java.lang.Throwable t ) {
throw rethrow(t);
}
	}

	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * Reflection metadata for rdSortFilter: its name, base type, constructor parameters, fields
	 * and public method names.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

	public void createTypeData() {
		addTypeData("brateBex.rdSortFilter", "brateBex", 0, null, null, null);
		addBaseType("brateBex.rdFilterBase");

	}

	public void createConstructorData() {
		addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
			null,
			createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, null),
			createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, null),
			createParameterInfo("st", "brateBex.rdState", 3, 0, null) }, null);
	}

	public void createFieldData() {
		addFieldData("_sSortCol", "_sSortCol", "System.String", 4, null);
		addFieldData("_sSortOrder", "_sSortOrder", "System.String", 4, null);
		addFieldData("_sDataType", "_sDataType", "System.String", 4, null);
	}

	protected String[] GetNonPrivateMethodsNames() {
		return new String[] { "ProcessDataStream", "UpdateSchema"};
	}

	/**
	 * Looks up method metadata by the lower-cased method name, and returns null for any other
	 * name.
	 */
	protected clr.compiler.MethodData[] createMethodData(String id) {
		if (id.equals("processdatastream")) {
			return new clr.compiler.MethodData[] { CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "", new ParameterInfo[] {
				createParameterInfo(null, "System.IO.Stream", 0, 0, null),
				createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, null) }, null, 0, 0, 0) };
		}
		if (id.equals("updateschema")) {
			return new clr.compiler.MethodData[] { CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] {
				null,
				createParameterInfo("sElementName", "System.String", 1, 0, null),
				createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, null) }, null, 0, 0, 1) };
		}
		return null;
	}
	}
/**
 * Constructor taking an ITypeable, which it passes straight to the base class.
 */
public rdSortFilter( ITypeable t ) { super(t); }
/**
 * The cast is to a type parameter that erasure removes, so any Throwable, checked or not, is
 * thrown unchanged. The RuntimeException return type lets callers write throw rethrow(e).
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T { throw (T) exception; }
}
