/*
 * Declares an options type that adds nothing to AreaOptions beyond its own type description and
 * serialization hook. _GetType hands out the nested __Attrib singleton, which registers the type
 * name, namespace, base type, constructor entry and an attribute callback. writeObject writes the
 * default fields and then raises the end-of-serialization event for this exact class.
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

public class AreaRangeOptions extends AreaOptions implements ITypeableImplementable, Cloneable {

    /**
     * Filled by the first _GetType or writeObject call that finds it null; later calls reuse the
     * cached Class.
     */
    private static java.lang.Class thisClass; //Holds the type of this .class

    /**
     * Yields the descriptor only when the runtime class is exactly AreaRangeOptions; a subclass
     * instance reaching this method gets null, so each subclass supplies its own override.
     */
    public Type _GetType() throws java.lang.ClassNotFoundException {
        return (thisClass == null ? thisClass = java.lang.Class.forName("brateBex.Highcharts.AreaRangeOptions") : thisClass) == this.getClass() ? brateBex.Highcharts.AreaRangeOptions.__Attrib._INSTANCE : null;
    }

    public AreaRangeOptions() {
    }//end constructor

    /**
     * Any failure, including the checked IOException or ClassNotFoundException, leaves through
     * rethrowUnchecked, so no throws clause is needed.
     */
    private void writeObject(ObjectOutputStream s) {
        try {
            s.defaultWriteObject();

            // Runs only after the default field write succeeded, and names this class rather than
            // the runtime class.
            FormatterServices.EndSerializationEvent(this, s, thisClass == null ? thisClass = java.lang.Class.forName("brateBex.Highcharts.AreaRangeOptions") : thisClass);
        }catch(Throwable exc) { throw rethrowUnchecked(exc); }
    }//end method

    public AreaRangeOptions(ITypeable typeable) {
        super(typeable);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the method
        // never returns, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

        /**
         * Fixed stream identity shared by every class here; changing it makes previously written
         * streams fail to load.
         */
        public static final long serialVersionUID = 13303790l;
        public static final long versionSignature = 1355918497l;

    /**
     * Singleton descriptor returned by _GetType; its create methods feed metadata to the TypeInfo
     * base.
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final brateBex.Highcharts.AreaRangeOptions.__Attrib _INSTANCE = new brateBex.Highcharts.AreaRangeOptions.__Attrib();
        public static final long versionSignature = 1355918497l;

        private static Type clsCompliantType;
            public Object[] typeCustomAttribs(Type __requestedAttribType, boolean inherit) {
                Object[] typeCAttribs = new Object[1];
                // The single slot is filled only when the requested type is assignable from
                // CLSCompliantAttribute, otherwise the array holds one null; inherit false gives
                // CLSCompliantAttribute(false), inherit true a boxed true.
                if (__requestedAttribType.IsAssignableFrom(clsCompliantType == null ? clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true) : clsCompliantType)) {
                    if (inherit == false)
                        typeCAttribs [0] = new CLSCompliantAttribute(false);
                    else if (__requestedAttribType != null)
                        typeCAttribs [0] = Boxer.Box(true);
                }//end if
                return typeCAttribs;
            }//end method

        public void createTypeData() {
            // Names typeCustomAttribs as the attribute callback, then records AreaOptions as the
            // one base type, matching the Java superclass.
            addTypeData("brateBex.Highcharts.AreaRangeOptions", "brateBex", 1, "typeCustomAttribs", null, null);
            addBaseType("brateBex.Highcharts.AreaOptions");
        }

        public void createConstructorData() {
            // One constructor entry whose parameter array holds only a null slot.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        }
    }
}//end class
