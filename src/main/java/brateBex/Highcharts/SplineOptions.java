/*
 * Adds no fields to PlotSeriesOptions. It supplies its own _GetType, serialization hook and nested
 * metadata, which name PlotSeriesOptions as the base type and typeCustomAttribs as the custom
 * attribute provider. Only the parameterless constructor is described in that metadata.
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

public class SplineOptions extends PlotSeriesOptions implements ITypeableImplementable, Cloneable
{
    /**
     * Returns this class's metadata only for exact SplineOptions instances. A SplineSeries object
     * gets null here and reports its type through SplineSeries's own override.
     */
    public Type _GetType() throws ClassNotFoundException
    {
        return (thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SplineOptions")) : thisClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    private static Class thisClass;
    
    @SuppressWarnings("hiding") 
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public SplineOptions() 
    {
        super();
    }
    
    /**
     * Runs for the SplineOptions level of an object being serialized. It default-writes the fields
     * declared at this level, of which there are none, and then reports the end event with
     * SplineOptions's Class object.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SplineOptions")) : thisClass);
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    /**
     * Forwards the typeable to PlotSeriesOptions and adds no work of its own.
     */
    public SplineOptions(ITypeable typeable)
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
         * Always returns a one-element array. It holds a CLSCompliantAttribute(false) with inherit
         * false, or a boxed true with inherit true, only when elementType can be assigned from the
         * CLSCompliantAttribute type; otherwise it holds null.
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
            // "typeCustomAttribs" must match the method name above, since the provider is linked
            // by this string.
            addTypeData("brateBex.Highcharts.SplineOptions", "brateBex",  1, "typeCustomAttribs", null, null);
            // Mirrors the Java superclass and must follow it if the extends clause changes.
            addBaseType("brateBex.Highcharts.PlotSeriesOptions");
        }
    
        @Override 
        public void createConstructorData() 
        {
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
