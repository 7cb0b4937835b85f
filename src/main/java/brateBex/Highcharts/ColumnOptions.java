/*
 * Declares a column-series options type that adds no members to BarOptions and supplies only the
 * hooks its base types use. Serialisation uses default Java serialisation followed by the
 * FormatterServices end event. The __Attrib metadata singleton names BarOptions as the base,
 * registers a parameterless constructor and answers CLSCompliantAttribute queries through
 * typeCustomAttribs.
 */
package brateBex.Highcharts;

public class ColumnOptions extends BarOptions implements clr.compiler.ITypeableImplementable, java.lang.Cloneable
{

    public ColumnOptions()
        { super();

    }

    private void writeObject(java.io.ObjectOutputStream stream) 
    {
        try
        {
          stream.defaultWriteObject();
          system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.ColumnOptions")) : thisClass);
        }
        catch (Throwable t)
        {
          // Checked exceptions from serialisation or Class.forName are rethrown unwrapped.
          throw rethrow$(t);
        }
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements java.lang.Cloneable
    {

        public static final ColumnOptions.__Attrib _INSTANCE = new ColumnOptions.__Attrib();
        public static final long versionSignature = 1355918497;

        private static system.Type compliantType = null;

        /**
         * Returns one slot, filled only when attribType accepts CLSCompliantAttribute: a
         * CLSCompliantAttribute(false) for a direct query or a boxed true for an inherited one.
         * Otherwise the slot holds null.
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
                "brateBex.Highcharts.ColumnOptions", "brateBex", 1, "typeCustomAttribs", null, null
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
    // A subclass instance gets null here unless that subclass overrides _GetType.
    return (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.Highcharts.ColumnOptions")) : thisClass) == this.getClass() ? ColumnOptions.__Attrib._INSTANCE : null;
     }
    public static final long serialVersionUID = 13303790;
    public static final long versionSignature = 1355918497;
    private static java.lang.Class thisClass;

    public ColumnOptions(clr.compiler.ITypeable obj) { super(obj);}

    private static <T extends Throwable>RuntimeException rethrow$(Throwable t) throws T { throw (T)t; }
}
