/*
 * Keeps an ordered list of column descriptions and uses it to build XML or to translate
 * identifiers. Add appends columns in arrival order; BuildXmlString walks that order to emit one
 * Column element per entry inside a ColumnMap root. OriginalIdToSqlAlias scans the same list to
 * replace each original ID with the first matching column's SQL alias. The nested __Attrib class
 * supplies the metadata _GetType returns, and writeObject adds a serialization end event after
 * default serialization.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.GenericParameterType;
import system.IDisposable;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Security.SecurityElement;
import system.Type;

public class rdColumnMap extends system.Object implements ITypeableImplementable, Cloneable
{
	private static Class thisClass;
	/**
	 * Created by both public constructors; the ITypeable constructor only calls super(link), so
	 * there it stays null.
	 */
	private List_1 columns;
	/**
	 * Returns the shared metadata only when the runtime class is exactly rdColumnMap; subclasses
	 * get null.
	 */
	public Type _GetType() throws ClassNotFoundException {
		if((thisClass == null ? (thisClass = Class.forName("brateBex.rdColumnMap")) : thisClass) == this.getClass())
			return __Attrib._INSTANCE;
		return null;
	}	

	public rdColumnMap()
	{
		super();
		this.columns = null;
		this.columns = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.rdColumnInfo]", __Attrib._INSTANCE, 0));
	}

	/**
	 * Presizes the list for capacity entries; the count still starts at zero.
	 */
	public rdColumnMap(int capacity)
	{
		super();
		this.columns = null;
		this.columns = new List_1(capacity, GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.rdColumnInfo]", __Attrib._INSTANCE, 0));
	}

	/**
	 * Appends without a null or duplicate check, so two columns may share an OriginalID; lookups
	 * then use the earlier one.
	 */
	public final void Add(rdColumnInfo column)
	{
		this.columns.Add$V$List_1$LSystem_Object$$$T$$(column);
	}

	/**
	 * Returns an empty ColumnMap element when the list is null or empty; otherwise each column
	 * becomes a Column element in list order, with the SQL alias as its ID attribute. String
	 * attributes pass through SecurityElement.Escape, so characters such as < or a quote become
	 * entities, and Categorical is written as boolean text. InnerXml is inserted as child content
	 * without escaping. TargetColumnName, Key and ProbabilityColumn are not written.
	 */
	public final String BuildXmlString()
	{
		Object o1 = null;
		Object o1b = null;
		Object o2 = null;
		List_1$Enumerator rci = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[brateBex.rdColumnInfo]", __Attrib._INSTANCE, 1));
		int i = 0;
		Object o3 = null;
		if((this.columns == null) || (this.columns.get_Count() < 1))
		{
			return "<ColumnMap></ColumnMap>";
		}
		system.Text.StringBuilder sb = new system.Text.StringBuilder();
		sb.Append("<ColumnMap>");
		try
		{
			rci = this.columns.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
			while(rci.MoveNext())
			{
				rdColumnInfo ci = (rdColumnInfo)rci.get_Current$LSystem_Object$$$T$$Enumerator$$();
				
				Object[] temp_2q0 = new Object[8];
				temp_2q0[0] = SecurityElement.Escape(ci.SqlAlias);
				temp_2q0[1] = SecurityElement.Escape(ci.DataColumn);
				temp_2q0[2] = SecurityElement.Escape(ci.DataType);
				temp_2q0[3] = SecurityElement.Escape(ci.NativeType);
				temp_2q0[4] = SecurityElement.Escape(ci.OriginalID);
				temp_2q0[5] = SecurityElement.Escape(ci.Caption);
				temp_2q0[6] = ClrBoolean.Static$$$toString(ci.get_Categorical());
				temp_2q0[7] = ci.InnerXml;
				sb.AppendFormat("<Column ID=\"{0}\" DataColumn=\"{1}\" DataType=\"{2}\" NativeType=\"{3}\" OriginalID=\"{4}\" Caption=\"{5}\" Categorical=\"{6}\">{7}</Column>", temp_2q0);
			}
		}
		finally
		{
			// Disposes the enumerator even when formatting throws.
			IDisposable temp_rci=rci;temp_rci.Dispose();
		}
		sb.Append("</ColumnMap>");
		return sb.toString();
	}

	/**
	 * Returns null for a null input; otherwise a new list of the same length and order, where each
	 * ID is replaced by the SqlAlias of the first column whose OriginalID equals it. With one
	 * column mapping OriginalID "c1" to alias "A", the input ["c1","x"] yields ["A","x"]. The
	 * columns are rescanned for each ID, so the cost grows with the product of both sizes.
	 */
	public final List_1 OriginalIdToSqlAlias(List_1 origIDs)
	{
		int i = 0;
		Object o1 = null;
		Object o1b = null;
		Object o2 = null;
		Object o3 = null;
		
		List_1$Enumerator sci = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.String]", __Attrib._INSTANCE, 2));
		List_1$Enumerator ci1 = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[brateBex.rdColumnInfo]", __Attrib._INSTANCE, 1));
		
		if(origIDs == null)
		{
			return null;
		}
		List_1 sqlAliases = new List_1(origIDs.get_Count(), GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 3));
		try
		{
			sci = origIDs.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
			while(sci.MoveNext())
			{
				String s = StringStaticWrapper.StringCastClass(sci.get_Current$LSystem_Object$$$T$$Enumerator$$());
				boolean matchFound = false;
				try
				{
					// A fresh enumerator per ID restarts the scan at the first column, which is
					// what makes the earliest match win.
					ci1 = this.columns.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
					while(ci1.MoveNext())
					{
						rdColumnInfo ci = (rdColumnInfo)ci1.get_Current$LSystem_Object$$$T$$Enumerator$$();
						if(StringStaticWrapper.Equals(s, ci.OriginalID))
						{
							sqlAliases.Add$V$List_1$LSystem_Object$$$T$$(ci.SqlAlias);
							matchFound = true;
							break;
						}
					}
				}
				finally
				{
					// Disposed for each ID before the next enumerator replaces it.
					IDisposable temp_ci1=ci1;temp_ci1.Dispose();
				}
				// Unmapped IDs are passed through unchanged
				if(!matchFound)
				{
					sqlAliases.Add$V$List_1$LSystem_Object$$$T$$(s);
				}
			}
		}
		finally
		{
			IDisposable temp_sci=sci;temp_sci.Dispose();
		}
		return sqlAliases;
	}

	/**
	 * Writes the default serialized fields, then raises the end event; any failure leaves through
	 * rethrow unchanged.
	 */
	private void writeObject(ObjectOutputStream stream) {
		try {
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream,
					thisClass == null ? (thisClass = Class.forName("brateBex.rdColumnMap")) : thisClass);
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}

	public rdColumnMap(ITypeable link)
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
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{
			addTypeData("brateBex.rdColumnMap", "brateBex", 1, null, null, null);
			addBaseType("System.Object");
		}

		public void createConstructorData()
		{
			Object o1 = null;
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null,createParameterInfo("capacity", "System.Int32", 1, 0, null)}, null);
		}

		public void createFieldData()
		{
			// Reports the private list under the name Columns, although the Java field is named
			// columns.
			addFieldData("Columns", "Columns", "System.Collections.Generic.List`1[brateBex.rdColumnInfo]",  1, null);
		}

		public void createReflectionCache()
		{
			InitReflectionCache(4,0);
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			return (new String[]{"Add","BuildXmlString","OriginalIdToSqlAlias"});
		}

		/**
		 * Matches lowercased method names and returns null for any other id; each ParameterInfo
		 * array starts with the result entry at position 0, null for Add, which returns nothing.
		 */
		protected MethodData[] createMethodData(String id)
		{
			if(id.equals("add"))
			{
				MethodData[] data = new MethodData[1];
				GenericParameterType[] gParamTypes1 = null;
				data[0] = TypeInfo.CreateMethodData("Add", "Add", 6, 0, null, null, "", new ParameterInfo[] { null,
				createParameterInfo("column", "brateBex.rdColumnInfo", 1, 0, gParamTypes1) }, gParamTypes1, 0, 0, 0);
				return data;
			}
			if(id.equals("buildxmlstring"))
			{
				MethodData[] data = new MethodData[1];
				GenericParameterType[] gParamTypes2 = null;
				data[0] = TypeInfo.CreateMethodData("BuildXmlString", "BuildXmlString", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, gParamTypes2) }, gParamTypes2, 0, 0, 1);
				return data;
			}
			if(id.equals("originalidtosqlalias"))
			{
				MethodData[] data = new MethodData[1];
				GenericParameterType[] gParamTypes3 = null;
				// OriginalIdToSqlAlias both takes and returns a list of strings.
				data[0] = TypeInfo.CreateMethodData("OriginalIdToSqlAlias", "OriginalIdToSqlAlias", 3, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Collections.Generic.List`1[System.String]", 0, 0, gParamTypes3),
				createParameterInfo("origIDs", "System.Collections.Generic.List`1[System.String]", 1, 0, gParamTypes3) }, gParamTypes3, 0, 0, 2);
				return data;
			}
			return null;
		}
	}
	public static final long serialVersionUID = 13303790L;

	public static final long versionSignature = 1355918497L;
}
