/*
 * Holds one untyped value, originalName, on top of SeriesDataTreemapCell, and exposes it to a
 * runtime type system. The outer class pairs a private field with a getter and a setter. The
 * nested __Attrib singleton registers the type, its base type, constructor, property, field and
 * method metadata by name. It also reports the type-level CLSCompliant attribute. Serialization
 * writes the default fields and then calls FormatterServices.EndSerializationEvent.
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

public class SeriesDataTreemapCellDrill extends SeriesDataTreemapCell implements ITypeableImplementable, Cloneable {
    private static Class ownClass;
    /**
     * For an instance of this exact class it returns the shared __Attrib._INSTANCE; a subclass
     * instance that doesn't override this gets null.
     */
    public Type _GetType() throws ClassNotFoundException {
        return (ownClass == null ? ownClass = Class.forName("brateBex.Highcharts.SeriesDataTreemapCellDrill") : ownClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    public SeriesDataTreemapCellDrill() {
        super();
    _originalName = null;
    }
    private Object _originalName;
    public final Object get_originalName()  {
Object result;
    result = _originalName;
    return result;
    }
    public final void set_originalName(Object value) {
        // The field stores the result of GetObjectValue, so a getter call may return a different
        // object from the one that was set.
        _originalName = RuntimeHelpers.GetObjectValue(value);
    }
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
/**
 * Writes default fields first, then signals the end of serialization for this class; every
 * Throwable escapes unchanged through rethrow.
 */
private void writeObject(ObjectOutputStream s) {
        try{
        s.defaultWriteObject();
        FormatterServices.EndSerializationEvent(this, s, ownClass == null ? ownClass = Class.forName("brateBex.Highcharts.SeriesDataTreemapCellDrill") : ownClass);} catch(Throwable th){
            throw rethrow(th);
        }
    }
    /**
     * The cast to the erased T is unchecked, so checked exceptions pass through without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
       throw (T)t;

    }
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final SeriesDataTreemapCellDrill.__Attrib _INSTANCE = new SeriesDataTreemapCellDrill.__Attrib();
        public static final long versionSignature = 1355918497L;
        private static Type compliantAttributeType;
        public Object[] typeCustomAttribs(Type attType, boolean inherit)  {
Object[] ca = new Object[1];
// The slot is filled only when attType accepts CLSCompliantAttribute: CLSCompliantAttribute(false)
// without inheritance, a boxed true with it, and null otherwise.
if (attType.IsAssignableFrom(compliantAttributeType == null ? (compliantAttributeType = Type.GetType("System.CLSCompliantAttribute", true)) : compliantAttributeType)) {
if (!inherit) ca[0] = new CLSCompliantAttribute(false);
else if (attType != null) ca[0] = Boxer.Box(true);
}
return ca;
        }

        public void createTypeData() {
            addTypeData("brateBex.Highcharts.SeriesDataTreemapCellDrill", "brateBex", 1, "typeCustomAttribs", null, null);
            addBaseType("brateBex.Highcharts.SeriesDataTreemapCell");
        }
        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[1], null);
        }
public void createPropertyData() {
            // The last argument is null here, so originalName registers no attribute method,
            // unlike the low and high properties of SeriesDataLowHigh.
            addPropertyData("originalName", "System.Object", 0, "get_originalName", "set_originalName", null, null);
        }
public void createFieldData() {
            addFieldData("_originalName", "_originalName", "System.Object", 1, null);
        }
        protected String[] GetNonPrivateMethodsNames()  {
            return new String[]{"get_originalName", "set_originalName"};
        }
        /**
         * Case labels are entirely lowercase, so only the lowercased form of a name finds a match.
         * The final argument gives the method's position in GetNonPrivateMethodsNames:
         * get_originalName 0, set_originalName 1.
         */
        protected MethodData[] createMethodData(String cmName)  {
 GenericParameterType[] types = null;
            switch(cmName) {
case "get_originalname":
{
    return new MethodData[]{CreateMethodData("get_originalName", "get_originalName", 2054, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Object", 0, 0, types)}, types, 0, 0, 0)};

}
case "set_originalname":
{
    return new MethodData[]{CreateMethodData("set_originalName", "set_originalName", 2054, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("value", "System.Object", 1, 0, types)}, types, 0, 0, 1)};

}
}
            // Names that match no label produce null.
            return null;
        }
    }
    public SeriesDataTreemapCellDrill(ITypeable childClass) {
        super(childClass);
    }
}
