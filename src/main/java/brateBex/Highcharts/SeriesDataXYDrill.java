/*
 * Extends the two-value SeriesDataXY with a third untyped value, originalName, and supplies its
 * own __Attrib, which records SeriesDataXY as base and adds only the new property, field and
 * accessor pair. x and y, with their metadata, stay in the base class. Its _GetType override is
 * what lets instances of this class get metadata, since the inherited one answers only for exact
 * SeriesDataXY objects. Serialization writes this class's field and raises the end event for it.
 */
package brateBex.Highcharts;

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

public class SeriesDataXYDrill extends SeriesDataXY implements ITypeableImplementable, Cloneable
{
  /**
   * Accepts any object, null included; null is its starting value.
   */
  private Object _originalName;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Keeps its own thisClass cache, separate from the base class's private one, and returns this
    // class's __Attrib._INSTANCE only for exact SeriesDataXYDrill instances.
    return (thisClass == null ? thisClass = Class.forName("brateBex.Highcharts.SeriesDataXYDrill") : thisClass) != getClass() ? null : __Attrib._INSTANCE;
  }
  
  public SeriesDataXYDrill()
  {
    // The implicit super() call has already set x and y to null by this point.
    this._originalName = null;
  }
  
  public final Object get_originalName()
  {
    Object originalName = this._originalName;
    return originalName;
  }
  
  public final void set_originalName(Object value)
  {
    // Stores the result of RuntimeHelpers.GetObjectValue for the argument, like the base setters.
    this._originalName = RuntimeHelpers.GetObjectValue(value);
  }
  
  private void writeObject(ObjectOutputStream s)
  {
    try
    {
      s.defaultWriteObject();
      // defaultWriteObject here covers only _originalName; the stream handles SeriesDataXY's own
      // fields through its own writeObject.
      FormatterServices.EndSerializationEvent(this, s, thisClass == null ? thisClass = Class.forName("brateBex.Highcharts.SeriesDataXYDrill") : thisClass);
    }
    catch (Throwable t)
    {
      // Exceptions leave unwrapped through rethrow, checked ones included.
      throw rethrow(t);
    }
  }
  
  public SeriesDataXYDrill(ITypeable obj)
  {
    // Passes to SeriesDataXY(ITypeable); originalName stays null.
    super(obj);
  }
  
  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
  
  private static Class thisClass;
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;
  
  public static class __Attrib
    extends TypeInfo
    implements Cloneable
  {
    public static final SeriesDataXYDrill.__Attrib _INSTANCE = new SeriesDataXYDrill.__Attrib();
    public static final long versionSignature = 1355918497L;
    private static Type compliantAttributeType;
    
    public __Attrib() {}
    
    public Object[] typeCustomAttribs(Type paramAttributable, boolean paramBoolean)
    {
      Object[] arr = new Object[1];
      // Returns a one-element array filled only when the asked-for type is assignable from
      // CLSCompliantAttribute: new CLSCompliantAttribute(false) if paramBoolean is false,
      // Boxer.Box(true) if true.
      if (paramAttributable.IsAssignableFrom(compliantAttributeType == null ? compliantAttributeType = Type.GetType("System.CLSCompliantAttribute", true) : compliantAttributeType))
      {
        if (!paramBoolean)
        {
          arr[0] = new CLSCompliantAttribute(false);
        }
        else if (paramAttributable != null)
        {
          arr[0] = clr.compiler.Boxer.Box(true);
        }
      }
      return arr;
    }
    
    public void createTypeData()
    {
      addTypeData("brateBex.Highcharts.SeriesDataXYDrill", "brateBex", 1, "typeCustomAttribs", null, null);
      // Naming SeriesDataXY as base means x and y are described by the base's metadata rather than
      // repeated here.
      addBaseType("brateBex.Highcharts.SeriesDataXY");
    }
    
    public void createConstructorData()
    {
      GenericParameterType[] genericParams = null;
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[1], genericParams);
    }
    
    public void createPropertyData()
    {
      // Passes null for the attribute callback, so unlike x and y in the base, originalName has no
      // propAttr method.
      addPropertyData("originalName", "System.Object", 0, "get_originalName", "set_originalName", null, null);
    }
    
    public void createFieldData()
    {
      addFieldData("_originalName", "_originalName", "System.Object", 1, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      // get_originalName and set_originalName sit at positions 0 and 1, the values that
      // createMethodData passes as the last argument.
      return new String[] { "get_originalName", "set_originalName" };
    }
    
    protected MethodData[] createMethodData(String methodName)
    {
      if (methodName.equals("get_originalname")) {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_originalName", "get_originalName", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Object", 0, 0, arrgpt) }, arrgpt, 0, 0, 0) };
      }
      if (methodName.equals("set_originalname")) {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("set_originalName", "set_originalName", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Object", 1, 0, arrgpt) }, arrgpt, 0, 0, 1) };
      }
      return null;
    }
  }
}
