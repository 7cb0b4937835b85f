/*
 * Renames attribute columns on each data row element and adds the new names to the table's schema.
 * The constructor reads ColumnNames and NewColumnNames from the filter element and passes both to
 * SetupColumnNames, which fills the inherited arrays _aColumnNames and _aNewColumns. The other two
 * methods pair these arrays by matching index. ProcessDataElement moves each existing attribute's
 * value to its new name, and UpdateSchema registers each new name as a string field. The nested
 * __Attrib class describes the constructor and methods to the runtime type system.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdRenameColumns extends rdFilterBase  implements ITypeableImplementable, Cloneable
{
	private static Class thisClass;
	public Type _GetType() throws ClassNotFoundException
	{

		// Returns the shared type info only when the runtime class is exactly this one; a subclass
		// gets null.
		return (thisClass == null ? (thisClass = Class.forName("brateBex.rdRenameColumns")) : thisClass) != getClass() ? null : rdRenameColumns.__Attrib._INSTANCE;
	}

	public static final long serialVersionUID = 13303790;
	public static final long versionSignature = 1355918497;

	public rdRenameColumns(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
	{
		super(eleFilter, (rdDebug)dbug.getValue(), st);
		String sNewColumnNames = null;
		String sColumnNames = null;
		try
		{
			sColumnNames = _State.sGetAttribute((XmlElement)eleFilter.getValue(), "ColumnNames", "");
			sNewColumnNames = _State.sGetAttribute((XmlElement)eleFilter.getValue(), "NewColumnNames", "");
			// A blank ColumnNames throws an error that names the filter element, while
			// NewColumnNames is passed on as read.
			if (StringStaticWrapper.IsNullOrEmpty(sColumnNames))
			{
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The ColumnNames attribute of the ", ((XmlElement)eleFilter.getValue()).get_Name(), " element cannot be blank.")));
			}

			SetupColumnNames(sColumnNames, sNewColumnNames);
		}
		catch (Throwable t)
		{
			// rethrow hands back the same throwable without wrapping it.
			throw rethrow(t);
		}
	}

	public void ProcessDataElement(ObjectRefWrapper/*<XmlElement>*/ data)
	{
		int y = 0;
		int idx = 0;
		String prop = null;
		String newProp = null;
		if ((XmlElement)data.getValue() == null)
		{
			return;
		}

		// Rows without attributes have nothing to rename.
		if (((XmlElement)data.getValue()).get_HasAttributes())
		{
			// Only rename attributes that exist, so no attribute is lost.
			for (y = 0; y <= OverflowArithmetics.sub(_aColumnNames.length, 1); y = OverflowArithmetics.add(y, 1))
			{
				// Pairs run in list order, so renames chain. Example: with A→B then B→C and a row
				// A=1,B=2, the first step sets B=1 and drops A, and the second sets C=1 and drops
				// B.
				idx = -1;
				prop = _aColumnNames[y];
				newProp = _aNewColumns[y];
				// The comparison is binary, so identical pairs are skipped, but a case-only change
				// such as id→ID is still renamed.
				if (Operators.CompareString(prop, newProp, false) != 0)
				{
					//rename if the old exists
					if (((XmlElement)data.getValue()).HasAttribute(prop))
					{
						((XmlElement)data.getValue()).SetAttribute(newProp, ((XmlElement)data.getValue()).GetAttribute(prop));
						((XmlElement)data.getValue()).RemoveAttribute(prop);
					}
				}

			}
		}
	}

	public void UpdateSchema(String sTableID, ObjectRefWrapper/*<rdSchema>*/ oSchema)
	{
		int idx = 0;
		// Add the new columns to the schema for this table so that anything
		// downstream sees them; the old columns are left in place.
		if (((rdSchema)oSchema.getValue() == null || _aNewColumns == null || this._aNewColumns.length <= 0))
		{
			return;
		}

		// Each new name is added as a string field on this table, including names that the row
		// loop skipped as unchanged.
		for (idx = 0; idx <= OverflowArithmetics.sub(_aNewColumns.length, 1); idx = OverflowArithmetics.add(idx, 1))
		{
			((rdSchema)oSchema.getValue()).AddFieldString(sTableID, _aNewColumns[idx], 50);
		}
	}

	private void writeObject(ObjectOutputStream stream)
	{
		try
		{

			stream.defaultWriteObject();
			// After the default field serialization, the serialization-end event is raised for
			// this class.
			FormatterServices.EndSerializationEvent(this, stream, thisClass != null ? thisClass : (thisClass = Class.forName("brateBex.rdRenameColumns")));
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Type-system constructor: it hands off to the base and reads no filter element, so no column
	 * names are set.
	 */
	public rdRenameColumns(ITypeable dummy)
	{
		super(dummy);
	}

	/**
	 * Generic throw trick: the unchecked cast lets a checked exception escape without being
	 * declared or wrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T)x;
	}

	/**
	 * Type metadata used by the runtime to reflect over rdRenameColumns.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{

		public static final rdRenameColumns.__Attrib _INSTANCE = new rdRenameColumns.__Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{

			addTypeData("brateBex.rdRenameColumns", "brateBex", 0, null, null, null);
			addBaseType("brateBex.rdFilterBase");
		}

		public void createConstructorData()
		{

			GenericParameterType[] genPars = null;

			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{ null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, genPars), createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, genPars), createParameterInfo("st", "brateBex.rdState", 3, 0, genPars) }, null);
		}

		protected String[] GetNonPrivateMethodsNames()
		{

			return new String[]{ "ProcessDataElement", "UpdateSchema" };
		}

		protected MethodData[] createMethodData(String name)
		{

			// Method names arrive in lowercase here; any other name yields null.
			if (name.equals("processdataelement"))
			{

				MethodData[] mds = new MethodData[1];

				GenericParameterType[] genPars = null;

				mds[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[]{ null, createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, genPars) }, genPars, 0, 0, 0);

				return mds;
			}
			else if (name.equals("updateschema"))
			{

				MethodData[] mds = new MethodData[1];

				GenericParameterType[] genPars = null;

				mds[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[]{ null, createParameterInfo("sElementName", "System.String", 1, 0, genPars), createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, genPars) }, genPars, 0, 0, 1);

				return mds;
			}
			return null;
		}
	}

}
