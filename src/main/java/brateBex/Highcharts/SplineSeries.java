/*
 * A SplineOptions whose parameterless constructor sets the inherited type_ property to "spline",
 * the only value it adds. It carries its own _GetType, serialization hook and nested metadata
 * naming SplineOptions as the base. The metadata includes the same CLSCompliantAttribute provider
 * used by SplineOptions.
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

public class SplineSeries extends SplineOptions implements ITypeableImplementable, Cloneable
{
    public Type _GetType() throws ClassNotFoundException
    {
        // Returns SplineSeries's own metadata only when the runtime class is exactly SplineSeries;
        // a further subclass gets null.
        return (thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SplineSeries")) : thisClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    private static Class thisClass;
    
    @SuppressWarnings("hiding") 
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public SplineSeries() 
    {
        super();
        // Runs after super(), so "spline" replaces any type_ value set while the base constructors
        // ran.
        this.set_type_("spline");
    }
    
    /**
     * Because SplineOptions also declares a private writeObject, Java serialization calls that
     * hook first for the SplineOptions level and then this one. The end event therefore fires once
     * per level, with SplineSeries's Class last.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SplineSeries")) : thisClass);
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    /**
     * Unlike the parameterless constructor, this one does not call set_type_, so type_ is left as
     * the base constructors set it.
     */
    public SplineSeries(ITypeable typeable)
    {
        super(typeable);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public final static __Attrib _INSTANCE = new __Attrib();
    
        @SuppressWarnings("hiding") 
        public static final long versionSignature = 1355918497L;
        private static system.Type clsCompliantAttributeType = null;

        public __Attrib() 
        {
        }
        
    
        /**
         * Fills slot 0 of its one-element result only for CLSCompliantAttribute or a base of it.
         * It uses CLSCompliantAttribute(false) when inherit is false and a boxed true otherwise.
         */
        public Object[] typeCustomAttribs(Type elementType, boolean inherit) 
        {
            Object[] customAttributes = new Object[1];
            if (elementType.IsAssignableFrom(clsCompliantAttributeType==null ? (clsCompliantAttributeType = Type.GetType("System.CLSCompliantAttribute", true)): clsCompliantAttributeType)) 
            {
                if (!inherit) customAttributes[0] = new CLSCompliantAttribute(false);
                else if (elementType != null) customAttributes[0] = Boxer.Box(true);
            }
            return customAttributes;
        }
    
        @Override 
        public void createTypeData() 
        {
            addTypeData("brateBex.Highcharts.SplineSeries", "brateBex",  1, "typeCustomAttribs", null, null);
            // Base type string matching the Java superclass SplineOptions.
            addBaseType("brateBex.Highcharts.SplineOptions");
        }
    
        @Override 
        public void createConstructorData() 
        {
            // Registers only the parameterless constructor, the one that sets type_ to "spline".
            addConstructorData
            (
                ".ctor", 
                6150, 
                0, 
                null, 
                null, 
                new ParameterInfo[] {
                null,
            }, 
                null
            );
        }
    }

}
