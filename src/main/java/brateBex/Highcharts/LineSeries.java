/*
 * Specializes LineOptions as a line series that adds no fields and only sets its series type to
 * "line" in the no-argument constructor. Its __Attrib singleton records the name, the base
 * LineOptions and one constructor, and declares no properties or methods. LineSeries has its own
 * _GetType, so its instances receive this singleton rather than the null that LineOptions._GetType
 * gives to subclasses.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class LineSeries extends LineOptions implements ITypeableImplementable, Cloneable
{
public static class __Attrib extends TypeInfo implements Cloneable
{
	public static final LineSeries.__Attrib _INSTANCE;

	static
	{
		_INSTANCE = new LineSeries.__Attrib();
	}

	private static Type customAttribType;

	/**
	 * Fills slot 0 only when the requested type is assignable from CLSCompliantAttribute: a
	 * CLSCompliantAttribute(false) if inherit is false, a boxed true if it is true.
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
		this.addTypeData("brateBex.Highcharts.LineSeries", "brateBex", 1, "typeCustomAttribs", null, null);
		this.addBaseType("brateBex.Highcharts.LineOptions");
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

}

	/**
	 * Shared lazily loaded Class used by _GetType and writeObject.
	 */
	private static java.lang.Class clazz;

	// Type info is only returned for this exact class, not for subclasses.
	public system.Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((LineSeries.clazz == null ? LineSeries.clazz = Class.forName("brateBex.Highcharts.LineSeries") : LineSeries.clazz) != this.getClass() ? false : true) ? LineSeries.__Attrib._INSTANCE : null;
	}

	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;
	public LineSeries()
	{
		super();
		// set_type_ is declared in neither LineSeries nor LineOptions, so it is inherited from
		// PlotSeriesOptions or above; the ITypeable constructor skips this call.
		this.set_type_("line");
	}

	private void writeObject(ObjectOutputStream s)
	{
		try
		{
			// The fields declared here and in superclasses are not written by this call.
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, s, LineSeries.clazz == null ? LineSeries.clazz = Class.forName("brateBex.Highcharts.LineSeries") : LineSeries.clazz);
		}
		catch (java.lang.Throwable e) { throw rethrow(e); }
	}

	public LineSeries(clr.compiler.ITypeable typeable)
	{
		super(typeable);
	}


	/**
	 * Passes t through unchanged, so a ClassNotFoundException from writeObject surfaces as itself.
	 */
	private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T
	{
		throw (T) t;
	}
}
