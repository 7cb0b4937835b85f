/*
 * Holds a chart data point with untyped y and z values behind get_/set_ pairs, and describes
 * itself through the nested __Attrib that _GetType hands out for exact SeriesDataYZ instances.
 * __Attrib registers the two fields, the y and z properties each marked Required, one constructor,
 * and the type with SeriesData as its base. The attribute providers and accessors are tied to
 * those registrations only by string names. writeObject writes both fields and then raises the
 * end-of-serialization event.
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
 * A series data point consisting of an <code>y</code> and <code>z</code> value.
 */
public class SeriesDataYZ extends SeriesData implements ITypeableImplementable, Cloneable {

  /**
   * Both values are plain Objects with no type check, and both start null in either constructor.
   */
  private java.lang.Object _y;
  private java.lang.Object _z;

  public SeriesDataYZ() {
    super();
    this._y = null;
    this._z = null;
  }

  public final java.lang.Object get_y() {
    return this._y;
  }

  public final void set_y(java.lang.Object value) {
    // Each setter stores the result of RuntimeHelpers.GetObjectValue rather than the raw argument.
    this._y = RuntimeHelpers.GetObjectValue(value);
  }

  public final java.lang.Object get_z() {
    return this._z;
  }

  public final void set_z(java.lang.Object value) {
    this._z = RuntimeHelpers.GetObjectValue(value);
  }

  /**
   * defaultWriteObject writes _y and _z, and only after that is EndSerializationEvent given this
   * class, which is resolved lazily into seriesDataYZClass.
   */
  private void writeObject(final ObjectOutputStream out) {
    try {
      out.defaultWriteObject();
      FormatterServices.EndSerializationEvent((java.lang.Object)this, out, ((seriesDataYZClass == null ? (seriesDataYZClass = Class.forName("brateBex.Highcharts.SeriesDataYZ")) : seriesDataYZClass)));
    } catch (Throwable e) {
      // Checked exceptions from writing or from Class.forName are thrown on unchanged through
      // rethrow, because writeObject declares none.
      throw rethrow(e);
    }
  }


  public SeriesDataYZ(ITypeable t){
    super(t);
  }

  // rethrows any throwable without wrapping it, even if it is checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public Type _GetType() throws ClassNotFoundException {
    // The comparison is on the exact class: a subclass instance gets null and would need its own
    // _GetType override.
    if ((this.getClass() == (seriesDataYZClass == null ? (seriesDataYZClass = Class.forName("brateBex.Highcharts.SeriesDataYZ")) : seriesDataYZClass))) {
      return SeriesDataYZ.__Attrib._INSTANCE;
    }
    return null;
  }
  private static Class seriesDataYZClass = null;
  public final static long serialVersionUID = 13303790L;
  public final static long versionSignature = 1355918497L;


  public static class __Attrib extends TypeInfo implements Cloneable {

    public __Attrib() {
    }

    public void createFieldData() {
      addFieldData("_y", "_y", "System.Object", 1, null);
      addFieldData("_z", "_z", "System.Object", 1, null);
    }
    public void createPropertyData() {
      // propAttr_65 and propAttr_66 name the attribute methods below for y and z. Renaming either
      // method, or a getter or setter, means updating these strings.
      addPropertyData("y", "System.Object", 0, "get_y", "set_y", null, "propAttr_65");
      addPropertyData("z", "System.Object", 0, "get_z", "set_z", null, "propAttr_66");
    }
    public void createConstructorData() {
      addConstructorData(".ctor", 6150, 0, null, null,
        new system.Reflection.ParameterInfo[] {null}, null);
    }
    public void createTypeData() {
      addTypeData("brateBex.Highcharts.SeriesDataYZ", "brateBex", 1, "typeCustomAttribs", null, null);
      addBaseType("brateBex.Highcharts.SeriesData");
    }
    public Object[] typeCustomAttribs(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Slot 0 stays null unless the requested type is assignable from CLSCompliantAttribute. It
      // then holds CLSCompliantAttribute(false) when inherit is false and a boxed true otherwise.
      if (type.IsAssignableFrom((clsCompliantType == null ? (clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true)) : clsCompliantType))) {
        if(!inherit)
          attribs[0] = new CLSCompliantAttribute(false);
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    private static Type clsCompliantType = null;
    public Object[] propAttr_65(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Same shape, for the Required attribute. propAttr_65 and propAttr_66 behave identically and
      // share the requiredType cached on first use.
      if (type.IsAssignableFrom((requiredType == null ? (requiredType = Type.GetType("brateBex.Highcharts.Required", true)) : requiredType))) {
        if(!inherit)
          attribs[0] = new Required();
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    public Object[] propAttr_66(system.Type type, boolean inherit) {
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
      // Each name's position equals the index that createMethodData gives it: get_y 0, set_y 1,
      // get_z 2, set_z 3.
      return new String[] {
		"get_y",
		"set_y",
		"get_z",
		"set_z"
        };
    }

    // reflection data of a non-private method, looked up by its name
    protected /*override*/ MethodData[] createMethodData(String name) {
	GenericParameterType[] genericTypes = null;
	// Names are matched with case-sensitive equals, and an unknown name returns null. A getter's
	// parameter array holds one unnamed System.Object entry; a setter's keeps a null first slot
	// and places the named value parameter second, at position 1.
	if(name.equals("get_y"))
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
		0)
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
		2)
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
		1)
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
		3)
            }; 
        return null;
    }

    public static final long versionSignature = 1355918497L;
    /**
     * The one metadata object shared by all SeriesDataYZ instances and returned from _GetType.
     */
    public static final SeriesDataYZ.__Attrib _INSTANCE =
       new SeriesDataYZ.__Attrib();
  }


}
