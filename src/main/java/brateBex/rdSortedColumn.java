/*
 * Holds one sortable column: its name, a numeric data-type code and two direction codes, Order and
 * ReverseOrder. The string getters turn the codes into words, reading 1 as Number or descending
 * and any other value as Text or ascending. SwapOrders and CopyOrders move the two directions
 * between instances or between the fields. Matches compares all four fields to decide whether two
 * entries describe the same sort. The nested __Attrib class records that the numeric fields stand
 * for rdXmlSortDataType and rdXmlSortDirection values.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.Serializable;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;

/// <summary>Class to contain information pertaining to columns that could be used for sorting</summary>
public class rdSortedColumn extends system.Object implements ITypeableImplementable, Serializable, Cloneable
{
	private static java.lang.Class thisClass; // Used for Serialization
	/**
	 * Returns the shared metadata only for an exact rdSortedColumn instance, and a subclass gets
	 * null. The Class lookup is cached in thisClass after the first call.
	 */
	public system.Type _GetType() throws java.lang.ClassNotFoundException { return (((thisClass != null) ? thisClass : (thisClass = Class.forName("brateBex.rdSortedColumn"))) != this.getClass() ? false : true) ? __Attrib._INSTANCE : null; }

	/**
	 * Data-type code: 1 reads as Number and any other value as Text.
	 */
	public int DataType;
	/**
	 * Current direction code, where 1 reads as descending.
	 */
	public int Order;
	/**
	 * Alternate direction that SwapOrders exchanges with Order.
	 */
	public int ReverseOrder;
	public String ColumnName;

	/**
	 * Starts unnamed with every code at 0, which reads as Text and ascending.
	 */
	public rdSortedColumn()
	{
		super (); // constructor
		DataType = 0;
		Order = 0;
		ReverseOrder = 0;
		ColumnName = null;
	}

	public final String get_DataTypeString() { // get property 'DataTypeString'
		if (DataType == 1)
		{
			return "Number";
		}

		return "Text";
	}
	public final String get_OrderString() { // get property 'OrderString'
		if (Order == 1)
		{
			return "descending";
		}

		return "ascending";
	}
	/**
	 * Lower-case short form: Order 1 gives desc, and 0 or any other code gives asc.
	 */
	public final String get_OrderAbreviation() { // get property 'OrderAbreviation'
		if (Order == 1)
		{
			return "desc";
		}

		return "asc";
	}
	/**
	 * Exchanges the two directions, so Order 0 and ReverseOrder 1 become Order 1 and ReverseOrder
	 * 0. Calling it twice restores the starting state.
	 */
	public final void SwapOrders()
	{
		int nTemp = 0;

		nTemp = Order;
		Order = ReverseOrder;
		ReverseOrder = nTemp;
	}
	/**
	 * Copies only the two directions and leaves ColumnName and DataType as they are. The argument
	 * is dereferenced, so it must not be null.
	 */
	public final void CopyOrders(rdSortedColumn rememberedSortCol)
	{
		Order = rememberedSortCol.Order;
		ReverseOrder = rememberedSortCol.ReverseOrder;
	}

	/**
	 * True only when the name, the data type and both directions all agree. A null argument gives
	 * false.
	 */
	public final boolean Matches(rdSortedColumn other)
	{
		int nIndex = 0;

		if (other == null)
		{
			return false;
		}
		// Null and empty names count as equal, so a column named null matches one named with the
		// empty string.
		if (StringStaticWrapper.IsNullOrEmpty(ColumnName))
		{
			if (!StringStaticWrapper.IsNullOrEmpty(other.ColumnName))
			{
				return false;
			}
		}
		else if (StringStaticWrapper.IsNullOrEmpty(other.ColumnName) || Operators.CompareString(ColumnName, other.ColumnName, false) != 0)
		{
			// Reached when the other name is blank or differs. CompareString is passed false for
			// text comparison, so the check is case-sensitive and Amount does not match amount.
			return false;
		}

		// Data type and both directions must also agree, so the same column sorted the other way
		// is a different entry.
		if (DataType != other.DataType)
		{
			return false;
		}
		if (Order != other.Order)
		{
			return false;
		}
		if (ReverseOrder != other.ReverseOrder)
		{
			return false;
		}

		return true;
	}

	/**
	 * Writes the default fields and then raises the end-of-serialization event, throwing any
	 * failure on unchecked.
	 */
	private void writeObject(java.io.ObjectOutputStream s)
	{
	try {
		s.defaultWriteObject();
		FormatterServices.EndSerializationEvent(this, s, ((thisClass != null) ? thisClass : (thisClass = Class.forName("brateBex.rdSortedColumn"))));
} catch ( java.lang.Throwable t ) {
throw rethrow(t);
}
	}

	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * Reflection metadata for rdSortedColumn: its name, base type, constructor, the three string
	 * properties, its fields and its public method names.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

	public void createTypeData() {
		addTypeData("brateBex.rdSortedColumn", "brateBex", 8193, null, null, null);
		addBaseType("System.Object");

	}

	public void createConstructorData() {
		addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
			null }, null);
	}

	public void createPropertyData() {
		addPropertyData("DataTypeString", "System.String", 0, "get_DataTypeString", null, null, null);
		addPropertyData("OrderString", "System.String", 0, "get_OrderString", null, null, null);
		addPropertyData("OrderAbreviation", "System.String", 0, "get_OrderAbreviation", null, null, null);
	}

	public void createFieldData() {
		addFieldData("DataType", "DataType", "brateBex.rdXmlSortDataType", 6, null);
		addFieldData("Order", "Order", "brateBex.rdXmlSortDirection", 6, null);
		addFieldData("ReverseOrder", "ReverseOrder", "brateBex.rdXmlSortDirection", 6, null);
		addFieldData("ColumnName", "ColumnName", "System.String", 6, null);
	}

	protected String[] GetNonPrivateMethodsNames() {
		return new String[] { "get_DataTypeString", "get_OrderString", "get_OrderAbreviation", "SwapOrders", "CopyOrders", "Matches" };
	}

	/**
	 * Looks up metadata by lower-cased method name, and returns null when the name is not one of
	 * the six listed.
	 */
	protected clr.compiler.MethodData[] createMethodData(String id) {
		if (id.equals("copyorders")) {
			return new clr.compiler.MethodData[] { CreateMethodData("CopyOrders", "CopyOrders", 6, 0, null, null, "", new ParameterInfo[] {
				null,
				createParameterInfo("rememberedSortCol", "brateBex.rdSortedColumn", 1, 0, null) }, null, 0, 0, 4) };
		}
		if (id.equals("get_datatypestring")) {
			return new clr.compiler.MethodData[] { CreateMethodData("get_DataTypeString", "get_DataTypeString", 2054, 0, null, null, "", new ParameterInfo[] {
				createParameterInfo(null, "System.String", 0, 0, null) }, null, 0, 0, 0) };
		}
		if (id.equals("get_orderabreviation")) {
			return new clr.compiler.MethodData[] { CreateMethodData("get_OrderAbreviation", "get_OrderAbreviation", 2054, 0, null, null, "", new ParameterInfo[] {
				createParameterInfo(null, "System.String", 0, 0, null) }, null, 0, 0, 2) };
		}
		if (id.equals("get_orderstring")) {
			return new clr.compiler.MethodData[] { CreateMethodData("get_OrderString", "get_OrderString", 2054, 0, null, null, "", new ParameterInfo[] {
				createParameterInfo(null, "System.String", 0, 0, null) }, null, 0, 0, 1) };
		}
		if (id.equals("matches")) {
			return new clr.compiler.MethodData[] { CreateMethodData("Matches", "Matches", 6, 0, null, null, "", new ParameterInfo[] {
				createParameterInfo(null, "System.Boolean", 0, 0, null),
				createParameterInfo("other", "brateBex.rdSortedColumn", 1, 0, null) }, null, 0, 0, 5) };
		}
		if (id.equals("swaporders")) {
			return new clr.compiler.MethodData[] { CreateMethodData("SwapOrders", "SwapOrders", 6, 0, null, null, "", new ParameterInfo[] {
				null }, null, 0, 0, 3) };
		}
		return null;
	}
	}
/**
 * Constructor taking an ITypeable, which it passes straight to the base class.
 */
public rdSortedColumn( ITypeable t ) { super(t); }
/**
 * Throws any Throwable unchanged through an erased type parameter, so checked exceptions from
 * writeObject need no throws clause.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T { throw (T) exception; }
}
