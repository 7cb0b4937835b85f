/*
 * Holds a chart data point with three untyped values, reached through get_/set_ pairs that store
 * into the _x, _y and _z fields. The point describes itself to a reflection layer through the
 * nested __Attrib class. _GetType hands out the single __Attrib._INSTANCE, whose create methods
 * register the fields, the x, y and z properties with their accessor names, one constructor, the
 * type name and SeriesData as its base type. Attribute queries are answered by methods that those
 * registrations name only as strings. writeObject hooks into Java serialization: it writes the
 * fields and then raises the end-of-serialization event.
 */
package brateBex.Highcharts;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * A series data point consisting of an <code>x</code>, <code>y</code> and <code>z</code> value.
 */
public class SeriesDataXYZ extends SeriesData implements ITypeableImplementable, Cloneable {

  /**
   * Each value is a plain Object with no type check, so a setter accepts any value, null included.
   */
  private java.lang.Object _x;
  private java.lang.Object _y;
  private java.lang.Object _z;

  /**
   * Leaves all three values null; the ITypeable constructor below assigns none of them and relies
   * on Java's default of null.
   */
  public SeriesDataXYZ() {
    super();
    this._x = null;
    this._y = null;
    this._z = null;
  }

  public final java.lang.Object get_x() {
    return this._x;
  }

  public final void set_x(java.lang.Object value) {
    // Every setter here stores the result of RuntimeHelpers.GetObjectValue rather than the raw
    // argument, so a new setter should keep that call.
    this._x = RuntimeHelpers.GetObjectValue(value);
  }

  public final java.lang.Object get_y() {
    return this._y;
  }

  public final void set_y(java.lang.Object value) {
    this._y = RuntimeHelpers.GetObjectValue(value);
  }

  public final java.lang.Object get_z() {
    return this._z;
  }

  public final void set_z(java.lang.Object value) {
    this._z = RuntimeHelpers.GetObjectValue(value);
  }

  /**
   * Java serialization calls this hook. defaultWriteObject writes the three fields first, and only
   * then is EndSerializationEvent told which class has finished. The Class is resolved by name on
   * first use and cached in seriesDataXYZClass.
   */
  private void writeObject(final ObjectOutputStream out) {
    try {
      out.defaultWriteObject();
      FormatterServices.EndSerializationEvent((java.lang.Object)this, out, ((seriesDataXYZClass == null ? (seriesDataXYZClass = Class.forName("brateBex.Highcharts.SeriesDataXYZ")) : seriesDataXYZClass)));
    } catch (Throwable e) {
      // writeObject declares no checked exceptions, so an IOException or ClassNotFoundException
      // leaves through rethrow unchanged instead of being wrapped.
      throw rethrow(e);
    }
  }


  public SeriesDataXYZ(ITypeable t){
    super(t);
  }

  // rethrows any throwable without wrapping it, even if it is checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time; the declared
    // RuntimeException return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }

  public Type _GetType() throws ClassNotFoundException {
    // Only an object whose runtime class is exactly SeriesDataXYZ gets the metadata. An instance
    // of a subclass gets null here and needs its own _GetType, as SeriesDataYDrill has for
    // SeriesDataY.
    if ((this.getClass() == (seriesDataXYZClass == null ? (seriesDataXYZClass = Class.forName("brateBex.Highcharts.SeriesDataXYZ")) : seriesDataXYZClass))) {
      return SeriesDataXYZ.__Attrib._INSTANCE;
    }
    return null;
  }
  private static Class seriesDataXYZClass = null;
  /**
   * Java serialization compares serialVersionUID when reading, so changing it makes streams
   * written with the old value fail to load.
   */
  public final static long serialVersionUID = 13303790L;
  public final static long versionSignature = 1355918497L;


  public static class __Attrib extends TypeInfo implements Cloneable {

    public __Attrib() {
    }

    public void createFieldData() {
      addFieldData("_x", "_x", "System.Object", 1, null);
      addFieldData("_y", "_y", "System.Object", 1, null);
      addFieldData("_z", "_z", "System.Object", 1, null);
    }
    public void createPropertyData() {
      // The last argument names the method in __Attrib that supplies the property's attributes,
      // and the accessor names must match the real getter and setter. Renaming any of those
      // methods therefore means editing these strings.
      addPropertyData("x", "System.Object", 0, "get_x", "set_x", null, "propAttr_61");
      addPropertyData("y", "System.Object", 0, "get_y", "set_y", null, "propAttr_62");
      addPropertyData("z", "System.Object", 0, "get_z", "set_z", null, "propAttr_63");
    }
    public void createConstructorData() {
      addConstructorData(".ctor", 6150, 0, null, null,
        new system.Reflection.ParameterInfo[] {null}, null);
    }
    public void createTypeData() {
      // typeCustomAttribs is referenced only by this string, and addBaseType records SeriesData as
      // the parent by its full name.
      addTypeData("brateBex.Highcharts.SeriesDataXYZ", "brateBex", 1, "typeCustomAttribs", null, null);
      addBaseType("brateBex.Highcharts.SeriesData");
    }
    public Object[] typeCustomAttribs(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Returns a one-element array whose slot stays null unless the requested type is assignable
      // from CLSCompliantAttribute. In that case a query with inherit false gets
      // CLSCompliantAttribute(false), and an inherited query gets a boxed true. The attribute Type
      // is looked up once and cached in clsCompliantType.
      if (type.IsAssignableFrom((clsCompliantType == null ? (clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true)) : clsCompliantType))) {
        if(!inherit)
          attribs[0] = new CLSCompliantAttribute(false);
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    private static Type clsCompliantType = null;
    public Object[] propAttr_61(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Same shape as typeCustomAttribs, but for the Required attribute. propAttr_61, propAttr_62
      // and propAttr_63 mark x, y and z in the same way and share the cached requiredType.
      if (type.IsAssignableFrom((requiredType == null ? (requiredType = Type.GetType("brateBex.Highcharts.Required", true)) : requiredType))) {
        if(!inherit)
          attribs[0] = new Required();
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    public Object[] propAttr_62(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      if (type.IsAssignableFrom((requiredType == null ? (requiredType = Type.GetType("brateBex.Highcharts.Required", true)) : requiredType))) {
        if(!inherit)
          attribs[0] = new Required();
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    public Object[] propAttr_63(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      if (type.IsAssignableFrom((requiredType == null ? (requiredType = Type.GetType("brateBex.Highcharts.Required", true)) : requiredType))) {
        if(!inherit)
          attribs[0] = new Required();
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    private static Type requiredType = null;

    // names of all non-private methods
    protected String[] GetNonPrivateMethodsNames() {
      // Each name's position here equals the last argument that createMethodData passes for it:
      // get_x 0, set_x 1, get_y 2, set_y 3, get_z 4, set_z 5.
      return new String[] {
		"get_x",
		"set_x",
		"get_y",
		"set_y",
		"get_z",
		"set_z"
        };
    }

    // reflection data of a non-private method, looked up by its name
    protected /*override*/ MethodData[] createMethodData(String name) {
	GenericParameterType[] genericTypes = null;
	// Names are matched with case-sensitive equals, and any other name falls through to null. A
	// getter's parameter array holds one unnamed System.Object entry, matching its return type. A
	// setter's array keeps a null first slot and puts the named value parameter second, at
	// position 1.
	if(name.equals("get_x"))
	    return   new MethodData[] { 
		CreateMethodData(
		"get_x",
		"get_x",
		2054,
		0,
		null,
		null,
		"",
		new ParameterInfo[] { 
			createParameterInfo(null,"System.Object",0,0,genericTypes)
		},
		genericTypes, 0, 0,
		0)
            }; 
	else if(name.equals("get_y"))
	    return   new MethodData[] { 
		CreateMethodData(
		"get_y",
		"get_y",
		2054,
		0,
		null,
		null,
		"",
		new ParameterInfo[] { 
			createParameterInfo(null,"System.Object",0,0,genericTypes)
		},
		genericTypes, 0, 0,
		2)
            }; 
	else if(name.equals("get_z"))
	    return   new MethodData[] { 
		CreateMethodData(
		"get_z",
		"get_z",
		2054,
		0,
		null,
		null,
		"",
		new ParameterInfo[] { 
			createParameterInfo(null,"System.Object",0,0,genericTypes)
		},
		genericTypes, 0, 0,
		4)
            }; 
	else if(name.equals("set_x"))
	    return   new MethodData[] { 
		CreateMethodData(
		"set_x",
		"set_x",
		2054,
		0,
		null,
		null,
		"",
		new ParameterInfo[] { 
			null,
			createParameterInfo("value","System.Object",1,0,genericTypes)
		},
		genericTypes, 0, 0,
		1)
            }; 
	else if(name.equals("set_y"))
	    return   new MethodData[] { 
		CreateMethodData(
		"set_y",
		"set_y",
		2054,
		0,
		null,
		null,
		"",
		new ParameterInfo[] { 
			null,
			createParameterInfo("value","System.Object",1,0,genericTypes)
		},
		genericTypes, 0, 0,
		3)
            }; 
	else if(name.equals("set_z"))
	    return   new MethodData[] { 
		CreateMethodData(
		"set_z",
		"set_z",
		2054,
		0,
		null,
		null,
		"",
		new ParameterInfo[] { 
			null,
			createParameterInfo("value","System.Object",1,0,genericTypes)
		},
		genericTypes, 0, 0,
		5)
            }; 
        return null;
    }

    public static final long versionSignature = 1355918497L;
    /**
     * The one metadata object shared by every SeriesDataXYZ and returned from _GetType; it is
     * built when __Attrib is initialized.
     */
    public static final SeriesDataXYZ.__Attrib _INSTANCE =
       new SeriesDataXYZ.__Attrib();
  }


}
