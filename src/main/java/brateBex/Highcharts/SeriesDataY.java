/*
 * Holds a chart data point with a single untyped y value behind get_y and set_y, plus reflection
 * metadata in the nested __Attrib, which _GetType hands out. __Attrib registers the _y field, the
 * y property with its Required attribute, one constructor, and the type with SeriesData as its
 * base. The attribute providers are named only by string. SeriesDataYDrill extends this class and
 * adds metadata for its extra field.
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
 * A series data point consisting of an <code>y</code> value.
 */
public class SeriesDataY extends SeriesData implements ITypeableImplementable, Cloneable {

  /**
   * Kept as an Object with no type check; it starts null in both constructors.
   */
  private java.lang.Object _y;

  public SeriesDataY() {
    super();
    this._y = null;
  }

  public final java.lang.Object get_y() {
    return this._y;
  }

  public final void set_y(java.lang.Object value) {
    // Stores the result of RuntimeHelpers.GetObjectValue, as the other series data setters do.
    this._y = RuntimeHelpers.GetObjectValue(value);
  }

  /**
   * defaultWriteObject writes only this class's own field _y. A subclass's fields are written by
   * that subclass's own writeObject, and each level raises EndSerializationEvent with its own
   * Class.
   */
  private void writeObject(final ObjectOutputStream out) {
    try {
      out.defaultWriteObject();
      FormatterServices.EndSerializationEvent((java.lang.Object)this, out, ((seriesDataYClass == null ? (seriesDataYClass = Class.forName("brateBex.Highcharts.SeriesDataY")) : seriesDataYClass)));
    } catch (Throwable e) {
      // Checked exceptions from serialization or from Class.forName leave unwrapped through
      // rethrow, since this method declares none.
      throw rethrow(e);
    }
  }


  public SeriesDataY(ITypeable t){
    super(t);
  }

  // rethrows any throwable without wrapping it, even if it is checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public Type _GetType() throws ClassNotFoundException {
    // The comparison is on the exact class, so a SeriesDataYDrill instance fails it here and takes
    // its metadata from its own override instead.
    if ((this.getClass() == (seriesDataYClass == null ? (seriesDataYClass = Class.forName("brateBex.Highcharts.SeriesDataY")) : seriesDataYClass))) {
      return SeriesDataY.__Attrib._INSTANCE;
    }
    return null;
  }
  private static Class seriesDataYClass = null;
  public final static long serialVersionUID = 13303790L;
  public final static long versionSignature = 1355918497L;


  public static class __Attrib extends TypeInfo implements Cloneable {

    public __Attrib() {
    }

    public void createFieldData() {
      addFieldData("_y", "_y", "System.Object", 1, null);
    }
    public void createPropertyData() {
      // propAttr_64 is the name of the method below that supplies the Required attribute for y, so
      // the string and the method name must change together.
      addPropertyData("y", "System.Object", 0, "get_y", "set_y", null, "propAttr_64");
    }
    public void createConstructorData() {
      addConstructorData(".ctor", 6150, 0, null, null,
        new system.Reflection.ParameterInfo[] {null}, null);
    }
    public void createTypeData() {
      addTypeData("brateBex.Highcharts.SeriesDataY", "brateBex", 1, "typeCustomAttribs", null, null);
      addBaseType("brateBex.Highcharts.SeriesData");
    }
    public Object[] typeCustomAttribs(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Slot 0 stays null unless the requested type is assignable from CLSCompliantAttribute. It
      // then holds CLSCompliantAttribute(false) when inherit is false, and a boxed true otherwise.
      if (type.IsAssignableFrom((clsCompliantType == null ? (clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true)) : clsCompliantType))) {
        if(!inherit)
          attribs[0] = new CLSCompliantAttribute(false);
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    private static Type clsCompliantType = null;
    public Object[] propAttr_64(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Same shape, for Required on the y property, with the Type looked up once into
      // requiredType.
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
      return new String[] {
		"get_y",
		"set_y"
        };
    }

    // reflection data of a non-private method, looked up by its name
    protected /*override*/ MethodData[] createMethodData(String name) {
	GenericParameterType[] genericTypes = null;
	// The last argument of each entry is the name's index in GetNonPrivateMethodsNames: get_y 0,
	// set_y 1. Any other name, including a different case, yields null.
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
        return null;
    }

    public static final long versionSignature = 1355918497L;
    public static final SeriesDataY.__Attrib _INSTANCE =
       new SeriesDataY.__Attrib();
  }


}
