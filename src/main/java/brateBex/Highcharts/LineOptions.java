/*
 * Adds a step string to the plot series options that line series build on, stored in _step_ and
 * exposed through set_step_ and get_step_. Its __Attrib singleton records the name, the base
 * PlotSeriesOptions, one constructor, the step_ property with its accessors and the backing field.
 * No default is assigned in either constructor, so step_ stays null until set. _GetType returns
 * the singleton only for exact LineOptions instances, and writeObject serializes fields before
 * raising the serialization event.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class LineOptions extends PlotSeriesOptions implements ITypeableImplementable, Cloneable
{
public static class __Attrib extends TypeInfo implements Cloneable
{
	public static final LineOptions.__Attrib _INSTANCE;

	static
	{
		_INSTANCE = new LineOptions.__Attrib();
	}

	private static Type customAttribType;

	/**
	 * Yields a CLSCompliantAttribute(false) for inherit false and a boxed true for inherit true,
	 * but only when the requested type is assignable from CLSCompliantAttribute; otherwise slot 0
	 * is null.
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
		this.addTypeData("brateBex.Highcharts.LineOptions", "brateBex", 1, "typeCustomAttribs", null, null);
		this.addBaseType("brateBex.Highcharts.PlotSeriesOptions");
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
		this.addPropertyData("step_", "System.String", 0, "get_step_", "set_step_", null, null);
	}

	public void createFieldData()
	{
		this.addFieldData("_step_", "_step_", "System.String", 1, null);
	}

	protected java.lang.String[] GetNonPrivateMethodsNames()
	{
		return new java.lang.String[] {"get_step_", "set_step_"};
	}

	/**
	 * The Java names recorded here are plain get_step_ and set_step_, matching the accessors
	 * below. For any other name the method returns null.
	 */
	protected MethodData[] createMethodData(java.lang.String methodName)
	{
		if (methodName.equals("get_step_"))
		{
			MethodData[] meths = new MethodData[1];
			system.GenericParameterType[] tpars = null;
			meths[0] = TypeInfo.CreateMethodData("get_step_", "get_step_", (int)2054, 0, null, null, "", 
			new system.Reflection.ParameterInfo[] 
			{
			this.createParameterInfo(null, "System.String", 0, (int)0, tpars)}
			, tpars, 0, 0, 0);
			return meths;
		}
		if (methodName.equals("set_step_"))
		{
			MethodData[] meths = new MethodData[1];
			system.GenericParameterType[] tpars = null;
			meths[0] = TypeInfo.CreateMethodData("set_step_", "set_step_", (int)2054, 0, null, null, "", 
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
	 * Cached Class for this type, resolved on first use.
	 */
	private static java.lang.Class clazz;

	// Type info is only returned for this exact class, not for subclasses.
	public system.Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((LineOptions.clazz == null ? LineOptions.clazz = Class.forName("brateBex.Highcharts.LineOptions") : LineOptions.clazz) != this.getClass() ? false : true) ? LineOptions.__Attrib._INSTANCE : null;
	}

	/**
	 * Starts as null; neither constructor assigns it.
	 */
	private java.lang.String _step_;
	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;

	public LineOptions()
	{
		super();
	}

public final void set_step_(java.lang.String value)
{
	_step_ = value;
}

public final java.lang.String get_step_()
{
	return _step_;
}

	private void writeObject(ObjectOutputStream s)
	{
		try
		{
			// _step_ is written with the default fields before the event fires; errors pass
			// through rethrow unwrapped.
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, s, LineOptions.clazz == null ? LineOptions.clazz = Class.forName("brateBex.Highcharts.LineOptions") : LineOptions.clazz);
		}
		catch (java.lang.Throwable e) { throw rethrow(e); }
	}

	public LineOptions(clr.compiler.ITypeable typeable)
	{
		super(typeable);
	}


	/**
	 * Throws the given Throwable as-is, so checked exceptions reach the caller without being
	 * declared.
	 */
	private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T
	{
		throw (T) t;
	}
}
