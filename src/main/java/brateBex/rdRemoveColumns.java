/*
 * Drops or keeps a listed set of attribute columns on each data row element, and makes the same
 * change in the table's schema. The constructor reads the filter element once. RemoveColumnsType
 * sets the mode held in _bDeleteThese, and ColumnNames fills the inherited _aColumnNames through
 * SetupColumnNames, so both later methods rely on it having run. ProcessDataElement edits one
 * row's attributes in place. UpdateSchema removes Column nodes under the matching Table in the
 * rdSchema document. The nested __Attrib class describes the type, constructor, field and public
 * methods to the runtime type system.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
import clr.System.ExceptionStaticWrapper;
import clr.System.IndexOutOfRangeExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IDisposable;
import system.MultiDimArray;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

public class rdRemoveColumns extends rdFilterBase  implements ITypeableImplementable, Cloneable
{
	/**
	 * Class of this type, cached after the first Class.forName lookup and shared by _GetType and
	 * writeObject.
	 */
	private static Class thisClass;
	/**
	 * System.String type, resolved on the first keep-mode row and reused for every later row.
	 */
	private static Type stringType;
	public Type _GetType() throws ClassNotFoundException
	{

		// Returns the shared type info only when the runtime class is exactly this one; for a
		// subclass the comparison fails and null is returned.
		return (thisClass == null ? (thisClass = Class.forName("brateBex.rdRemoveColumns")) : thisClass) != getClass() ? null : rdRemoveColumns.__Attrib._INSTANCE;
	}

	/**
	 * True drops the listed columns and false keeps only them; set once by the constructor.
	 */
	protected boolean _bDeleteThese;

	public static final long serialVersionUID = 13303790;
	public static final long versionSignature = 1355918497;

	public rdRemoveColumns(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
	{
		super(eleFilter, (rdDebug)dbug.getValue(), st);
		_bDeleteThese = false;
		try
		{
			// A null/blank type keeps the default "delete" behaviour.
			_bDeleteThese = true;
			// The comparison is binary, so only the exact text "Keep" selects keep mode; "keep",
			// "Delete" or any other value leaves delete mode on.
			if (Operators.CompareString(_State.sGetAttribute((XmlElement)eleFilter.getValue(), "RemoveColumnsType", ""), "Keep", false) == 0)
			{
				_bDeleteThese = false;
			}
			else if (StringStaticWrapper.IsNullOrEmpty(_State.sGetAttribute((XmlElement)eleFilter.getValue(), "RemoveColumnsType", "")))
			{
				// Leave the default behaviour, do nothing here.
			}

			//param for existing column names
			SetupColumnNames(_State.sGetAttribute((XmlElement)eleFilter.getValue(), "ColumnNames", ""), "");
			// An absent or empty column list throws an error that names this element's ID, so a
			// usable filter always has at least one name.
			if ((Information.IsNothing(_aColumnNames) || _aColumnNames.length == 0))
			{
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("No column information was found for the RemoveColumns (ID=", _sID, ") element.")));
			}

			_nRowCount = OverflowArithmetics.add(_nRowCount, 1);
			return;
		}
		catch (Throwable t)
		{
			// rethrow hands back the same throwable, checked or not, without wrapping it.
			throw rethrow(t);
		}
	}

	public void ProcessDataElement(ObjectRefWrapper/*<XmlElement>*/ eleData)
	{
		int i = 0;
		MultiDimArray attrVals = null;
		int upper = 0;
		int upper2 = 0;
		int nRows = 0;
		int rowLength = 0;
		// A row that is null is skipped in both modes.
		if ((XmlElement)eleData.getValue() == null)
		{
			return;
		}

		if (_aColumnNames.length > 0)
		{
			// Rows with no attributes are left alone in both modes, so keep mode never adds
			// attributes to a bare row.
			if ((((XmlNamedNodeMap)((XmlElement)eleData.getValue()).get_Attributes()).get_Count() > 0))
			{
				if (_bDeleteThese)
				{
					//**********************************************************
					//##DeleteThese
					//**********************************************************
					//DeleteThese==True
					upper2 = OverflowArithmetics.sub(_aColumnNames.length, 1);
					// Each listed name is removed from the row; a name the row does not carry is
					// simply passed over.
					for (i = 0; i <= upper2; i = OverflowArithmetics.add(i, 1))
					{
						((XmlElement)eleData.getValue()).RemoveAttribute(_aColumnNames[i]);
					}
				}
				else
				{
					//**********************************************************
					//##KeepThese
					//**********************************************************
					// One row per kept column; column 1 of each row holds the attribute value.
					nRows = OverflowArithmetics.add(OverflowArithmetics.sub(_aColumnNames.length, 1), 1);
					// The names-by-2 string grid is stored flat, and only column 1 of each row is
					// used. Example: with ColumnNames A,B the row length is 2, so the values land
					// at flat indices 1 and 3.
					attrVals = new MultiDimArray(new int[]{nRows, 2}, new String[1 * nRows * 2], stringType == null ? (stringType = Type.GetType("System.String", true)) : stringType);

					upper = OverflowArithmetics.sub(_aColumnNames.length, 1);
					// Every kept value is captured before the row is cleared, because
					// RemoveAllAttributes would otherwise destroy it.
					for (i = 0; i <= upper; i = OverflowArithmetics.add(i, 1))
					{
						rowLength = attrVals.getLength(1);
						if (rowLength < 1)
						{
							throw IndexOutOfRangeExceptionStaticWrapper.IndexOutOfRangeExceptionCtor();
						}
						((String[])attrVals.getArray())[i * rowLength + 1] = ((XmlElement)eleData.getValue()).GetAttribute(_aColumnNames[i]);
					}

					((XmlElement)eleData.getValue()).RemoveAllAttributes();

					// The captured values are written back in ColumnNames order, so the row ends
					// with exactly the listed attributes in that order. A listed name missing from
					// the row comes back with whatever GetAttribute returned for it, which in
					// System.Xml is an empty string.
					upper = OverflowArithmetics.sub(_aColumnNames.length, 1);
					for (i = 0; i <= upper; i = OverflowArithmetics.add(i, 1))
					{
						rowLength = attrVals.getLength(1);
						if (rowLength < 1)
						{
							throw IndexOutOfRangeExceptionStaticWrapper.IndexOutOfRangeExceptionCtor();
						}
						((XmlElement)eleData.getValue()).SetAttribute(_aColumnNames[i], ((String[])attrVals.getArray())[i * rowLength + 1]);
					}
				}
			}
		}
	}

	public void UpdateSchema(String sTableID, ObjectRefWrapper/*<rdSchema>*/ oSchema)
	{
		int nLoopVar = 0;
		XmlNode nod = null;
		XmlNodeList nodes = null;
		IEnumerator iter = null;
		XmlElement ele = null;
		int k = 0;
		List_1/*<String>*/ missing = null;
		int idx = 0;
		MethodInfo info = null;
		// Nothing to do without a schema or columns
		if (((rdSchema)oSchema.getValue() == null || this._aColumnNames.length <= 0))
		{
			return;
		}

		// Mirror the data changes in the schema.
		if (_bDeleteThese)
		{
			//**********************************************************
			//##DeleteThese
			//**********************************************************
			//delete them
			nLoopVar = OverflowArithmetics.sub(this._aColumnNames.length, 1);
			for (k = 0; k <= nLoopVar; k = OverflowArithmetics.add(k, 1))
			{

				// Each name is looked up by table ID and column ID, and a name with no Column node
				// in the schema is skipped.
				nod = ((XmlNode)((rdSchema)oSchema.getValue()).get_Schema()).SelectSingleNode(StringStaticWrapper.Format("/rdDataLayerSchema/Table[@ID='{0}']/Column[@ID='{1}']", sTableID, this._aColumnNames[k]));
				if (nod != null)
				{
					nod.get_ParentNode().RemoveChild(nod);
				}
			}
		}
		else
		{
			//**********************************************************
			//##KeepThese
			//**********************************************************
			//keep them

			//Get all nodes
			nodes = ((XmlNode)((rdSchema)oSchema.getValue()).get_Schema()).SelectNodes(StringStaticWrapper.Format("/rdDataLayerSchema/Table[@ID='{0}']/Column", sTableID));
			// A table with no Column nodes needs no change.
			if ((nodes != null && nodes.get_Count() > 0))
			{
				// IDs to drop are collected first and removed only after the enumeration ends,
				// since removing nodes from the schema while iterating the node list could disturb
				// the enumeration.
				missing = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
				try
				{
					iter = nodes.GetEnumerator();
					while (iter.MoveNext())
					{
						ele = (XmlElement)iter.get_Current();
						// The generic IndexOf method is resolved once, cached in slot 0 of this
						// type's reflection cache, and reused for every column.
						info = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
						if (info == null)
						{
							info = GenericHelper.AddMethodToCache(__Attrib._INSTANCE, GenericHelper.CreateGenericMethod("IndexOf", new String[]{"T"}, new String[]{"T[]", "T"}, GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 1), new Type[]{GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 2)}), 0);
						}
						// A result of -1 means the column ID matches none of the kept names, and
						// the match is exact. Example: schema columns A,B,C with keep list A,C
						// collects only B.
						if (ArrayStaticWrapper.IndexOf_1(_aColumnNames, ele.GetAttribute("ID"), info) == -1)
						{
							missing.Add$V$List_1$LSystem_Object$$$T$$(ele.GetAttribute("ID"));
						}
					}
				}
				finally
				{
					// The enumerator is disposed when it supports IDisposable, even if the loop
					// throws.
					if ((!(iter instanceof IDisposable) ? null : (IDisposable)iter) != null)
					{
						(!(iter instanceof IDisposable) ? null : (IDisposable)iter).Dispose();
					}
				}

				if (missing.get_Count() > 0)
				{
					//Remove the columns that are not in the keep list
					nLoopVar = OverflowArithmetics.sub(missing.get_Count(), 1);
					for (idx = 0; idx <= nLoopVar; idx = OverflowArithmetics.add(idx, 1))
					{
						// Each collected ID is looked up again, and its Column node is detached
						// from its parent Table.
						nod = ((XmlNode)((rdSchema)oSchema.getValue()).get_Schema()).SelectSingleNode(StringStaticWrapper.Format("/rdDataLayerSchema/Table[@ID='{0}']/Column[@ID='{1}']", sTableID, StringStaticWrapper.StringCastClass(missing.get_Item$LSystem_Object$$$T$$List_1$I$(idx))));
						if (nod != null)
						{
							nod.get_ParentNode().RemoveChild(nod);
						}
					}
				}
			}
		}
	}

	private void writeObject(ObjectOutputStream stream)
	{
		try
		{

			stream.defaultWriteObject();
			// After the default field serialization, the serialization-end event is raised for
			// this class.
			FormatterServices.EndSerializationEvent(this, stream, thisClass != null ? thisClass : (thisClass = Class.forName("brateBex.rdRemoveColumns")));
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Type-system constructor: it hands off to the base and reads no filter element, so no mode or
	 * column list is set here.
	 */
	public rdRemoveColumns(ITypeable dummy)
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
	 * Type metadata used by the runtime to reflect over rdRemoveColumns.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{

		public static final rdRemoveColumns.__Attrib _INSTANCE = new rdRemoveColumns.__Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{

			addTypeData("brateBex.rdRemoveColumns", "brateBex", 0, null, null, null);
			addBaseType("brateBex.rdFilterBase");
		}

		public void createConstructorData()
		{

			GenericParameterType[] genPars = null;

			// Slot 0 of the parameter array is left null, and the three parameters follow at
			// positions 1 to 3.
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{ null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, genPars), createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, genPars), createParameterInfo("st", "brateBex.rdState", 3, 0, genPars) }, null);
		}

		public void createFieldData()
		{

			addFieldData("_bDeleteThese", "_bDeleteThese", "System.Boolean", 4, null);
		}

		public void createReflectionCache()
		{

			InitReflectionCache(3, 1);
		}

		protected String[] GetNonPrivateMethodsNames()
		{

			return new String[]{ "ProcessDataElement", "UpdateSchema" };
		}

		protected MethodData[] createMethodData(String name)
		{

			// Method names arrive in lowercase here; any name other than these two yields null.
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
