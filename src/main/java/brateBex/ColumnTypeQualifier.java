/*
 * Guesses whether a column holds dates, numbers, text or nothing by classifying sampled values
 * with GetDataType and comparing the counts. Both GetColumnDataType overloads sample the first and
 * last selectionLength rows, and add selectionLength random rows when the column is more than
 * twice that long. One overload reads plain strings. The other reads a named attribute from XML
 * rows and can rule out text through a list of allowed types. Dates rank first, then numbers, then
 * an all-equal tie as empty, with text as the fallback; __Attrib supplies reflection metadata and
 * the cache for a generic Array.IndexOf lookup.
 */
package brateBex;

import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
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
import system.GenericParameterType;
import system.Random;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class ColumnTypeQualifier extends system.Object implements ITypeableImplementable, Cloneable
{
	public ColumnTypeQualifier()
	{
	}

	/**
	 * Returns the type of data for a column by examining its first and last selectionLength rows and,
	 * for long columns, selectionLength random rows:
	 * 1. If dates outnumber both numbers and texts the column is of type DATE.
	 * 2. Otherwise, if numbers outnumber texts the column is of type NUMBER.
	 * 3. If dates, numbers and texts occur equally often the column is EMPTY.
	 * 4. Otherwise the column is TEXT.
	 * @return 0-Empty, 1-Text, 2-NUMBER, 3-DATE
	 */
	public static int GetColumnDataType(String[] rows, String columnName, int selectionLength)
	{
		int nRows;
		int nEmpty = 0;
		int nText = 0;
		int nNumber = 0;
		int nDate = 0;
		String data;
		int num;
		int fro;
		int to;
		int rowIndex;
		Random random;

		// Null or zero-length input returns 0 before any counting.
		if (Information.IsNothing(rows) || rows.length == 0) return 0;

		nRows = rows.length;

		// The head window covers indices 0 to min(selectionLength, nRows)-1, so a selectionLength
		// of 0 or less runs no iterations.
		for (num = 0, to = OverflowArithmetics.sub(system.Math.Min$I$Math$II$(selectionLength, nRows), 1); num <= to; num++)
		{
			data = rows[num];

			if (Information.IsNothing(data))
			{
				++nEmpty;
			}
			else
			{
				switch (ColumnTypeQualifier.GetDataType(data))
				{
					case 1:
						++nText;
						break;
					case 2:
						++nNumber;
						break;
					case 3:
						++nDate;
						break;
					default:
						++nEmpty;
				}
			}
		}

		// The tail starts at max(0, nRows - selectionLength), so short columns overlap the head:
		// with 15 rows and selectionLength 10, rows 5 to 9 are counted twice.
		for (rowIndex = system.Math.Max$I$Math$II$(0, OverflowArithmetics.sub(nRows, selectionLength)), fro = nRows - 1; rowIndex <= fro; rowIndex++)
		{
			data = rows[rowIndex];

			if (Information.IsNothing(data))
			{
				++nEmpty;
			}
			else
			{
				switch (ColumnTypeQualifier.GetDataType(data))
				{
					case 1:
						++nText;
						break;
					case 2:
						++nNumber;
						break;
					case 3:
						++nDate;
						break;
					default:
						++nEmpty;
				}
			}
		}

		// With 15 rows and selectionLength 10, 15 is not above 20, so the counts come from head
		// and tail alone.
		if (nRows > OverflowArithmetics.mul(selectionLength, 2))
		{
			// choose selectionLength number of random rows to determine their type
			random = new Random();

			for (int i = 1, to2 = selectionLength; i <= to2; i++)
			{
				// Draws are independent, so a row can be counted more than once, and two calls on
				// the same data can disagree.
				data = rows[random.Next(0, nRows - 1)];

				if (Information.IsNothing(data))
				{
					++nEmpty;
				}
				else
				{
					switch (ColumnTypeQualifier.GetDataType(data))
					{
						case 1:
							++nText;
							break;
						case 2:
							++nNumber;
							break;
						case 3:
							++nDate;
							break;
						default:
							++nEmpty;
					}
				}
			}
		}

		// now determine type of column
		if (nDate > nNumber && nDate > nText)
		{
			return 3; // ColumnDataTypes::DATE
		}
		else if (nNumber > nText)
		{
			// Reached when dates do not beat both others; with dates 4, numbers 4 and text 2,
			// dates only tie numbers, numbers beat text, and NUMBER is returned.
			return 2; // ColumnDataTypes::NUMBER
		}
		else if (nDate == nNumber && nNumber == nText)
		{
			// An all-null sample leaves all three counts at 0 and lands here.
			return 0; // ColumnDataTypes::EMPTY
		}

		return 1; // ColumnDataTypes::TEXT
	}

	public static int GetColumnDataType(XmlElement[] rows, String columnName, int selectionLength, String[] allowedTypes)
	{
		int nRows;
		int nEmpty = 0;
		int nText = 0;
		int nNumber = 0;
		int nDate = 0;
		XmlElement data;
		int num;
		int fro;
		int to;
		int rowIndex;
		Random random;
		String sColumnID;

		if (Information.IsNothing(rows) || rows.length == 0) return 0;

		// Turns the column name into its stored attribute form by encoding [, ] and space; Order
		// [Date] becomes Order_x0020__x005B_Date_x005D_.
		sColumnID = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(columnName, "[","_x005B_"), "]","_x005D_"), " ","_x0020_");

		nRows = rows.length;

		for (num = 0, to = OverflowArithmetics.sub(system.Math.Min$I$Math$II$(selectionLength, nRows), 1); num <= to; num++)
		{
			data = rows[num];

			// A row without the attribute counts as empty, as a null string does in the other
			// overload.
			if (data.HasAttribute(sColumnID) == false)
			{
				++nEmpty;
			}
			else
			{
				switch (ColumnTypeQualifier.GetDataType(data.GetAttribute(sColumnID)))
				{
					case 1:
						++nText;
						break;
					case 2:
						++nNumber;
						break;
					case 3:
						++nDate;
						break;
					default:
						++nEmpty;
				}
			}
		}

		for (rowIndex = system.Math.Max$I$Math$II$(0, OverflowArithmetics.sub(nRows, selectionLength)), fro = nRows - 1; rowIndex <= fro; rowIndex++)
		{
			data = rows[rowIndex];

			if (data.HasAttribute(sColumnID) == false)
			{
				++nEmpty;
			}
			else
			{
				switch (ColumnTypeQualifier.GetDataType(data.GetAttribute(sColumnID)))
				{
					case 1:
						++nText;
						break;
					case 2:
						++nNumber;
						break;
					case 3:
						++nDate;
						break;
					default:
						++nEmpty;
				}
			}
		}

		if (nRows > OverflowArithmetics.mul(selectionLength, 2))
		{
			// choose selectionLength number of random rows to determine their type
			random = new Random();

			for (int i = 1, to2 = selectionLength; i <= to2; i++)
			{
				data = rows[random.Next(0, nRows - 1)];

				if (data.HasAttribute(sColumnID) == false)
				{
					++nEmpty;
				}
				else
				{
					switch (ColumnTypeQualifier.GetDataType(data.GetAttribute(sColumnID)))
					{
						case 1:
							++nText;
							break;
						case 2:
							++nNumber;
							break;
						case 3:
							++nDate;
							break;
						default:
							++nEmpty;
					}
				}
			}

			// This allowed-types rescan sits inside the random-sampling branch, so columns of at
			// most twice selectionLength rows never reach it.
			if (!Information.IsNothing(allowedTypes))
			{
				// the generic Array.IndexOf<String> is resolved once and cached
				MethodInfo indexOfMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
				if (indexOfMethod == null)
				{
					indexOfMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE, GenericHelper.CreateGenericMethod("IndexOf", new String[] { "T" }, new String[] { "T[]", "T" }, GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 0), new Type[] { GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 1) }), 0);
				}

				// Without the rescan, a date-number tie could never give DATE, because the date
				// test needs dates strictly ahead of numbers.
				if (ArrayStaticWrapper.IndexOf_1(allowedTypes, "Text", indexOfMethod) == -1)
				{
					if (nDate == nNumber)
					{
						// check up to the first 1001 records until dates and numbers no longer tie
						int to3;
						// Rescans from row 0 through index min(nRows-1, 1000) and adds to the
						// existing counts. Rows without the attribute are skipped, not counted as
						// empty. Text values still count, but the loop stops as soon as dates and
						// numbers differ.
						for (num = 0, to3 = system.Math.Min$I$Math$II$(nRows - 1, 1000); num <= to3; num++)
						{
							data = rows[num];

							if (data.HasAttribute(sColumnID))
							{
								switch (ColumnTypeQualifier.GetDataType(data.GetAttribute(sColumnID)))
								{
									case 1:
										++nText;
										break;
									case 2:
										++nNumber;
										break;
									case 3:
										++nDate;
										break;
									default:
										++nEmpty;
								}

								if (nDate != nNumber)
								{
									break;
								}
							}
						}
					}
				}
			}
		}

		// now determine type of column
		if (nDate > nNumber && nDate > nText)
		{
			return 3; // ColumnDataTypes::DATE
		}
		else if (nNumber > nText)
		{
			return 2; // ColumnDataTypes::NUMBER
		}
		else if (nDate == nNumber && nNumber == nText)
		{
			return 0; // ColumnDataTypes::EMPTY
		}

		// Reached only when text would otherwise win; a null allowedTypes, or one listing Text,
		// leaves TEXT. With text 5, dates 3, numbers 2 and allowedTypes Number and Date, no
		// earlier test passes, Text is absent, and 3 > 2 returns DATE.
		if (!Information.IsNothing(allowedTypes))
		{
			// Uses the same cache slot 0 as the rescan block; the method is built and stored only
			// when that slot is empty.
			MethodInfo indexOfMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
			if (indexOfMethod == null)
			{
				indexOfMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE, GenericHelper.CreateGenericMethod("IndexOf", new String[] { "T" }, new String[] { "T[]", "T" }, GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 0), new Type[] { GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 1) }), 0);
			}

			if (ArrayStaticWrapper.IndexOf_1(allowedTypes, "Text", indexOfMethod) == -1)
			{
				// text is not allowed: return date if dates outnumber numbers
				if (nDate > nNumber)
				{
					return 3; // ColumnDataTypes::DATE
				}

				// by default return as number
				return 2; // ColumnDataTypes::NUMBER
			}
		}

		return 1; // ColumnDataTypes::TEXT
	}

	/**
	 * Classifies one value as 0 for null, 2 if it parses as a double, 3 if the date check accepts
	 * it, or 1 otherwise. The number test runs first, so a value both tests would accept counts as
	 * NUMBER.
	 */
	public static int GetDataType(String value)
	{
		double dNumber = 0;
		int result;

		Object dNumber_DYNAMIC;
		dNumber_DYNAMIC = Boxer.Box(dNumber);

		if (Information.IsNothing(value)) return 0;

		// Only the success flag of TryParse is used; the parsed value is not read.
		if (ClrDouble.TryParse(value, (ClrDouble)dNumber_DYNAMIC))
		{
			return 2;
		}
		else if (rdUtility.bIsDateTime(value))
		{
			return 3;
		}

		return 1;
	}

	/**
	 * Reflection metadata for this class, returned by _GetType; its _INSTANCE also keys the
	 * generic-method cache used for IndexOf.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable {

		public static final ColumnTypeQualifier.__Attrib _INSTANCE = new ColumnTypeQualifier.__Attrib();

		public static final long versionSignature = 1355918497L;

		public void createTypeData() {
			this.addTypeData("brateBex.ColumnTypeQualifier", "brateBex",
			1, null, null, null);
			this.addBaseType("System.Object");
		}

		public void createConstructorData() {
			GenericParameterType[] generics = null;
			this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[] { "GetColumnDataType","GetDataType" };
		}

		protected MethodData[] createMethodData(String name) {
			// Names are matched in lowercase. This entry covers both overloads, each giving
			// selectionLength a boxed default of 10; the XML overload also gives allowedTypes a
			// null default.
			if (name.equals("getcolumndatatype")) {
				MethodData[] methods = new MethodData[2];
				GenericParameterType[] generics = null;
				methods[0] = TypeInfo.CreateMethodData("GetColumnDataType", "GetColumnDataType", 22, 0, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "brateBex.rdDateType", 0, 0, generics), this.createParameterInfo("rows", "System.String[]", 1, 0, generics), this.createParameterInfo("columnName", "System.String", 2, 0, generics), this.createParameterInfo("selectionLength", "System.Int32", 3, 4112, generics, Boxer.Box(10)) }, generics, 0, 0, 0);
				generics = null;
				methods[1] = TypeInfo.CreateMethodData("GetColumnDataType", "GetColumnDataType", 22, 0, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "brateBex.rdDateType", 0, 0, generics), this.createParameterInfo("rows", "System.Xml.XmlElement[]", 1, 0, generics), this.createParameterInfo("columnName", "System.String", 2, 0, generics), this.createParameterInfo("selectionLength", "System.Int32", 3, 4112, generics, Boxer.Box(10)), this.createParameterInfo("allowedTypes", "System.String[]", 4, 4112, generics, null) }, generics, 0, 0, 1);
				return methods;
			}
			if (name.equals("getdatatype")) {
				MethodData[] methods = new MethodData[1];
				GenericParameterType[] generics = null;
				methods[0] = TypeInfo.CreateMethodData("GetDataType", "GetDataType", 22, 0, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "brateBex.rdDateType", 0, 0, generics), this.createParameterInfo("value", "System.String", 1, 0, generics) }, generics, 0, 0, 2);
				return methods;
			}
			// Any name other than the two registered ones yields null.
			return null;
		}

		public void createReflectionCache() {
			this.InitReflectionCache(2, 1);
		}
	}

	public Type _GetType() throws ClassNotFoundException {
		// Only an exact ColumnTypeQualifier instance gets metadata, so subclasses get null; the
		// Class object is cached in thisClass after the first lookup.
		if ((ColumnTypeQualifier.thisClass == null ? (ColumnTypeQualifier.thisClass = Class.forName("brateBex.ColumnTypeQualifier")) : ColumnTypeQualifier.thisClass) != this.getClass()) return null;
		return ColumnTypeQualifier.__Attrib._INSTANCE;
	}

	public ColumnTypeQualifier(ITypeable data) { super(data); }

	private static Class thisClass;

	public static final long serialVersionUID = 13303790L;

	public static final long versionSignature = 1355918497L;

	private void writeObject(ObjectOutputStream out) {
		try {
			out.defaultWriteObject();
			// Default serialization runs before the end event; failures from either are rethrown
			// unchanged through rethrow$.
			FormatterServices.EndSerializationEvent(this, out, (ColumnTypeQualifier.thisClass == null ? (ColumnTypeQualifier.thisClass = Class.forName("brateBex.ColumnTypeQualifier")) : ColumnTypeQualifier.thisClass));
		} catch(Throwable t) {throw rethrow$(t);}
	}
    /**
     * The generic cast lets a checked Throwable escape without a throws clause; nothing is ever
     * returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T { throw (T)t; }
}
