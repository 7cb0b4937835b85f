/*
 * Holds two untyped values, low and high, and describes this class to a runtime type system. The
 * values live in private fields behind getter and setter pairs, and each setter stores the result
 * of RuntimeHelpers.GetObjectValue. The nested __Attrib singleton registers the type's metadata by
 * name: type, base type, constructor, properties, fields and per-method data. It also answers
 * attribute queries for the type and for each property. _GetType hands out that singleton, and
 * writeObject writes the default fields before signalling the end of serialization.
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

public class SeriesDataLowHigh extends SeriesData implements ITypeableImplementable, Cloneable {
    /**
     * Caches this exact Class, looked up by name on first use by either _GetType or writeObject;
     * concurrent first uses both store the same Class object.
     */
    private static Class ownClass;
    public Type _GetType() throws ClassNotFoundException {
        // The identity check against getClass() means an instance of a subclass gets null here
        // unless the subclass overrides this method.
        return (ownClass == null ? ownClass = Class.forName("brateBex.Highcharts.SeriesDataLowHigh") : ownClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    public SeriesDataLowHigh() {
        super();
    _low = null;
    _high = null;
    }
    private Object _low;
    public final Object get_low()  {
Object result;
    result = _low;
    return result;
    }
    public final void set_low(Object value) {
        // The field receives whatever GetObjectValue returns, not necessarily the argument object
        // itself; the same holds for set_high.
        _low = RuntimeHelpers.GetObjectValue(value);
    }

    private Object _high;
    public final Object get_high()  {
Object result;
    result = _high;
    return result;
    }
    public final void set_high(Object value) {
        _high = RuntimeHelpers.GetObjectValue(value);
    }
    /**
     * Java serialization compares this value when reading a stream, so changing it makes
     * previously written streams unreadable.
     */
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
/**
 * Default field data is written first, then EndSerializationEvent is told the stream and class;
 * any failure, including the checked one from Class.forName, leaves through rethrow unwrapped.
 */
private void writeObject(ObjectOutputStream s) {
        try{
        s.defaultWriteObject();
        FormatterServices.EndSerializationEvent(this, s, ownClass == null ? ownClass = Class.forName("brateBex.Highcharts.SeriesDataLowHigh") : ownClass);} catch(Throwable th){
            throw rethrow(th);
        }
    }
    /**
     * The unchecked cast to the erased T lets any Throwable, checked or not, propagate unchanged
     * without a throws clause; the RuntimeException return type only allows callers to write
     * "throw rethrow(th)", and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
       throw (T)t;

    }
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final SeriesDataLowHigh.__Attrib _INSTANCE = new SeriesDataLowHigh.__Attrib();
        public static final long versionSignature = 1355918497L;
        private static Type compliantAttributeType;
        private static Type requiredAttributeType;
        public Object[] typeCustomAttribs(Type attType, boolean inherit)  {
// Returns a one-element array whose slot stays null unless attType can accept
// CLSCompliantAttribute: with inherit false it holds CLSCompliantAttribute(false), otherwise a
// boxed true; an unrelated attType yields [null].
Object[] ca = new Object[1];
if (attType.IsAssignableFrom(compliantAttributeType == null ? (compliantAttributeType = Type.GetType("System.CLSCompliantAttribute", true)) : compliantAttributeType)) {
if (!inherit) ca[0] = new CLSCompliantAttribute(false);
else if (attType != null) ca[0] = Boxer.Box(true);
}
return ca;
        }

        public void createTypeData() {
            // The string "typeCustomAttribs" names the attribute method above, so the two must
            // stay in step.
            addTypeData("brateBex.Highcharts.SeriesDataLowHigh", "brateBex", 1, "typeCustomAttribs", null, null);
            addBaseType("brateBex.Highcharts.SeriesData");
        }
        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[1], null);
        }
public Object[] propAttr_54(Type attType, boolean inherit)  {
// Same shape as typeCustomAttribs but for Required; addPropertyData links this method to the low
// property by its name, and propAttr_55 does the same for high.
Object[] ca = new Object[1];
if (attType.IsAssignableFrom(requiredAttributeType == null ? (requiredAttributeType = Type.GetType("brateBex.Highcharts.Required", true)) : requiredAttributeType)) {
if (!inherit) ca[0] = new Required();
else if (attType != null) ca[0] = Boxer.Box(true);
}
return ca;
}
public void createPropertyData() {
            addPropertyData("low", "System.Object", 0, "get_low", "set_low", null, "propAttr_54");
            addPropertyData("high", "System.Object", 0, "get_high", "set_high", null, "propAttr_55");
        }
public Object[] propAttr_55(Type attType, boolean inherit)  {
Object[] ca = new Object[1];
if (attType.IsAssignableFrom(requiredAttributeType == null ? (requiredAttributeType = Type.GetType("brateBex.Highcharts.Required", true)) : requiredAttributeType)) {
if (!inherit) ca[0] = new Required();
else if (attType != null) ca[0] = Boxer.Box(true);
}
return ca;
}
public void createFieldData() {
            addFieldData("_low", "_low", "System.Object", 1, null);
            addFieldData("_high", "_high", "System.Object", 1, null);
        }
        protected String[] GetNonPrivateMethodsNames()  {
            return new String[]{"get_low", "set_low", "get_high", "set_high"};
        }
        protected MethodData[] createMethodData(String cmName)  {
 GenericParameterType[] types = null;
            // Each case builds one MethodData whose first ParameterInfo, with a null name,
            // describes the return value; setters add a second entry named "value". The last
            // argument runs 0 to 3 in the order of GetNonPrivateMethodsNames: get_low 0, set_low
            // 1, get_high 2, set_high 3.
            switch(cmName) {
case "get_high":
{
    return new MethodData[]{CreateMethodData("get_high", "get_high", 2054, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Object", 0, 0, types)}, types, 0, 0, 2)};

}
case "get_low":
{
    return new MethodData[]{CreateMethodData("get_low", "get_low", 2054, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Object", 0, 0, types)}, types, 0, 0, 0)};

}
case "set_high":
{
    return new MethodData[]{CreateMethodData("set_high", "set_high", 2054, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("value", "System.Object", 1, 0, types)}, types, 0, 0, 3)};

}
case "set_low":
{
    return new MethodData[]{CreateMethodData("set_low", "set_low", 2054, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("value", "System.Object", 1, 0, types)}, types, 0, 0, 1)};

}
}
            // Any name without a case label gets null instead of method data.
            return null;
        }
    }
    /**
     * Unlike the no-argument constructor, this one assigns nothing itself; _low and _high keep
     * Java's default null.
     */
    public SeriesDataLowHigh(ITypeable childClass) {
        super(childClass);
    }
}
