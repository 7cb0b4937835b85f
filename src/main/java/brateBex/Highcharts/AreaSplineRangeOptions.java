/*
 * Declares an options type directly over AreaOptions, not over AreaSplineOptions, that adds only a
 * type description and serialization hook. _GetType hands out the nested __Attrib singleton, which
 * records the name, namespace, base type, constructor entry and attribute callback. writeObject
 * writes the default fields and then raises the end-of-serialization event for this exact class,
 * and AreaSplineRangeSeries builds on it.
 */
package brateBex.Highcharts;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class AreaSplineRangeOptions extends AreaOptions implements ITypeableImplementable, Cloneable {

    /**
     * Resolved by the first call that finds it null and reused afterwards.
     */
    private static java.lang.Class thisClass; //Holds the type of this .class

    public Type _GetType() throws java.lang.ClassNotFoundException {
        // Only an exact AreaSplineRangeOptions gets the descriptor; AreaSplineRangeSeries
        // overrides this to avoid the null a subclass would get.
        return (thisClass == null ? thisClass = java.lang.Class.forName("brateBex.Highcharts.AreaSplineRangeOptions") : thisClass) == this.getClass() ? brateBex.Highcharts.AreaSplineRangeOptions.__Attrib._INSTANCE : null;
    }

    public AreaSplineRangeOptions() {
    }//end constructor

    /**
     * Any exception from the two steps is rethrown unchecked through rethrowUnchecked.
     */
    private void writeObject(ObjectOutputStream s) {
        try {
            s.defaultWriteObject();

            // Follows the default field write and names this class, not the runtime subclass.
            FormatterServices.EndSerializationEvent(this, s, thisClass == null ? thisClass = java.lang.Class.forName("brateBex.Highcharts.AreaSplineRangeOptions") : thisClass);
        }catch(Throwable exc) { throw rethrowUnchecked(exc); }
    }//end method

    public AreaSplineRangeOptions(ITypeable typeable) {
        super(typeable);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erased cast: the original throwable propagates as is and the method never returns.
        throw (T) thrown;
    }

        /**
         * Fixed identity shared with the rest of the hierarchy; altering it makes older streams
         * fail to load.
         */
        public static final long serialVersionUID = 13303790l;
        public static final long versionSignature = 1355918497l;

    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final brateBex.Highcharts.AreaSplineRangeOptions.__Attrib _INSTANCE = new brateBex.Highcharts.AreaSplineRangeOptions.__Attrib();
        public static final long versionSignature = 1355918497l;

        private static Type clsCompliantType;
            public Object[] typeCustomAttribs(Type __requestedAttribType, boolean inherit) {
                Object[] typeCAttribs = new Object[1];
                // Only requests assignable from CLSCompliantAttribute fill the slot, with
                // CLSCompliantAttribute(false) for inherit false and a boxed true for inherit
                // true; others get one null entry.
                if (__requestedAttribType.IsAssignableFrom(clsCompliantType == null ? clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true) : clsCompliantType)) {
                    if (inherit == false)
                        typeCAttribs [0] = new CLSCompliantAttribute(false);
                    else if (__requestedAttribType != null)
                        typeCAttribs [0] = Boxer.Box(true);
                }//end if
                return typeCAttribs;
            }//end method

        public void createTypeData() {
            // Base type registered here is AreaOptions, matching the extends clause.
            addTypeData("brateBex.Highcharts.AreaSplineRangeOptions", "brateBex", 1, "typeCustomAttribs", null, null);
            addBaseType("brateBex.Highcharts.AreaOptions");
        }

        public void createConstructorData() {
            // One constructor entry with a single null parameter slot.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        }
    }
}//end class
