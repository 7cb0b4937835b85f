/*
 * Represents a gauge series whose only own state is a type string, set to "gauge" by the
 * no-argument constructor and exposed through a getter and setter. The nested __Attrib singleton
 * records the name, the base GaugeOptions, one constructor, the type_ property, its accessors and
 * the backing field. _GetType returns that singleton only for exact GaugeSeries instances.
 * writeObject writes the fields and then raises the end-of-serialization event, sharing the cached
 * Class in clazz with _GetType.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class GaugeSeries extends GaugeOptions implements ITypeableImplementable, Cloneable
{
public static class __Attrib extends TypeInfo implements Cloneable
{
	public static final GaugeSeries.__Attrib _INSTANCE;

	static
	{
		_INSTANCE = new GaugeSeries.__Attrib();
	}

	private static Type customAttribType;

	/**
	 * Returns a one-element array whose slot is filled only when the requested type is assignable
	 * from CLSCompliantAttribute. That slot holds a CLSCompliantAttribute(false) when inherit is
	 * false and a boxed true when it is true; otherwise it stays null.
	 */
	public java.lang.Object[] typeCustomAttribs(system.Type type, boolean inherit)
	{
		java.lang.Object[] attribs = new java.lang.Object[1];
		if (type.IsAssignableFrom((__Attrib.customAttribType == null) ? (__Attrib.customAttribType = system.Type.GetType("System.CLSCompliantAttribute", true)) : __Attrib.customAttribType))
		{
			if (!inherit)
				attribs[0] = new system.CLSCompliantAttribute(false);
			else if (type != null) attribs[0] = clr.compiler.Boxer.Box(true);
		}
		return attribs;
	}

	public static final long versionSignature = (long)1355918497;

	public __Attrib()
	{
		super();
	}

	public void createTypeData()
	{
		this.addTypeData("brateBex.Highcharts.GaugeSeries", "brateBex", 1, "typeCustomAttribs", null, null);
		this.addBaseType("brateBex.Highcharts.GaugeOptions");
	}

	public void createConstructorData()
	{
		java.lang.String methodName = null;
		this.addConstructorData(".ctor", 6150, 0, null, methodName, 
		new system.Reflection.ParameterInfo[] 
		{
		null}
		, null);
	}

	public void createPropertyData()
	{
		this.addPropertyData("type_", "System.String", 0, "get_type_", "set_type_", null, null);
	}

	public void createFieldData()
	{
		this.addFieldData("_type", "_type", "System.String", 1, null);
	}

	protected java.lang.String[] GetNonPrivateMethodsNames()
	{
		return new java.lang.String[] {"get_type_", "set_type_"};
	}

	/**
	 * Returns one record for get_type_ or set_type_ and null for anything else. The getter's slot
	 * 0 is an unnamed String entry, while the setter leaves slot 0 null and places value at
	 * position 1.
	 */
	protected MethodData[] createMethodData(java.lang.String methodName)
	{
		if (methodName.equals("get_type_"))
		{
			MethodData[] meths = new MethodData[1];
			system.GenericParameterType[] tpars = null;
			meths[0] = TypeInfo.CreateMethodData("get_type_", "get_type_$LSystem_String$$$GaugeSeries$$", (int)2182, 0, null, null, "", 
			new system.Reflection.ParameterInfo[] 
			{
			this.createParameterInfo(null, "System.String", 0, (int)0, tpars)}
			, tpars, 0, 0, 0);
			return meths;
		}
		if (methodName.equals("set_type_"))
		{
			MethodData[] meths = new MethodData[1];
			system.GenericParameterType[] tpars = null;
			meths[0] = TypeInfo.CreateMethodData("set_type_", "set_type_$V$GaugeSeries$LSystem_String$$$", (int)2182, 0, null, null, "", 
			new system.Reflection.ParameterInfo[] 
			{
			null, this.createParameterInfo("value", "System.String", 1, (int)0, tpars)}
			, tpars, 0, 0, 1);
			return meths;
		}
		return null;
	}

}

	/**
	 * Lazily loaded Class for this type, shared by _GetType and writeObject.
	 */
	private static java.lang.Class clazz;

	// Type info is only returned for this exact class, not for subclasses.
	public system.Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((GaugeSeries.clazz == null ? GaugeSeries.clazz = Class.forName("brateBex.Highcharts.GaugeSeries") : GaugeSeries.clazz) != this.getClass() ? false : true) ? GaugeSeries.__Attrib._INSTANCE : null;
	}

	private java.lang.String _type;
	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;

	public GaugeSeries()
	{
		super();
		// The ITypeable constructor does not repeat this, so _type is null on that path.
		_type = "gauge";
	}

// Accessor names match the ones registered in createMethodData.
public final void set_type_$V$GaugeSeries$LSystem_String$$$(java.lang.String value)
{
	_type = value;
}

public final java.lang.String get_type_$LSystem_String$$$GaugeSeries$$()
{
	return _type;
}

	private void writeObject(ObjectOutputStream s)
	{
		try
		{
			// Fields go out before the event is raised; a failed class lookup or write error
			// reaches the caller unwrapped through rethrow.
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, s, GaugeSeries.clazz == null ? GaugeSeries.clazz = Class.forName("brateBex.Highcharts.GaugeSeries") : GaugeSeries.clazz);
		}
		catch (java.lang.Throwable e) { throw rethrow(e); }
	}

	public GaugeSeries(clr.compiler.ITypeable typeable)
	{
		super(typeable);
	}


	/**
	 * Rethrows t unchanged, including checked exceptions; the return type exists only so callers
	 * can write throw rethrow(e).
	 */
	private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T
	{
		throw (T) t;
	}
}
