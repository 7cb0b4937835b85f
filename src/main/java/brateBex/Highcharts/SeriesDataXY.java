/*
 * Holds two untyped values, x and y, in a SeriesData subclass, and describes them to a
 * type-metadata layer through the nested __Attrib. The get_/set_ pairs are the only access to the
 * values. __Attrib registers the type, its SeriesData base, a constructor, both properties with
 * their Required attribute callbacks, the backing fields and four accessors, all by name strings
 * kept equal to the members here. Serialization writes the fields and then signals
 * FormatterServices.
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

public class SeriesDataXY extends SeriesData implements ITypeableImplementable, Cloneable
{
  /**
   * Both fields accept any object, null included, and start as null.
   */
  private Object _x;
  private Object _y;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Caches this class on first call and returns __Attrib._INSTANCE only for objects whose
    // runtime class is exactly SeriesDataXY; a SeriesDataXYDrill gets null from this version, and
    // that class supplies its own override.
    return (thisClass == null ? thisClass = Class.forName("brateBex.Highcharts.SeriesDataXY") : thisClass) != getClass() ? null : __Attrib._INSTANCE;
  }
  
  public SeriesDataXY()
  {
    // Runs before any subclass constructor body; for SeriesDataXYDrill it leaves x and y null
    // before originalName is set.
    this._x = null;
    this._y = null;
  }
  
  public final Object get_x()
  {
    Object x = this._x;
    return x;
  }
  
  public final void set_x(Object value)
  {
    // Keeps the result of RuntimeHelpers.GetObjectValue for the argument, as set_y does for y.
    this._x = RuntimeHelpers.GetObjectValue(value);
  }
  
  public final Object get_y()
  {
    Object y = this._y;
    return y;
  }
  
  public final void set_y(Object value)
  {
    this._y = RuntimeHelpers.GetObjectValue(value);
  }
  
  /**
   * Serialization hook: the default field write of _x and _y comes first, then the
   * end-of-serialization event for this class.
   */
  private void writeObject(ObjectOutputStream s)
  {
    try
    {
      s.defaultWriteObject();
      // Uses the same lazily filled thisClass as _GetType.
      FormatterServices.EndSerializationEvent(this, s, thisClass == null ? thisClass = Class.forName("brateBex.Highcharts.SeriesDataXY") : thisClass);
    }
    catch (Throwable t)
    {
      // Checked exceptions from the stream or from Class.forName pass through rethrow unwrapped,
      // although this method declares none.
      throw rethrow(t);
    }
  }
  
  public SeriesDataXY(ITypeable obj)
  {
    // Delegates to SeriesData(ITypeable) and leaves _x and _y null.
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
    public static final SeriesDataXY.__Attrib _INSTANCE = new SeriesDataXY.__Attrib();
    public static final long versionSignature = 1355918497L;
    private static Type compliantAttributeType;
    private static Type requiredType;
    
    public __Attrib() {}
    
    /**
     * Gives a one-element array: empty unless the requested type is assignable from
     * CLSCompliantAttribute, then new CLSCompliantAttribute(false) for paramBoolean false or
     * Boxer.Box(true) for true.
     */
    public Object[] typeCustomAttribs(Type paramAttributable, boolean paramBoolean)
    {
      Object[] arr = new Object[1];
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
      // The base type string must keep naming SeriesData to match the extends clause.
      addTypeData("brateBex.Highcharts.SeriesDataXY", "brateBex", 1, "typeCustomAttribs", null, null);
      addBaseType("brateBex.Highcharts.SeriesData");
    }
    
    public void createConstructorData()
    {
      GenericParameterType[] genericParams = null;
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[1], genericParams);
    }
    
    public Object[] propAttr_59(Type paramAttributable, boolean paramBoolean)
    {
      Object[] arr = new Object[1];
      // Mirrors typeCustomAttribs for Required: the slot stays null unless the requested type is
      // assignable from Required, then holds a new Required for paramBoolean false or
      // Boxer.Box(true) for true. propAttr_60 does the same for y.
      if (paramAttributable.IsAssignableFrom(requiredType == null ? requiredType = Type.GetType("brateBex.Highcharts.Required", true) : requiredType))
      {
        if (!paramBoolean)
        {
          arr[0] = new Required();
        }
        else if (paramAttributable != null)
        {
          arr[0] = clr.compiler.Boxer.Box(true);
        }
      }
      return arr;
    }
    
    public void createPropertyData()
    {
      // Links x to propAttr_59 and y to propAttr_60 by name, so these strings change with any
      // method rename.
      addPropertyData("x", "System.Object", 0, "get_x", "set_x", null, "propAttr_59");
      addPropertyData("y", "System.Object", 0, "get_y", "set_y", null, "propAttr_60");
    }
    
    public Object[] propAttr_60(Type paramAttributable, boolean paramBoolean)
    {
      Object[] arr = new Object[1];
      if (paramAttributable.IsAssignableFrom(requiredType == null ? requiredType = Type.GetType("brateBex.Highcharts.Required", true) : requiredType))
      {
        if (!paramBoolean)
        {
          arr[0] = new Required();
        }
        else if (paramAttributable != null)
        {
          arr[0] = clr.compiler.Boxer.Box(true);
        }
      }
      return arr;
    }
    
    public void createFieldData()
    {
      addFieldData("_x", "_x", "System.Object", 1, null);
      addFieldData("_y", "_y", "System.Object", 1, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      // Order get_x, set_x, get_y, set_y gives the positions 0 to 3 that createMethodData passes
      // as each method's last argument.
      return new String[] { "get_x", "set_x", "get_y", "set_y" };
    }
    
    protected MethodData[] createMethodData(String methodName)
    {
      // Returns one MethodData per known accessor name and null for anything else; setters carry a
      // leading null entry before the value parameter.
      if (methodName.equals("get_x"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_x", "get_x", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Object", 0, 0, arrgpt) }, arrgpt, 0, 0, 0) };
      }
      if (methodName.equals("get_y"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_y", "get_y", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Object", 0, 0, arrgpt) }, arrgpt, 0, 0, 2) };
      }
      if (methodName.equals("set_x"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("set_x", "set_x", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Object", 1, 0, arrgpt) }, arrgpt, 0, 0, 1) };
      }
      if (methodName.equals("set_y"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("set_y", "set_y", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Object", 1, 0, arrgpt) }, arrgpt, 0, 0, 3) };
      }
      return null;
    }
  }
}
