/*
 * Declares an attribute type with no fields or members of its own. Its __Attrib singleton records
 * the name, the base System.Attribute and a single constructor, and reports an
 * AttributeUsageAttribute as the type's custom attribute. _GetType and writeObject share the
 * cached Class in clazz.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Attribute;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class JsonIgnore extends Attribute implements ITypeableImplementable, Cloneable
{
public static class __Attrib extends TypeInfo implements Cloneable
{
	public static final JsonIgnore.__Attrib _INSTANCE;

	static
	{
		_INSTANCE = new JsonIgnore.__Attrib();
	}

	private static Type customAttribType;

	/**
	 * The attribute tested here is AttributeUsageAttribute. With inherit false, slot 0 gets a
	 * usage instance; with inherit true it gets a boxed true; for any unrelated requested type it
	 * stays null.
	 */
	public java.lang.Object[] typeCustomAttribs(system.Type type, boolean inherit)
	{
		java.lang.Object[] attribs = new java.lang.Object[1];
		if (type.IsAssignableFrom((__Attrib.customAttribType == null) ? (__Attrib.customAttribType = system.Type.GetType("System.AttributeUsageAttribute", true)) : __Attrib.customAttribType))
		{
			if (!inherit)
				// 128 = AttributeTargets.Property
				attribs[0] = new system.AttributeUsageAttribute(128);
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
		this.addTypeData("brateBex.Highcharts.JsonIgnore", "brateBex", 1, "typeCustomAttribs", null, null);
		this.addBaseType("System.Attribute");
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
	 * Loaded on first use and reused by both _GetType and writeObject.
	 */
	private static java.lang.Class clazz;

	// Type info is only returned for this exact class, not for subclasses.
	public system.Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((JsonIgnore.clazz == null ? JsonIgnore.clazz = Class.forName("brateBex.Highcharts.JsonIgnore") : JsonIgnore.clazz) != this.getClass() ? false : true) ? JsonIgnore.__Attrib._INSTANCE : null;
	}

	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;

	/**
	 * There is no explicit super call, so the no-argument constructor of Attribute runs.
	 */
	public JsonIgnore()
	{
	}

	private void writeObject(ObjectOutputStream s)
	{
		try
		{
			// Writes the default fields, of which this class declares none, and then raises the
			// serialization event with this class.
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, s, JsonIgnore.clazz == null ? JsonIgnore.clazz = Class.forName("brateBex.Highcharts.JsonIgnore") : JsonIgnore.clazz);
		}
		catch (java.lang.Throwable e) { throw rethrow(e); }
	}

	public JsonIgnore(clr.compiler.ITypeable typeable)
	{
		super(typeable);
	}


	/**
	 * Propagates t unchanged, checked or not, without wrapping; it never returns normally.
	 */
	private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T
	{
		throw (T) t;
	}
}
