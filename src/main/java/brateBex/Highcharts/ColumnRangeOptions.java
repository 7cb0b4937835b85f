/*
 * Declares a column-range series options type that, like ColumnOptions, extends BarOptions without
 * adding members, so all option state comes from the base class. It supplies default serialisation
 * with a FormatterServices end event, caching its Class in thisClass. Its __Attrib singleton
 * registers a parameterless constructor, BarOptions as base type and typeCustomAttribs as the
 * attribute source.
 */
package brateBex.Highcharts;

public class ColumnRangeOptions extends BarOptions implements clr.compiler.ITypeableImplementable, java.lang.Cloneable
{

    public ColumnRangeOptions()
        { super();

    }

    private void writeObject(java.io.ObjectOutputStream stream) 
    {
        try
        {
          stream.defaultWriteObject();
          system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.ColumnRangeOptions")) : thisClass);
        }
        catch (Throwable t)
        {
          // rethrow$ propagates any failure, checked or not, without a wrapping exception.
          throw rethrow$(t);
        }
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements java.lang.Cloneable
    {

        public static final ColumnRangeOptions.__Attrib _INSTANCE = new ColumnRangeOptions.__Attrib();
        public static final long versionSignature = 1355918497;

        private static system.Type compliantType = null;

        /**
         * compliantType is fetched once by name. The returned array always has length one, and its
         * slot stays null for attribute types unrelated to CLSCompliantAttribute.
         */
        public Object[] typeCustomAttribs(system.Type attribType, boolean inherited)
        {
            Object[] retVal = new Object[1];

            if (attribType.IsAssignableFrom(compliantType == null ? (compliantType = system.Type.GetType("System.CLSCompliantAttribute", true)) : compliantType))
            {
                if (!inherited)
                    retVal[0] = new system.CLSCompliantAttribute(false);
                else
                if (attribType != null)
                    retVal[0] = clr.compiler.Boxer.Box(true);
            }
            return retVal;
        }

        public void createTypeData()
        {
            this.addTypeData
            (
                "brateBex.Highcharts.ColumnRangeOptions", "brateBex", 1, "typeCustomAttribs", null, null
            );
            this.addBaseType("brateBex.Highcharts.BarOptions");
        }

        public void createConstructorData()
        {
            system.Reflection.ParameterInfo[] params0 = { null };
        this.addConstructorData(".ctor", 6150 , 0,  null, null, params0, null);
        }
    }
    // type info is only reported for this exact class, not for subclasses
    public system.Type _GetType() throws java.lang.ClassNotFoundException
     {
    return (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.Highcharts.ColumnRangeOptions")) : thisClass) == this.getClass() ? ColumnRangeOptions.__Attrib._INSTANCE : null;
     }
    public static final long serialVersionUID = 13303790;
    public static final long versionSignature = 1355918497;
    private static java.lang.Class thisClass;

    /**
     * Forwards to BarOptions with no further setup.
     */
    public ColumnRangeOptions(clr.compiler.ITypeable obj) { super(obj);}

    private static <T extends Throwable>RuntimeException rethrow$(Throwable t) throws T { throw (T)t; }
}
