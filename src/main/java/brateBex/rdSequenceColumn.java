/*
 * Numbers XML data rows in sequence. The constructor reads a start value and a step from the
 * filter element's StartNumber and Increment attributes. Each ProcessDataElement call writes the
 * current counter onto a row, as an attribute named by the filter ID, and then advances the
 * counter. The counter lives in _nRowNumber and is shared by every call on one instance, so the
 * numbers follow the order in which rows arrive. UpdateSchema declares that ID as an integer
 * field, the Ref classes let ClrInt32.TryParse write straight into the two fields, and __Attrib
 * holds the metadata returned by _GetType.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdSequenceColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	/**
	 * Next value to write; it grows after each stamped row, so once rows are processed it no
	 * longer equals the StartNumber.
	 */
	protected int _nRowNumber;
	/**
	 * Step added after every stamped row; any valid integer parses, so it can be zero or negative.
	 */
	protected int _nIncrement;

	public rdSequenceColumn(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
	{
		super(eleFilter, ((rdDebug) dbug.getValue()), st);

		String sStart = "";
		String sIncrement ="";

		_nRowNumber = 0;
		_nIncrement = 0;

		try
		{
			//=== Get properties ===
			_nRowNumber = 1;
			// Both settings default to 1 when the attributes are absent or blank, so a filter with
			// neither attribute numbers rows 1, 2, 3.
			_nIncrement = 1;

			//Get start number
			sStart = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "StartNumber", "");
			sStart = StringStaticWrapper.Trim(sStart);
			// Tokens are replaced only in non-empty text; the length is checked again on the
			// replaced text, and an empty result keeps the default.
			if (StringStaticWrapper.get_Length(sStart) > 0)
			{
				sStart = super._State.sReplaceTokens(sStart, false, null, "", false, null, false, false, null);
			}
			if (StringStaticWrapper.get_Length(sStart) > 0)
			{
				// RowNumberRef forwards TryParse's output into _nRowNumber, so a successful parse
				// sets the field directly; text such as "1.5" or "abc" fails and raises the error
				// below, ending construction.
				if (! ClrInt32.TryParse(sStart, RowNumberRef.Box(this)))
				{
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The StartNumber attribute of a SequenceColumn must be a valid integer."));
				}
			}

			//Get increment
			sIncrement = super._State.sGetAttribute((XmlElement) eleFilter.getValue(), "Increment", "");
			sIncrement = StringStaticWrapper.Trim(sIncrement);
			if (StringStaticWrapper.get_Length(sIncrement) > 0)
			{
				sIncrement = super._State.sReplaceTokens(sIncrement, false, null, "", false, null, false, false, null);
			}
			if (StringStaticWrapper.get_Length(sIncrement) > 0)
			{
				// Same pattern as StartNumber, with IncrementRef carrying the parsed value into
				// _nIncrement.
				if (! ClrInt32.TryParse(sIncrement, IncrementRef.Box(this)))
				{
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The Increment attribute of a SequenceColumn must be a valid integer."));
				}
			}
		}
		catch (Throwable __ex)
		{
			// Any failure, including the two validation errors, is rethrown unchanged rather than
			// wrapped.
			throw rethrow$(__ex);
		}
	}

	public void ProcessDataElement(ObjectRefWrapper eleData)
	{
		// A null element is skipped and advances neither the counter nor the row count.
		if ((XmlElement)eleData.getValue() == null)
		{
			return;
		}

		//--- Don't add row number to record if there is a DataLayer specified and it is not a record in that DataLayer
		if (!Information.IsNothing(super._sDataLayerName))
		{
			// With a DataLayer name set, only elements whose name matches it exactly (binary,
			// case-sensitive comparison) are numbered; other elements do not use up a number.
			if (Operators.CompareString(((XmlElement)eleData.getValue()).get_Name(), super._sDataLayerName, false) != 0)
			{
				return;
			}
		}

		//=== Set ROWNUMBER ===
		((XmlElement)eleData.getValue()).SetAttribute(super._sID, ClrInt32.Static$$$toString(_nRowNumber));
		// The value is written before the counter advances: with StartNumber 10 and Increment 5,
		// matching rows get 10, 15, 20 and the counter ends at 25.
		_nRowNumber = OverflowArithmetics.add(_nRowNumber, _nIncrement);

		// The inherited row count rises by one per stamped row, whatever the increment.
		super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
	}

	/**
	 * Declares the sequence column as an integer field under elementName, named by the filter ID;
	 * a null schema is skipped.
	 */
	public void UpdateSchema(String elementName, ObjectRefWrapper schema)
	{
		//Add sequence column to schema
		if ((rdSchema)schema.getValue() != null)
		{
			((rdSchema)schema.getValue()).AddFieldInteger(elementName, super._sID, "9");
		}
	}

	/**
	 * The StartNumber line shows the current counter, so after three rows with start 1 and step 1
	 * it reads 4.
	 */
	public void DebugDescription(ObjectRefWrapper sb)
	{
		//Describe the filter
		((system.Text.StringBuilder) sb.getValue()).AppendLine(StringStaticWrapper.Concat(new String[]{"Run ", super._sFilterName, " (ID = ", super._sID, ")"}));

		//Start number
		((system.Text.StringBuilder) sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - StartNumber: ", ClrInt32.Static$$$toString(_nRowNumber)));

		//Increment
		((system.Text.StringBuilder) sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - Increment: ", ClrInt32.Static$$$toString(_nIncrement)));
	}

	/**
	 * Sends the same three facts to the debug log instead of a StringBuilder.
	 */
	public void DebugDescription()
	{
		super._Debug.AddDebugMessage("", StringStaticWrapper.Concat("Run ", super._sFilterName), StringStaticWrapper.Concat("ID = ", super._sID), null, null, false);
		//Start number
		super._Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("StartNumber: ", ClrInt32.Static$$$toString(_nRowNumber)), null, null, false);
		//Increment
		super._Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("Increment: ", ClrInt32.Static$$$toString(_nIncrement)), null, null, false);
	}

	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * Writes the default field data, then signals the end of serialization for this class; any
	 * failure propagates unchecked through rethrow$.
	 */
	private void writeObject(ObjectOutputStream out)
	{
		try
		{
			out.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, out, rdSequenceColumn.class);

		}
		catch (Throwable e)
		{
			throw rethrow$(e);
		}
	}


	public rdSequenceColumn(ITypeable __dummy) {
		super(__dummy);
	}

	//Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original throwable leaves as it is; the
		// RuntimeException return type only lets callers write throw rethrow$(e).
		throw (T) thrown;
	}

	/**
	 * Live view of _nRowNumber as a ClrInt32: getValue and setValue read and write the owning
	 * instance's field, which is how the parsed start value reaches it.
	 */
	public static class RowNumberRef extends ClrInt32 implements Cloneable
	{
		private rdSequenceColumn data;

		public RowNumberRef(rdSequenceColumn data)
		{
			this.data = data;
		}

		public int getValue()
		{
			return data._nRowNumber;
		}

		public void setValue(int value)
		{
			data._nRowNumber = value;
		}

		public static RowNumberRef Box(rdSequenceColumn data)
		{
			return new RowNumberRef(data);
		}
	}

	/**
	 * Same live view for _nIncrement.
	 */
	public static class IncrementRef extends ClrInt32 implements Cloneable
	{
		private rdSequenceColumn data;

		public IncrementRef(rdSequenceColumn data)
		{
			this.data = data;
		}

		public int getValue()
		{
			return data._nIncrement;
		}

		public void setValue(int value)
		{
			data._nIncrement = value;
		}

		public static IncrementRef Box(rdSequenceColumn data)
		{
			return new IncrementRef(data);
		}
	}


	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();

		public void createTypeData() {
			addTypeData("brateBex.rdSequenceColumn", "brateBex", 0, null, null, null);
			addBaseType("brateBex.rdFilterBase");
		}

		public void createFieldData() {
			addFieldData("_nRowNumber","_nRowNumber", "System.Int32", 0x0004, null);
			addFieldData("_nIncrement","_nIncrement", "System.Int32", 0x0004, null);
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[]{
					"ProcessDataElement", "UpdateSchema", "DebugDescription"};
		}

		/**
		 * Matches only lowercase names, so callers must lowercase first; any other spelling
		 * returns null, and the DebugDescription entry covers both overloads.
		 */
		protected MethodData[] createMethodData(String name) {
			if (name.equals("processdataelement"))
				return new MethodData[] {
						CreateMethodData("ProcessDataElement", "ProcessDataElement", 0x0246, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("eleData", "System.Xml.XmlElement", 1, 0x8000, null)}, null, 0, 0, 0),
				};
			else if (name.equals("updateschema"))
				return new MethodData[] {
						CreateMethodData("UpdateSchema", "UpdateSchema", 0x0246, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("sElementName", "System.String", 1, 0, null), createParameterInfo("oSchema", "brateBex.rdSchema", 2, 0x8000, null)}, null, 0, 0, 1),
				};
			else if (name.equals("debugdescription"))
				return new MethodData[] {
						CreateMethodData("DebugDescription", "DebugDescription", 0x0246, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("sb", "System.Text.StringBuilder", 1, 0x8000, null)}, null, 0, 0, 2),
						CreateMethodData("DebugDescription", "DebugDescription", 0x0246, 0, null, null, "", new ParameterInfo[]{null}, null, 0, 0, 3),
				};
			else return null;
		}

		public void createConstructorData() {
			addConstructorData(".ctor", 0x1806, 0, null, null, new ParameterInfo[]{null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 0x8000, null), createParameterInfo("dbug", "brateBex.rdDebug", 2, 0x8000, null), createParameterInfo("st", "brateBex.rdState", 3, 0, null)}, null);
		}

		public static final long versionSignature = 1355918497L;
	}

	/**
	 * Returns the metadata only for exact rdSequenceColumn instances; a subclass gets null.
	 */
	public Type _GetType() {
		return getClass() == rdSequenceColumn.class
				? rdSequenceColumn.__Attrib._INSTANCE : null;
	}
}
