/*
 * Holds one chart label as an HTML string and an ExtendedCSSObject style; both are plain
 * references, stored and returned as given, and null after the no-argument constructor. The nested
 * __Attrib singleton describes the two properties, their backing fields and four accessors to a
 * reflection layer, and _GetType returns it only for this exact class. writeObject serialises the
 * fields with default Java serialisation and then signals FormatterServices, caching the Class
 * object in thisClass.
 */
package brateBex.Highcharts;

public class ChartLabelItem extends system.Object implements clr.compiler.ITypeableImplementable, java.lang.Cloneable
{

    private String _html;
    public final String get_html()
    {
        return this._html;
    }

    public final void set_html(String value)
    {
        this._html = value;
    }

    private ExtendedCSSObject _style;
    /**
     * Returns the stored object itself, so changes made through it alter this label's style.
     */
    public final ExtendedCSSObject get_style()
    {
        return this._style;
    }

    public final void set_style(ExtendedCSSObject value)
    {
        this._style = value;
    }

    public ChartLabelItem()
        { super();
        this._html = null;
        this._style = null;

    }

    /**
     * After defaultWriteObject writes both fields, the end-of-serialisation event is raised for
     * this class; any Throwable, checked or not, leaves through rethrow$ unwrapped.
     */
    private void writeObject(java.io.ObjectOutputStream stream) 
    {
        try
        {
          stream.defaultWriteObject();
          system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.ChartLabelItem")) : thisClass);
        }
        catch (Throwable t)
        {
          throw rethrow$(t);
        }
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements java.lang.Cloneable
    {

        public static final ChartLabelItem.__Attrib _INSTANCE = new ChartLabelItem.__Attrib();
        public static final long versionSignature = 1355918497;

        public void createTypeData()
        {
            // No attribute method name is passed here, unlike the types that answer
            // custom-attribute queries through typeCustomAttribs.
            this.addTypeData
            (
                "brateBex.Highcharts.ChartLabelItem", "brateBex", 1, null, null, null
            );
            this.addBaseType("System.Object");
        }

        public void createConstructorData()
        {
            system.Reflection.ParameterInfo[] params0 = { null };
        this.addConstructorData(".ctor", 6150 , 0,  null, null, params0, null);
        }
        public void createPropertyData()
        {
            this.addPropertyData("html", "System.String", 0, "get_html", "set_html", null, null);
            this.addPropertyData("style", "brateBex.Highcharts.ExtendedCSSObject", 0, "get_style", "set_style", null, null);
        }
        public void createFieldData()
        {
            this.addFieldData("_html", "_html", "System.String", 1, null);
            this.addFieldData("_style", "_style", "brateBex.Highcharts.ExtendedCSSObject", 1, null);
        }
        protected String[] GetNonPrivateMethodsNames()
        {
        // This order gives the indices used in createMethodData: get_html 0, set_html 1, get_style
        // 2, set_style 3.
        String[] typeFuncs = { "get_html", "set_html", "get_style", "set_style" };
            return typeFuncs;
        }
        /**
         * Matches the lowercase method name case-sensitively and returns one descriptor. Getters
         * put their return type in parameter slot 0, while setters leave slot 0 null and describe
         * value in slot 1. Unknown names return null.
         */
        protected clr.compiler.MethodData[] createMethodData(String methodName)
        {
            if (methodName.equals("get_html"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { this.createParameterInfo(null, "System.String", 0, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("get_html", "get_html", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(0));
            return tempData;
        }
            if (methodName.equals("get_style"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { this.createParameterInfo(null, "brateBex.Highcharts.ExtendedCSSObject", 0, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("get_style", "get_style", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(2));
            return tempData;
        }
            if (methodName.equals("set_html"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { null, this.createParameterInfo("value", "System.String", 1, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("set_html", "set_html", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(1));
            return tempData;
        }
            if (methodName.equals("set_style"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { null, this.createParameterInfo("value", "brateBex.Highcharts.ExtendedCSSObject", 1, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("set_style", "set_style", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(3));
            return tempData;
        }
            return null;
        }
    }
    // type info is only reported for this exact class, not for subclasses
    public system.Type _GetType() throws java.lang.ClassNotFoundException
     {
    // Callers get null for a subclass instance.
    return (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.Highcharts.ChartLabelItem")) : thisClass) == this.getClass() ? ChartLabelItem.__Attrib._INSTANCE : null;
     }
    public static final long serialVersionUID = 13303790;
    public static final long versionSignature = 1355918497;
    private static java.lang.Class thisClass;

    /**
     * Only forwards to the base constructor and does not assign _html or _style itself.
     */
    public ChartLabelItem(clr.compiler.ITypeable obj) { super(obj);}

    /**
     * Throws t as it is; the return type only lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable>RuntimeException rethrow$(Throwable t) throws T { throw (T)t; }
}
