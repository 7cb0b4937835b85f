/*
 * Holds the options of a gauge series that adds a marker value, marker fill and border colours and
 * a series border colour to GaugeOptions, and its no-argument constructor sets the series type to
 * "bulletgauge". The marker value is a nullable-double struct that callers never share: the getter
 * hands out a clone and the setter copies into the field, while InitStructFields and
 * CloneStructFields keep one struct per instance. The nested __Attrib singleton describes the same
 * members, by .NET-style type names, to a reflection layer, and _GetType returns it. Serialisation
 * goes through writeObject, which shares the lazily resolved thisClass with _GetType.
 */
package brateBex.Highcharts;

public class BulletGaugeSeries extends GaugeOptions implements clr.compiler.ITypeableImplementable, java.lang.Cloneable
{

    /**
     * The setter never reassigns this field and only overwrites it in place, so it must be
     * non-null before set_gaugeMarkerValue is first called; the no-argument constructor and
     * InitStructFields create it.
     */
    private system.Nullable_1 _gaugeMarkerValue;
    public final system.Nullable_1 get_gaugeMarkerValue()
    {
        // Returns a clone, so changing the returned struct leaves this series' marker value
        // unchanged.
        return (system.Nullable_1)this._gaugeMarkerValue.__Clone__();
    }

    /**
     * Cloning the argument first keeps the caller's struct separate from the stored one; a null
     * argument throws NullPointerException at value.__Clone__().
     */
    public final void set_gaugeMarkerValue(system.Nullable_1 value)
    {
        // value-type semantics: copy into the existing struct
        this._gaugeMarkerValue.__Copy__((system.Nullable_1)value.__Clone__());
    }

    /**
     * Stored and returned as given; null is allowed and is the value after construction, as for
     * the other two colour strings.
     */
    private String _gaugeMarkerColor;
    public final String get_gaugeMarkerColor()
    {
        return this._gaugeMarkerColor;
    }

    public final void set_gaugeMarkerColor(String value)
    {
        this._gaugeMarkerColor = value;
    }

    private String _gaugeMarkerBorderColor;
    public final String get_gaugeMarkerBorderColor()
    {
        return this._gaugeMarkerBorderColor;
    }

    public final void set_gaugeMarkerBorderColor(String value)
    {
        this._gaugeMarkerBorderColor = value;
    }

    private String _borderColor;
    public final String get_borderColor()
    {
        return this._borderColor;
    }

    public final void set_borderColor(String value)
    {
        this._borderColor = value;
    }

    /**
     * Leaves every colour null and gives the marker value a fresh Nullable struct typed for Double
     * before naming the series type through the inherited set_type_; the ITypeable constructor
     * does neither.
     */
    public BulletGaugeSeries()
        { super();
        this._gaugeMarkerValue = new system.Nullable_1 (clr.compiler.GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", BulletGaugeSeries.__Attrib._INSTANCE, 0));
        this._gaugeMarkerColor = null;
        this._gaugeMarkerBorderColor = null;
        this._borderColor = null;

        this.set_type_("bulletgauge");
    }

    /**
     * Called by Java serialisation: defaultWriteObject writes the non-transient fields, then
     * FormatterServices is told that serialisation of this class has ended.
     */
    private void writeObject(java.io.ObjectOutputStream stream) 
    {
        try
        {
          stream.defaultWriteObject();
          // thisClass is resolved by name once and then reused, here and in _GetType.
          system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.BulletGaugeSeries")) : thisClass);
        }
        catch (Throwable t)
        {
          // rethrow$ lets checked failures such as IOException or ClassNotFoundException leave
          // this method unwrapped, although it declares no throws clause.
          throw rethrow$(t);
        }
    }

    /**
     * Singleton metadata that describes this type, its constructor, properties, fields and methods
     * to a reflection layer; every entry is built from strings, so each string must match the Java
     * member it names.
     */
    public static class __Attrib extends clr.compiler.TypeInfo implements java.lang.Cloneable
    {

        public static final BulletGaugeSeries.__Attrib _INSTANCE = new BulletGaugeSeries.__Attrib();
        public static final long versionSignature = 1355918497;

        private static system.Type compliantType = null;

        /**
         * Answers a custom-attribute query with a one-element array: when attribType can be
         * assigned from CLSCompliantAttribute, the slot holds a CLSCompliantAttribute(false) for a
         * direct query or a boxed true for an inherited one, and for any other attribute type it
         * stays null. The CLSCompliantAttribute type is looked up once and cached in
         * compliantType.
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
            // Passes "typeCustomAttribs" by name, so renaming that method means changing this
            // string as well.
            this.addTypeData
            (
                "brateBex.Highcharts.BulletGaugeSeries", "brateBex", 1, "typeCustomAttribs", null, null
            );
            this.addBaseType("brateBex.Highcharts.GaugeOptions");
        }

        public void createConstructorData()
        {
            // Slot 0 of each parameter array carries the return type: getters fill it, while the
            // constructor and setters leave it null, and setters add their value parameter after
            // it.
            system.Reflection.ParameterInfo[] params0 = { null };
        this.addConstructorData(".ctor", 6150 , 0,  null, null, params0, null);
        }
        public void createPropertyData()
        {
            // Each entry pairs a .NET type name with getter and setter names; gaugeMarkerValue is
            // the only property declared as Nullable<Double>.
            this.addPropertyData("gaugeMarkerValue", "System.Nullable`1[System.Double]", 0, "get_gaugeMarkerValue", "set_gaugeMarkerValue", null, null);
            this.addPropertyData("gaugeMarkerColor", "System.String", 0, "get_gaugeMarkerColor", "set_gaugeMarkerColor", null, null);
            this.addPropertyData("gaugeMarkerBorderColor", "System.String", 0, "get_gaugeMarkerBorderColor", "set_gaugeMarkerBorderColor", null, null);
            this.addPropertyData("borderColor", "System.String", 0, "get_borderColor", "set_borderColor", null, null);
        }
        public void createFieldData()
        {
            // Fields are registered under their Java names, matching the private members above.
            this.addFieldData("_gaugeMarkerValue", "_gaugeMarkerValue", "System.Nullable`1[System.Double]", 1, null);
            this.addFieldData("_gaugeMarkerColor", "_gaugeMarkerColor", "System.String", 1, null);
            this.addFieldData("_gaugeMarkerBorderColor", "_gaugeMarkerBorderColor", "System.String", 1, null);
            this.addFieldData("_borderColor", "_borderColor", "System.String", 1, null);
        }
        public void createReflectionCache()
        {
        this.InitReflectionCache(1, 0);
        }
        protected String[] GetNonPrivateMethodsNames()
        {
        // This order fixes the index passed as the last argument in createMethodData:
        // get_gaugeMarkerValue is 0, its setter 1, and so on up to set_borderColor at 7.
        String[] typeFuncs = { "get_gaugeMarkerValue", "set_gaugeMarkerValue", "get_gaugeMarkerColor", "set_gaugeMarkerColor", "get_gaugeMarkerBorderColor", "set_gaugeMarkerBorderColor", "get_borderColor", "set_borderColor" };
            return typeFuncs;
        }
        /**
         * Matches the all-lowercase method name with case-sensitive equals and returns a
         * one-element array naming the real mixed-case method; "get_bordercolor" gives
         * get_borderColor with index 6, while "get_borderColor" or any unknown name falls through
         * to null.
         */
        protected clr.compiler.MethodData[] createMethodData(String methodName)
        {
            if (methodName.equals("get_bordercolor"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { this.createParameterInfo(null, "System.String", 0, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("get_borderColor", "get_borderColor", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(6));
            return tempData;
        }
            if (methodName.equals("get_gaugemarkerbordercolor"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { this.createParameterInfo(null, "System.String", 0, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("get_gaugeMarkerBorderColor", "get_gaugeMarkerBorderColor", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(4));
            return tempData;
        }
            if (methodName.equals("get_gaugemarkercolor"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { this.createParameterInfo(null, "System.String", 0, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("get_gaugeMarkerColor", "get_gaugeMarkerColor", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(2));
            return tempData;
        }
            if (methodName.equals("get_gaugemarkervalue"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { this.createParameterInfo(null, "System.Nullable`1[System.Double]", 0, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("get_gaugeMarkerValue", "get_gaugeMarkerValue", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(0));
            return tempData;
        }
            if (methodName.equals("set_bordercolor"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { null, this.createParameterInfo("value", "System.String", 1, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("set_borderColor", "set_borderColor", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(7));
            return tempData;
        }
            if (methodName.equals("set_gaugemarkerbordercolor"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { null, this.createParameterInfo("value", "System.String", 1, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("set_gaugeMarkerBorderColor", "set_gaugeMarkerBorderColor", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(5));
            return tempData;
        }
            if (methodName.equals("set_gaugemarkercolor"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { null, this.createParameterInfo("value", "System.String", 1, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("set_gaugeMarkerColor", "set_gaugeMarkerColor", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(3));
            return tempData;
        }
            if (methodName.equals("set_gaugemarkervalue"))
            {
            clr.compiler.MethodData[] tempData = new clr.compiler.MethodData[1];
            system.Reflection.ParameterInfo[] params0 = { null, this.createParameterInfo("value", "System.Nullable`1[System.Double]", 1, 0, null) };
            tempData[0] = clr.compiler.TypeInfo.CreateMethodData("set_gaugeMarkerValue", "set_gaugeMarkerValue", 2054, 0, null, null, "",  params0, null, 0, 0, (short)(1));
            return tempData;
        }
            return null;
        }
    }
    // type info is only reported for this exact class, not for subclasses
    public system.Type _GetType() throws java.lang.ClassNotFoundException
     {
    // Callers get null rather than an exception for a subclass instance.
    return (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.Highcharts.BulletGaugeSeries")) : thisClass) == this.getClass() ? BulletGaugeSeries.__Attrib._INSTANCE : null;
     }
    public static final long serialVersionUID = 13303790;
    public static final long versionSignature = 1355918497;
    private static java.lang.Class thisClass;

    /**
     * Only forwards to the base constructor; it does not itself create _gaugeMarkerValue or set
     * the series type.
     */
    public BulletGaugeSeries(clr.compiler.ITypeable obj) { super(obj);}

    /**
     * Base struct fields are set up first, then _gaugeMarkerValue gets a fresh Double-typed
     * Nullable, the same one the no-argument constructor builds.
     */
    protected void InitStructFields()
    {
    super.InitStructFields();
    this._gaugeMarkerValue = new system.Nullable_1 (clr.compiler.GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", BulletGaugeSeries.__Attrib._INSTANCE, 0));
    }
    /**
     * After a shallow copy the field would still point at the source's struct; replacing it with a
     * clone keeps each instance's marker value separate.
     */
    protected void CloneStructFields() 
    { 
    super.CloneStructFields();this._gaugeMarkerValue = (system.Nullable_1)this._gaugeMarkerValue.__Clone__();
    }

    /**
     * Throws t unchanged: the cast to T is unchecked and erased, so checked exceptions pass
     * without wrapping, and the RuntimeException return type only lets callers write throw
     * rethrow$(t); the method never returns.
     */
    private static <T extends Throwable>RuntimeException rethrow$(Throwable t) throws T { throw (T)t; }
}
