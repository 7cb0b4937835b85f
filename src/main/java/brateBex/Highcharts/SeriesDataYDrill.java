/*
 * Extends the y-only data point with an untyped originalName value and supplies its own reflection
 * metadata, because SeriesDataY's _GetType answers only for exact SeriesDataY instances. The
 * nested __Attrib registers just the new field, the originalName property with no attributes, and
 * SeriesDataY as the base type, which leaves y to the parent's metadata. writeObject adds this
 * class's field to the stream after the parent's part.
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
 * A series data point consisting of an <code>y</code> value that also keeps
 * an original name, used for drilldown.
 */
public class SeriesDataYDrill extends SeriesDataY implements ITypeableImplementable, Cloneable {

  /**
   * Holds any Object; it starts null in both constructors.
   */
  private java.lang.Object _originalName;

  public SeriesDataYDrill() {
    super();
    this._originalName = null;
  }

  public final java.lang.Object get_originalName() {
    return this._originalName;
  }

  public final void set_originalName(java.lang.Object value) {
    // Stores the result of RuntimeHelpers.GetObjectValue, in line with the y setter inherited from
    // SeriesDataY.
    this._originalName = RuntimeHelpers.GetObjectValue(value);
  }

  /**
   * Java serialization runs SeriesDataY's writeObject before this one, so here defaultWriteObject
   * writes only _originalName before the end event is raised for this class.
   */
  private void writeObject(final ObjectOutputStream out) {
    try {
      out.defaultWriteObject();
      FormatterServices.EndSerializationEvent((java.lang.Object)this, out, ((seriesDataYDrillClass == null ? (seriesDataYDrillClass = Class.forName("brateBex.Highcharts.SeriesDataYDrill")) : seriesDataYDrillClass)));
    } catch (Throwable e) {
      // rethrow lets checked exceptions pass without a throws clause on writeObject.
      throw rethrow(e);
    }
  }


  public SeriesDataYDrill(ITypeable t){
    super(t);
  }

  // rethrows any throwable without wrapping it, even if it is checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public Type _GetType() throws ClassNotFoundException {
    // Matches only the exact runtime class, so a further subclass would again need its own
    // override.
    if ((this.getClass() == (seriesDataYDrillClass == null ? (seriesDataYDrillClass = Class.forName("brateBex.Highcharts.SeriesDataYDrill")) : seriesDataYDrillClass))) {
      return SeriesDataYDrill.__Attrib._INSTANCE;
    }
    return null;
  }
  private static Class seriesDataYDrillClass = null;
  public final static long serialVersionUID = 13303790L;
  public final static long versionSignature = 1355918497L;


  public static class __Attrib extends TypeInfo implements Cloneable {

    public __Attrib() {
    }

    public void createFieldData() {
      addFieldData("_originalName", "_originalName", "System.Object", 1, null);
    }
    public void createPropertyData() {
      // The last argument is null, so no attribute method is named and originalName carries no
      // Required attribute, unlike y in SeriesDataY.
      addPropertyData("originalName", "System.Object", 0, "get_originalName", "set_originalName", null, null);
    }
    public void createConstructorData() {
      addConstructorData(".ctor", 6150, 0, null, null,
        new system.Reflection.ParameterInfo[] {null}, null);
    }
    public void createTypeData() {
      addTypeData("brateBex.Highcharts.SeriesDataYDrill", "brateBex", 1, "typeCustomAttribs", null, null);
      // The parent is named by its full string, which links this metadata to the y property
      // described there.
      addBaseType("brateBex.Highcharts.SeriesDataY");
    }
    public Object[] typeCustomAttribs(system.Type type, boolean inherit) {
      Object[] attribs = new Object[1];
      // Slot 0 stays null unless the requested type is assignable from CLSCompliantAttribute. It
      // then holds CLSCompliantAttribute(false) for a non-inherited query and a boxed true
      // otherwise.
      if (type.IsAssignableFrom((clsCompliantType == null ? (clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true)) : clsCompliantType))) {
        if(!inherit)
          attribs[0] = new CLSCompliantAttribute(false);
        else if(type != null)
          attribs[0] = Boxer.Box(true);
      }
      return attribs;
    }
    private static Type clsCompliantType = null;

    // names of all non-private methods
    protected String[] GetNonPrivateMethodsNames() {
      return new String[] {
		"get_originalName",
		"set_originalName"
        };
    }

    // reflection data of a non-private method, looked up by its lower-case name
    protected /*override*/ MethodData[] createMethodData(String name) {
	GenericParameterType[] genericTypes = null;
	// Compares with case-sensitive equals against the all-lower-case spelling, so only a
	// lower-cased name finds an entry, while the returned data keeps the mixed-case name. The
	// indexes 0 and 1 follow the order in GetNonPrivateMethodsNames, and an unknown name yields
	// null.
	if(name.equals("get_originalname"))
	    return   new MethodData[] { 
		CreateMethodData(
		"get_originalName",
		"get_originalName",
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
	else if(name.equals("set_originalname"))
	    return   new MethodData[] { 
		CreateMethodData(
		"set_originalName",
		"set_originalName",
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
    public static final SeriesDataYDrill.__Attrib _INSTANCE =
       new SeriesDataYDrill.__Attrib();
  }


}
