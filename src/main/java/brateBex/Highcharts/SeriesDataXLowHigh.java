/*
 * Holds three untyped values, x, low and high, in a SeriesData subclass, and describes that shape
 * to a type-metadata layer through the nested __Attrib. Callers read and write the values through
 * the get_/set_ pairs. __Attrib is a TypeInfo that registers the type, its SeriesData base, a
 * constructor, the three properties, their backing fields and the six accessors, each by name
 * strings kept equal to the members here. _GetType hands out the shared __Attrib instance, and the
 * attribute callbacks build CLSCompliantAttribute and Required values on request. Serialization
 * writes the fields by default and then reports the end of serialization to FormatterServices.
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

public class SeriesDataXLowHigh extends SeriesData implements ITypeableImplementable, Cloneable
{
  /**
   * Each field takes any object, null included, and null is also its starting value; no order
   * between low and high is checked by the setters.
   */
  private Object _x;
  private Object _low;
  private Object _high;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Loads and caches this class in the static thisClass on first call, then returns
    // __Attrib._INSTANCE only when the runtime class is exactly SeriesDataXLowHigh; an instance of
    // any subclass gets null here unless that subclass overrides _GetType.
    return (thisClass == null ? thisClass = Class.forName("brateBex.Highcharts.SeriesDataXLowHigh") : thisClass) != getClass() ? null : __Attrib._INSTANCE;
  }
  
  public SeriesDataXLowHigh()
  {
    // Assigning null repeats the field default; the ITypeable constructor below leaves the fields
    // at that same default.
    this._x = null;
    this._low = null;
    this._high = null;
  }
  
  public final Object get_x()
  {
    Object x = this._x;
    return x;
  }
  
  public final void set_x(Object value)
  {
    // Stores what RuntimeHelpers.GetObjectValue returns for the argument rather than the argument
    // reference itself; set_low and set_high do the same.
    this._x = RuntimeHelpers.GetObjectValue(value);
  }
  
  public final Object get_low()
  {
    Object low = this._low;
    return low;
  }
  
  public final void set_low(Object value)
  {
    this._low = RuntimeHelpers.GetObjectValue(value);
  }
  
  public final Object get_high()
  {
    Object high = this._high;
    return high;
  }
  
  public final void set_high(Object value)
  {
    this._high = RuntimeHelpers.GetObjectValue(value);
  }
  
  /**
   * Java serialization calls this hook; defaultWriteObject writes _x, _low and _high, and only
   * then is the end-of-serialization event raised for this class.
   */
  private void writeObject(ObjectOutputStream s)
  {
    try
    {
      s.defaultWriteObject();
      // Shares the lazily filled thisClass with _GetType, so whichever runs first performs the
      // Class.forName lookup.
      FormatterServices.EndSerializationEvent(this, s, thisClass == null ? thisClass = Class.forName("brateBex.Highcharts.SeriesDataXLowHigh") : thisClass);
    }
    catch (Throwable t)
    {
      // An IOException from defaultWriteObject or a ClassNotFoundException from Class.forName
      // leaves here unwrapped, because rethrow hides the checked type and this method declares
      // none.
      throw rethrow(t);
    }
  }
  
  public SeriesDataXLowHigh(ITypeable obj)
  {
    // All work goes to SeriesData(ITypeable); the three fields stay null.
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
    /**
     * Single shared metadata object, built when __Attrib is initialised and returned by _GetType.
     */
    public static final SeriesDataXLowHigh.__Attrib _INSTANCE = new SeriesDataXLowHigh.__Attrib();
    public static final long versionSignature = 1355918497L;
    /**
     * Each Type field is filled by Type.GetType on its first use and reused after that.
     */
    private static Type compliantAttributeType;
    private static Type requiredType;
    
    public __Attrib() {}
    
    public Object[] typeCustomAttribs(Type paramAttributable, boolean paramBoolean)
    {
      // Returns a one-element array whose slot stays null unless the asked-for type is assignable
      // from CLSCompliantAttribute; in that case paramBoolean false puts in new
      // CLSCompliantAttribute(false), and true puts in Boxer.Box(true).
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
      // Registers the type by full name under namespace brateBex with typeCustomAttribs as its
      // attribute callback; the base type string names SeriesData to agree with the extends
      // clause.
      addTypeData("brateBex.Highcharts.SeriesDataXLowHigh", "brateBex", 1, "typeCustomAttribs", null, null);
      addBaseType("brateBex.Highcharts.SeriesData");
    }
    
    public void createConstructorData()
    {
      GenericParameterType[] genericParams = null;
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[1], genericParams);
    }
    
    public Object[] propAttr_56(Type paramAttributable, boolean paramBoolean)
    {
      Object[] arr = new Object[1];
      // Same pattern as typeCustomAttribs, with Required in place of CLSCompliantAttribute: a new
      // Required when paramBoolean is false, Boxer.Box(true) when it is true. propAttr_57 and
      // propAttr_58 repeat it.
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
      // Ties each property to its getter, setter and attribute callback by string (x to
      // propAttr_56, low to propAttr_57, high to propAttr_58), so renaming any of those methods
      // means changing these strings too.
      addPropertyData("x", "System.Object", 0, "get_x", "set_x", null, "propAttr_56");
      addPropertyData("low", "System.Object", 0, "get_low", "set_low", null, "propAttr_57");
      addPropertyData("high", "System.Object", 0, "get_high", "set_high", null, "propAttr_58");
    }
    
    public Object[] propAttr_57(Type paramAttributable, boolean paramBoolean)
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
    
    public Object[] propAttr_58(Type paramAttributable, boolean paramBoolean)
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
      // Registers the three backing fields with the same System.Object type name as their
      // properties.
      addFieldData("_x", "_x", "System.Object", 1, null);
      addFieldData("_low", "_low", "System.Object", 1, null);
      addFieldData("_high", "_high", "System.Object", 1, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      // Lists the accessors in the order get_x, set_x, get_low, set_low, get_high, set_high; in
      // createMethodData the last argument for each method equals its position here, 0 to 5.
      return new String[] { "get_x", "set_x", "get_low", "set_low", "get_high", "set_high" };
    }
    
    protected MethodData[] createMethodData(String methodName)
    {
      // Answers one name at a time with a single-element array, and null for any other name.
      // Getters describe one unnamed System.Object entry; setters describe a null entry followed
      // by the System.Object parameter value.
      if (methodName.equals("get_high"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_high", "get_high", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Object", 0, 0, arrgpt) }, arrgpt, 0, 0, 4) };
      }
      if (methodName.equals("get_low"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_low", "get_low", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Object", 0, 0, arrgpt) }, arrgpt, 0, 0, 2) };
      }
      if (methodName.equals("get_x"))
      {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_x", "get_x", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Object", 0, 0, arrgpt) }, arrgpt, 0, 0, 0) };
      }
      if (methodName.equals("set_high")) {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("set_high", "set_high", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Object", 1, 0, arrgpt) }, arrgpt, 0, 0, 5) };
      }
      if (methodName.equals("set_low")) {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("set_low", "set_low", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Object", 1, 0, arrgpt) }, arrgpt, 0, 0, 3) };
      }
      if (methodName.equals("set_x")) {
        GenericParameterType[] arrgpt = null;
        return new MethodData[] { TypeInfo.CreateMethodData("set_x", "set_x", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Object", 1, 0, arrgpt) }, arrgpt, 0, 0, 1) };
      }
      return null;
    }
  }
}
