/*
 * Holds the data for a single point, made of an untyped y value and two nullable booleans,
 * isIntermediateSum and isSum, and describes the class to a runtime type system. The nullable
 * booleans are Nullable_1 objects handled as values: getters hand out clones, and setters copy a
 * clone into the existing field object. InitStructFields and CloneStructFields keep these fields
 * as fresh or separate instances. The nested __Attrib singleton registers type, property, field
 * and method metadata by name and answers attribute queries.
 */
package brateBex.Highcharts;

import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.GenericParameterType;
import system.Nullable_1;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.ValueType;

public class SeriesDataWaterfall extends SeriesData implements ITypeableImplementable, Cloneable {
    private static Class ownClass;
    /**
     * Only an instance of exactly this class receives __Attrib._INSTANCE; instances of subclasses
     * get null.
     */
    public Type _GetType() throws ClassNotFoundException {
        return (ownClass == null ? ownClass = Class.forName("brateBex.Highcharts.SeriesDataWaterfall") : ownClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    public SeriesDataWaterfall() {
        super();
    _y = null;
    // Each nullable field starts as its own empty Nullable_1 typed as Nullable<Boolean>, so no two
    // objects share one.
    _isIntermediateSum = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
    _isSum = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
    }
    private Object _y;
    public final Object get_y()  {
Object result;
    result = _y;
    return result;
    }
    public final void set_y(Object value) {
        _y = RuntimeHelpers.GetObjectValue(value);
    }

    private Nullable_1 _isIntermediateSum;
    public final Nullable_1 get_isIntermediateSum() {
Nullable_1 result;
result = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
// The caller receives a clone, so changing the returned value never alters _isIntermediateSum;
// only the setter can.
result = (Nullable_1) ((ValueType) this._isIntermediateSum).__Clone__();
    return result;
    }
    /**
     * Copies a clone of value into the existing field object rather than replacing the reference,
     * so the caller keeps no link to the field; a null argument fails with NullPointerException at
     * the __Clone__ call.
     */
    public final void set_isIntermediateSum(Nullable_1 value) {
        ((ValueType) _isIntermediateSum).__Copy__((Nullable_1) ((ValueType) value).__Clone__());
    }

    private Nullable_1 _isSum;
    public final Nullable_1 get_isSum() {
Nullable_1 result;
result = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
// Returns a clone for the same reason as get_isIntermediateSum, keeping _isSum private to this
// object.
result = (Nullable_1) ((ValueType) this._isSum).__Clone__();
    return result;
    }
    /**
     * Like set_isIntermediateSum, this copies in a clone, and a null argument throws at __Clone__.
     */
    public final void set_isSum(Nullable_1 value) {
        ((ValueType) _isSum).__Copy__((Nullable_1) ((ValueType) value).__Clone__());
    }
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
/**
 * Default fields are written before EndSerializationEvent; any failure is rethrown as is.
 */
private void writeObject(ObjectOutputStream s) {
        try{
        s.defaultWriteObject();
        FormatterServices.EndSerializationEvent(this, s, ownClass == null ? ownClass = Class.forName("brateBex.Highcharts.SeriesDataWaterfall") : ownClass);} catch(Throwable th){
            throw rethrow(th);
        }
    }
    /**
     * The erased generic cast lets checked throwables leave without a throws clause; callers use
     * "throw rethrow(th)" so the compiler sees the exit.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
       throw (T)t;

    }
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final SeriesDataWaterfall.__Attrib _INSTANCE = new SeriesDataWaterfall.__Attrib();
        public static final long versionSignature = 1355918497L;
        private static Type compliantAttributeType;
        public Object[] typeCustomAttribs(Type attType, boolean inherit)  {
Object[] ca = new Object[1];
// The result holds CLSCompliantAttribute(false) without inheritance, a boxed true with it, or null
// when attType can't accept that attribute.
if (attType.IsAssignableFrom(compliantAttributeType == null ? (compliantAttributeType = Type.GetType("System.CLSCompliantAttribute", true)) : compliantAttributeType)) {
if (!inherit) ca[0] = new CLSCompliantAttribute(false);
else if (attType != null) ca[0] = Boxer.Box(true);
}
return ca;
        }

        public void createTypeData() {
            addTypeData("brateBex.Highcharts.SeriesDataWaterfall", "brateBex", 1, "typeCustomAttribs", null, null);
            addBaseType("brateBex.Highcharts.SeriesData");
        }
        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[1], null);
        }
public void createPropertyData() {
            addPropertyData("y", "System.Object", 0, "get_y", "set_y", null, null);
            // The type names given here must match the ones used in
            // GenericHelper.GetResolvableType and createFieldData, so that the property and its
            // backing field describe the same Nullable<Boolean>.
            addPropertyData("isIntermediateSum", "System.Nullable`1[System.Boolean]", 0, "get_isIntermediateSum", "set_isIntermediateSum", null, null);
            addPropertyData("isSum", "System.Nullable`1[System.Boolean]", 0, "get_isSum", "set_isSum", null, null);
        }
public void createFieldData() {
            addFieldData("_y", "_y", "System.Object", 1, null);
            addFieldData("_isIntermediateSum", "_isIntermediateSum", "System.Nullable`1[System.Boolean]", 1, null);
            addFieldData("_isSum", "_isSum", "System.Nullable`1[System.Boolean]", 1, null);
        }
        public void createReflectionCache() {
        InitReflectionCache(1, 0);
        }
        protected String[] GetNonPrivateMethodsNames()  {
            return new String[]{"get_y", "set_y", "get_isIntermediateSum", "set_isIntermediateSum", "get_isSum", "set_isSum"};
        }
        /**
         * Labels are lowercased method names, and only that form matches. The final argument
         * follows GetNonPrivateMethodsNames: get_y 0, set_y 1, get_isIntermediateSum 2,
         * set_isIntermediateSum 3, get_isSum 4, set_isSum 5.
         */
        protected MethodData[] createMethodData(String cmName)  {
 GenericParameterType[] types = null;
            switch(cmName) {
case "get_isintermediatesum":
{
    return new MethodData[]{CreateMethodData("get_isIntermediateSum", "get_isIntermediateSum", 2054, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Nullable`1[System.Boolean]", 0, 0, types)}, types, 0, 0, 2)};

}
case "get_issum":
{
    return new MethodData[]{CreateMethodData("get_isSum", "get_isSum", 2054, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Nullable`1[System.Boolean]", 0, 0, types)}, types, 0, 0, 4)};

}
case "get_y":
{
    return new MethodData[]{CreateMethodData("get_y", "get_y", 2054, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Object", 0, 0, types)}, types, 0, 0, 0)};

}
case "set_isintermediatesum":
{
    return new MethodData[]{CreateMethodData("set_isIntermediateSum", "set_isIntermediateSum", 2054, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("value", "System.Nullable`1[System.Boolean]", 1, 0, types)}, types, 0, 0, 3)};

}
case "set_issum":
{
    return new MethodData[]{CreateMethodData("set_isSum", "set_isSum", 2054, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("value", "System.Nullable`1[System.Boolean]", 1, 0, types)}, types, 0, 0, 5)};

}
case "set_y":
{
    return new MethodData[]{CreateMethodData("set_y", "set_y", 2054, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("value", "System.Object", 1, 0, types)}, types, 0, 0, 1)};

}
}
            // An unknown name yields null.
            return null;
        }
    }
    public SeriesDataWaterfall(ITypeable childClass) {
        super(childClass);
    }
    /**
     * Resets both nullable fields to fresh empty instances after the base class resets its own
     * fields.
     */
    protected void InitStructFields() {
        super.InitStructFields();
        this._isIntermediateSum = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
        this._isSum = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
    }
    /**
     * Runs after the base class's clone work and replaces each nullable field with its own clone,
     * so a copied object and its source never share a Nullable_1 and a set on one leaves the other
     * unchanged.
     */
    protected void CloneStructFields() {
        super.CloneStructFields();
        this._isIntermediateSum = (Nullable_1) ((ValueType) this._isIntermediateSum).__Clone__();
        this._isSum = (Nullable_1) ((ValueType) this._isSum).__Clone__();
    }
}
