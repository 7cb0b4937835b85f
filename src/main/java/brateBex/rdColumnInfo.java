/*
 * Describes one column of a column map: its SQL alias, data column, data and native types,
 * original ID, caption, target column name, key, probability flag, a Categorical property backed
 * by a private field, and raw inner XML. Instances come from the no-argument constructor or the
 * copy constructor, or are derived from a training column by the two CreatePredictionColumn
 * factories, which give all five naming fields the target column name. The nested __Attrib class
 * supplies the type, constructor, property, field and method metadata that _GetType returns.
 * writeObject adds a serialization end event to Java serialization.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdColumnInfo extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Lazily cached Class for this type, shared by _GetType and writeObject and filled by
	 * Class.forName on first use.
	 */
	private static Class thisClass;
	public String SqlAlias;
	public String DataColumn;
	public String DataType;
	public String NativeType;
	public String OriginalID;
	public String Caption;
	public String TargetColumnName;
	public String Key;
	public boolean ProbabilityColumn;
	public String InnerXml;
	private boolean categorical;
	
	/**
	 * Returns the shared __Attrib metadata only when the runtime class is exactly rdColumnInfo; a
	 * subclass instance gets null, because getClass is compared by identity rather than by
	 * assignability.
	 */
	public Type _GetType() throws ClassNotFoundException {
		if((thisClass == null ? (thisClass = Class.forName("brateBex.rdColumnInfo")) : thisClass) == this.getClass())
			return __Attrib._INSTANCE;
		return null;
	}

	/**
	 * Leaves every string field null and both flags false; Categorical is then set to false again
	 * through its setter.
	 */
	public rdColumnInfo()
	{
		super();
		SqlAlias = null;
		DataColumn = null;
		DataType = null;
		NativeType = null;
		OriginalID = null;
		Caption = null;
		TargetColumnName = null;
		Key = null;
		ProbabilityColumn = false;
		InnerXml = null;
		categorical = false;
		this.set_Categorical(false);
	}

	/**
	 * Copies each field of x, except that Key is taken from x.DataColumn rather than x.Key, so a
	 * copy's Key equals its source's data column. x must be non-null, or the first read of it
	 * throws.
	 */
	public rdColumnInfo(rdColumnInfo x)
	{
		super();
		SqlAlias = null;
		DataColumn = null;
		DataType = null;
		NativeType = null;
		OriginalID = null;
		Caption = null;
		TargetColumnName = null;
		Key = null;
		ProbabilityColumn = false;
		InnerXml = null;
		categorical = false;
		this.set_Categorical(false);
		this.Caption = x.Caption;
		this.set_Categorical(x.get_Categorical());
		this.DataColumn = x.DataColumn;
		this.DataType = x.DataType;
		this.NativeType = x.NativeType;
		this.OriginalID = x.OriginalID;
		this.SqlAlias = x.SqlAlias;
		this.Key = x.DataColumn;
		this.ProbabilityColumn = x.ProbabilityColumn;
		this.TargetColumnName = x.TargetColumnName;
		this.InnerXml = x.InnerXml;
	}

	public final boolean get_Categorical()
	{
		return this.categorical;
	}

	public final void set_Categorical(boolean value)
	{
		this.categorical = value;
	}

	/**
	 * DataColumn, OriginalID, SqlAlias, TargetColumnName and Key all become sTargetColumnName,
	 * while DataType, the two flags and InnerXml come from the training element. A flag is true
	 * only when its attribute equals "True" exactly, so Categorical="true" yields false. Caption
	 * and NativeType stay null.
	 */
	public static rdColumnInfo CreatePredictionColumn(XmlElement eleTrainingColumn, String sTargetColumnName)
	{
		Object o1 = null;
		Object o2 = null;
		rdColumnInfo ciNew = new rdColumnInfo();
		ciNew.DataColumn = sTargetColumnName;
		ciNew.OriginalID = sTargetColumnName;
		ciNew.SqlAlias = sTargetColumnName;
		ciNew.TargetColumnName = sTargetColumnName;
		ciNew.Key = sTargetColumnName;
		ciNew.DataType = eleTrainingColumn.GetAttribute("DataType");
		ciNew.set_Categorical(StringStaticWrapper.Equals(eleTrainingColumn.GetAttribute("Categorical"), "True"));
		ciNew.ProbabilityColumn = StringStaticWrapper.Equals(eleTrainingColumn.GetAttribute("ProbabilityColumn"), "True");
		ciNew.InnerXml = eleTrainingColumn.get_InnerXml();
		return ciNew;
	}

	/**
	 * Starts from a copy, so Caption, both types, both flags and InnerXml carry over, then
	 * overwrites the five naming fields, which also replaces the Key the copy took from the
	 * source's DataColumn.
	 */
	public static rdColumnInfo CreatePredictionColumn(rdColumnInfo ciTrainingColumn, String sTargetColumnName)
	{
		Object o1 = null;
		Object o2 = null;
		rdColumnInfo ciNew = new rdColumnInfo(ciTrainingColumn);
		ciNew.DataColumn = sTargetColumnName;
		ciNew.OriginalID = sTargetColumnName;
		ciNew.SqlAlias = sTargetColumnName;
		ciNew.TargetColumnName = sTargetColumnName;
		ciNew.Key = sTargetColumnName;
		return ciNew;
	}

	/**
	 * Writes the default serialized fields first, then raises the end event; any failure, checked
	 * or not, leaves through rethrow unchanged.
	 */
	private void writeObject(ObjectOutputStream stream) {
		try {
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream,
					thisClass == null ? (thisClass = Class.forName("brateBex.rdColumnInfo")) : thisClass);
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}

	public rdColumnInfo(ITypeable link)
	{
		super(link);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow (Throwable t) throws T {
		throw (T)t;
	}
	
	// Reflection metadata describing this type to the CLR runtime
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		/**
		 * Single shared metadata instance returned by _GetType.
		 */
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{
			addTypeData("brateBex.rdColumnInfo", "brateBex", 1, null, null, null);
			addBaseType("System.Object");
		}

		public void createConstructorData()
		{
			Object o1 = null;
			// Parameter arrays begin with a null slot, so declared parameters start at position 1,
			// as colInfo does for the copy constructor.
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null,createParameterInfo("colInfo", "brateBex.rdColumnInfo", 1, 0, null)}, null);
		}

		public void createPropertyData()
		{
			// Maps the Categorical property to its get_Categorical and set_Categorical accessors.
			addPropertyData("Categorical", "System.Boolean", 0, "get_Categorical", "set_Categorical", null, null);
		}

		/**
		 * Lists the public fields plus the private backing flag, recorded as _categorical although
		 * the Java field is named categorical.
		 */
		public void createFieldData()
		{
			addFieldData("SqlAlias", "SqlAlias", "System.String",  6, null);
			addFieldData("DataColumn", "DataColumn", "System.String",  6, null);
			addFieldData("DataType", "DataType", "System.String",  6, null);
			addFieldData("NativeType", "NativeType", "System.String",  6, null);
			addFieldData("OriginalID", "OriginalID", "System.String",  6, null);
			addFieldData("Caption", "Caption", "System.String",  6, null);
			addFieldData("TargetColumnName", "TargetColumnName", "System.String",  6, null);
			addFieldData("Key", "Key", "System.String",  6, null);
			addFieldData("ProbabilityColumn", "ProbabilityColumn", "System.Boolean",  6, null);
			addFieldData("InnerXml", "InnerXml", "System.String",  6, null);
			addFieldData("_categorical", "_categorical", "System.Boolean",  1, null);
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			return (new String[]{"get_Categorical","set_Categorical","CreatePredictionColumn"});
		}

		/**
		 * Matches lowercased method names and returns null for any other id. Each ParameterInfo
		 * array begins with an unnamed entry at position 0 for the result type, left null for
		 * set_Categorical, which returns nothing.
		 */
		protected MethodData[] createMethodData(String id)
		{
			if(id.equals("createpredictioncolumn"))
			{
				MethodData[] data = new MethodData[2];
				GenericParameterType[] gParamTypes1 = null;
				// Entry 0 describes the XmlElement overload and entry 1 the rdColumnInfo overload;
				// both return rdColumnInfo.
				data[0] = TypeInfo.CreateMethodData("CreatePredictionColumn", "CreatePredictionColumn", 19, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "brateBex.rdColumnInfo", 0, 0, gParamTypes1),
				createParameterInfo("eleTrainingColumn", "System.Xml.XmlElement", 1, 0, gParamTypes1),
				createParameterInfo("sTargetColumnName", "System.String", 2, 0, gParamTypes1) }, gParamTypes1, 0, 0, 2);
				GenericParameterType[] gParamTypes2 = null;
				data[1] = TypeInfo.CreateMethodData("CreatePredictionColumn", "CreatePredictionColumn", 19, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "brateBex.rdColumnInfo", 0, 0, gParamTypes2),
				createParameterInfo("ciTrainingColumn", "brateBex.rdColumnInfo", 1, 0, gParamTypes2),
				createParameterInfo("sTargetColumnName", "System.String", 2, 0, gParamTypes2) }, gParamTypes2, 0, 0, 3);
				return data;
			}
			if(id.equals("get_categorical"))
			{
				MethodData[] data = new MethodData[1];
				GenericParameterType[] gParamTypes3 = null;
				data[0] = TypeInfo.CreateMethodData("get_Categorical", "get_Categorical", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, gParamTypes3) }, gParamTypes3, 0, 0, 0);
				return data;
			}
			if(id.equals("set_categorical"))
			{
				MethodData[] data = new MethodData[1];
				GenericParameterType[] gParamTypes4 = null;
				data[0] = TypeInfo.CreateMethodData("set_Categorical", "set_Categorical", 2054, 0, null, null, "", new ParameterInfo[] { null,
				createParameterInfo("value", "System.Boolean", 1, 0, gParamTypes4) }, gParamTypes4, 0, 0, 1);
				return data;
			}
			return null;
		}
	}
	/**
	 * Stream identifier checked by Java deserialization; changing it makes previously serialized
	 * instances unreadable.
	 */
	public static final long serialVersionUID = 13303790L;

	public static final long versionSignature = 1355918497L;
}
