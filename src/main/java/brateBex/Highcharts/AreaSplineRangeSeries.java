/*
 * Defines a series type over AreaSplineRangeOptions holding one string, _type, which the default
 * constructor sets to "areasplinerange" and which is exposed as property type_. The nested
 * __Attrib singleton records that property, the accessors under the short names get_type_ and
 * set_type_, the backing field, the constructor and the base type, and maps each short name to the
 * mangled Java method here. Serialization writes the default fields, then raises the end event for
 * this class.
 */
package brateBex.Highcharts;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class AreaSplineRangeSeries extends AreaSplineRangeOptions implements ITypeableImplementable, Cloneable {

    /**
     * Null for instances made through the ITypeable constructor, which leaves it unassigned.
     */
    private String _type;

    /**
     * Independent of the parent's cache, filled on first use.
     */
    private static java.lang.Class thisClass; //Holds the type of this .class

    public Type _GetType() throws java.lang.ClassNotFoundException {
        // Overrides the parent so an exact AreaSplineRangeSeries receives its own descriptor
        // rather than null.
        return (thisClass == null ? thisClass = java.lang.Class.forName("brateBex.Highcharts.AreaSplineRangeSeries") : thisClass) == this.getClass() ? brateBex.Highcharts.AreaSplineRangeSeries.__Attrib._INSTANCE : null;
    }

    public AreaSplineRangeSeries() {
        super();

        // Assigned after super returns, so each default-built instance starts as
        // "areasplinerange".
        _type = "areasplinerange";
    }//end constructor

    /**
     * Mangled name must match the string recorded for get_type_ in createMethodData.
     */
    public  final String get_type_$LSystem_String$$$AreaSplineRangeSeries$$() {
        return _type;
    }//end getter

    /**
     * Stores whatever it is given, null included.
     */
    public final void set_type_$V$AreaSplineRangeSeries$LSystem_String$$$(String value) {
        _type = value;
    }//end setter

    private void writeObject(ObjectOutputStream s) {
        try {
            // Default fields first; if this fails the end event never runs and the exception
            // leaves unchecked.
            s.defaultWriteObject();

            FormatterServices.EndSerializationEvent(this, s, thisClass == null ? thisClass = java.lang.Class.forName("brateBex.Highcharts.AreaSplineRangeSeries") : thisClass);
        }catch(Throwable exc) { throw rethrowUnchecked(exc); }
    }//end method

    public AreaSplineRangeSeries(ITypeable typeable) {
        super(typeable);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns; the erased cast lets checked exceptions pass through writeObject.
        throw (T) thrown;
    }

        /**
         * Same fixed identity as the parent; changing it breaks loading earlier streams.
         */
        public static final long serialVersionUID = 13303790l;
        public static final long versionSignature = 1355918497l;

    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final brateBex.Highcharts.AreaSplineRangeSeries.__Attrib _INSTANCE = new brateBex.Highcharts.AreaSplineRangeSeries.__Attrib();
        public static final long versionSignature = 1355918497l;

        private static Type clsCompliantType;
            public Object[] typeCustomAttribs(Type __requestedAttribType, boolean inherit) {
                Object[] typeCAttribs = new Object[1];
                // The slot is filled only for requests assignable from CLSCompliantAttribute, as
                // CLSCompliantAttribute(false) when inherit is false or a boxed true when true;
                // any other type yields one null entry.
                if (__requestedAttribType.IsAssignableFrom(clsCompliantType == null ? clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true) : clsCompliantType)) {
                    if (inherit == false)
                        typeCAttribs [0] = new CLSCompliantAttribute(false);
                    else if (__requestedAttribType != null)
                        typeCAttribs [0] = Boxer.Box(true);
                }//end if
                return typeCAttribs;
            }//end method

        /**
         * Every name here must have a branch in createMethodData, or lookups for it return null.
         */
        protected String[] GetNonPrivateMethodsNames() {
            return new String[] {
                "get_type_",
                "set_type_"
            };
        }

        /**
         * Exact, case-sensitive match on the short name: one MethodData for get_type_ or
         * set_type_, null otherwise.
         */
        protected MethodData[] createMethodData(String methodName) {
            if (methodName.equals("get_type_")) {
                // Getter: one unnamed System.String parameter entry.
                return new MethodData[]{
                    CreateMethodData("get_type_", "get_type_$LSystem_String$$$AreaSplineRangeSeries$$", 2182, 0, null, null, "", 
                                    new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 0)
                };

            }//end if

            if (methodName.equals("set_type_")) {
                // Setter: a null first slot, then value at position 1.
                return new MethodData[]{
                    CreateMethodData("set_type_", "set_type_$V$AreaSplineRangeSeries$LSystem_String$$$", 2182, 0, null, null, "", 
                                    new ParameterInfo[] {null,
                                        createParameterInfo("value", "System.String", 1, 0, null)}, null, 0, 0, 1)
                };

            }//end if

            return null;
        }

        public void createPropertyData() {
            // Binds property type_ to the accessor names listed above.
            addPropertyData("type_", "System.String", 0, "get_type_", "set_type_", null, null);
        }

        public void createFieldData() {
            // Registers the field under its Java name _type.
            addFieldData("_type", "_type", "System.String", 1, null);
        }

        public void createTypeData() {
            addTypeData("brateBex.Highcharts.AreaSplineRangeSeries", "brateBex", 1, "typeCustomAttribs", null, null);
            // Records AreaSplineRangeOptions as base, matching the Java superclass.
            addBaseType("brateBex.Highcharts.AreaSplineRangeOptions");
        }

        public void createConstructorData() {
            // One constructor entry whose parameter array is a single null slot.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        }
    }
}//end class
