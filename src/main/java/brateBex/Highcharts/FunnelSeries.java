/*
 * Represents a funnel chart series. Its only own state is a type string, which the no-argument
 * constructor sets to "funnel" and a getter and setter pair read or replace. It also hands a
 * colour string to an inherited routine. The nested __Attrib singleton describes the class to the
 * runtime type system: its name, the base FunnelOptions, the IMultiColorSeries interface, one
 * constructor, the type_ property with its accessors, the backing field and the method records.
 * _GetType returns that singleton, and writeObject serializes the fields before raising an
 * end-of-serialization event; both use the lazily loaded Class cached in clazz.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class FunnelSeries extends FunnelOptions implements ITypeableImplementable, Cloneable, IMultiColorSeries
{
/**
 * Holds this type's metadata; one shared instance is built in the static block and handed out by
 * _GetType.
 */
public static class __Attrib extends TypeInfo implements Cloneable
{
	public static final FunnelSeries.__Attrib _INSTANCE;

	static
	{
		_INSTANCE = new FunnelSeries.__Attrib();
	}

	private static Type customAttribType;

	/**
	 * Fills slot 0 of a one-element array only when the requested type can be assigned from
	 * CLSCompliantAttribute: with inherit false it is a CLSCompliantAttribute(false), and with
	 * inherit true it is a boxed true. For any other requested type the slot stays null. The
	 * attribute Type is looked up once, throwing if it is absent, and is then reused from
	 * customAttribType.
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
		this.addTypeData("brateBex.Highcharts.FunnelSeries", "brateBex", 1, "typeCustomAttribs", null, null);
		this.addBaseType("brateBex.Highcharts.FunnelOptions");
		this.addInterfaces(new java.lang.String[] {"brateBex.Highcharts.IMultiColorSeries"});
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
		return new java.lang.String[] {"get_type_", "set_type_", "SetColors"};
	}

	/**
	 * Builds the record for one method name and returns null for any name it does not recognise.
	 * In each record the second string is the exact Java name of the member it describes, so
	 * renaming a Java method means updating that string too.
	 */
	protected MethodData[] createMethodData(java.lang.String methodName)
	{
		if (methodName.equals("get_type_"))
		{
			MethodData[] meths = new MethodData[1];
			system.GenericParameterType[] tpars = null;
			meths[0] = TypeInfo.CreateMethodData("get_type_", "get_type_$LSystem_String$$$FunnelSeries$$", (int)2182, 0, null, null, "", 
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
			meths[0] = TypeInfo.CreateMethodData("set_type_", "set_type_$V$FunnelSeries$LSystem_String$$$", (int)2182, 0, null, null, "", 
			new system.Reflection.ParameterInfo[] 
			{
			null, this.createParameterInfo("value", "System.String", 1, (int)0, tpars)}
			, tpars, 0, 0, 1);
			return meths;
		}
		if (methodName.equals("setcolors"))
		{
			MethodData[] meths = new MethodData[1];
			system.GenericParameterType[] tpars = null;
			meths[0] = TypeInfo.CreateMethodData("SetColors", "SetColors", (int)870, 0, null, null, "", 
			new system.Reflection.ParameterInfo[] 
			{
			null, this.createParameterInfo("colors", "System.String", 1, (int)0, tpars)}
			, tpars, 0, 0, 2);
			return meths;
		}
		return null;
	}

}

	/**
	 * Class object for this type, loaded on first use by either _GetType or writeObject and reused
	 * afterwards.
	 */
	private static java.lang.Class clazz;

	// Type info is only returned for this exact class, not for subclasses.
	public system.Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((FunnelSeries.clazz == null ? FunnelSeries.clazz = Class.forName("brateBex.Highcharts.FunnelSeries") : FunnelSeries.clazz) != this.getClass() ? false : true) ? FunnelSeries.__Attrib._INSTANCE : null;
	}

	private java.lang.String _type;
	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;

	public FunnelSeries()
	{
		super();
		// Only this constructor sets the default; the ITypeable constructor below leaves _type
		// null.
		_type = "funnel";
	}

// Accessor names match the ones registered in createMethodData.
public final void set_type_$V$FunnelSeries$LSystem_String$$$(java.lang.String value)
{
	_type = value;
}

public final java.lang.String get_type_$LSystem_String$$$FunnelSeries$$()
{
	return _type;
}

/**
 * Passes the colour string unchanged to the inherited SetColorsInternal.
 */
public void SetColors(java.lang.String colors)
{
	this.SetColorsInternal(colors);
}

	private void writeObject(ObjectOutputStream s)
	{
		try
		{
			// Non-transient fields such as _type are written first, then the serialization event
			// is raised with this class. Any failure, including ClassNotFoundException from the
			// lookup, propagates unwrapped through rethrow.
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, s, FunnelSeries.clazz == null ? FunnelSeries.clazz = Class.forName("brateBex.Highcharts.FunnelSeries") : FunnelSeries.clazz);
		}
		catch (java.lang.Throwable e) { throw rethrow(e); }
	}

	public FunnelSeries(clr.compiler.ITypeable typeable)
	{
		super(typeable);
	}


	/**
	 * Throws t as-is while typed as returning a RuntimeException, so callers can write throw
	 * rethrow(e) and checked exceptions escape without a throws clause. The cast to T is erased,
	 * so nothing is converted and the method never returns normally.
	 */
	private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T
	{
		throw (T) t;
	}
}
