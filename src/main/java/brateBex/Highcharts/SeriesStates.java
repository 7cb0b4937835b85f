/*
 * Holds two SeriesState references, hover and select_, each behind a get_/set_ pair that stores
 * the value as given. The nested __Attrib registers the type's metadata by string names and links
 * the custom attribute provider typeCustomAttribs into the type data by name. That provider
 * reports a CLSCompliantAttribute when asked about that attribute type or one of its base types.
 * _GetType hands out the shared metadata only for exact SeriesStates instances, and writeObject
 * serializes the fields and then signals the end of serialization.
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
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class SeriesStates extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Caches the Class object in thisClass on the first call. It returns __Attrib._INSTANCE only
     * when the runtime class is exactly SeriesStates; a subclass instance gets null.
     */
    public Type _GetType() throws ClassNotFoundException
    {
        return (thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SeriesStates")) : thisClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    /**
     * Filled lazily by _GetType or writeObject, whichever runs first; after that, both reuse the
     * cached Class object without another lookup.
     */
    private static Class thisClass;
    /**
     * Both fields hold plain references, so the same SeriesState object can be set as both hover
     * and select_, and a change made through one is visible through the other.
     */
    private brateBex.Highcharts.SeriesState _hover;
    private brateBex.Highcharts.SeriesState _select_;
    
    @SuppressWarnings("hiding") 
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Sets both states to null, so the getters return null until a setter runs.
     */
    public SeriesStates() 
    {
        super();
        _hover = null;
        _select_ = null;
    }
    
    public final brateBex.Highcharts.SeriesState get_hover()
    {
        
        return this._hover;
    }
    public final void set_hover(brateBex.Highcharts.SeriesState value)
    {
        
        this._hover = value;
    }
    public final brateBex.Highcharts.SeriesState get_select_()
    {
        
        return this._select_;
    }
    public final void set_select_(brateBex.Highcharts.SeriesState value)
    {
        
        this._select_ = value;
    }
    /**
     * Private serialization hook. It writes hover and select_ with the default mechanism before
     * reporting the end of serialization to FormatterServices. Any failure, checked or not,
     * escapes through rethrow, because the method declares no exceptions.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SeriesStates")) : thisClass);
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    /**
     * Passes the typeable to the base constructor and assigns nothing, so both fields keep their
     * Java default of null.
     */
    public SeriesStates(ITypeable typeable)
    {
        super(typeable);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to the erased type parameter performs no check, so the original exception
        // object reaches the caller.
        throw (T) thrown;
    }


    /**
     * Metadata for SeriesStates, shared through _INSTANCE. Every accessor, property and field is
     * named here by a string literal that must match the Java member.
     */
    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable
    {
        public final static __Attrib _INSTANCE = new __Attrib();
    
        @SuppressWarnings("hiding") 
        public static final long versionSignature = 1355918497L;
        /**
         * Caches the System.CLSCompliantAttribute Type for typeCustomAttribs. The lookup passes
         * true as the throw-on-error flag, so a failed lookup throws instead of storing null.
         */
        private static system.Type clsCompliantAttributeType = null;

        public __Attrib() 
        {
        }
        
    
        @Override 
        protected String[] GetNonPrivateMethodsNames() 
        {
            // The order here sets each accessor's index, which createMethodData repeats as its
            // last argument; for example, get_select_ is at index 2.
            return new String[] 
                { 
                    "get_hover", 
                    "set_hover", 
                    "get_select_", 
                    "set_select_" 
                };
        }
    
    
        /**
         * Returns a one-element array on every path. Slot 0 is filled only when elementType can be
         * assigned from CLSCompliantAttribute, which holds for that attribute type itself or any
         * base of it. With inherit false the slot gets a CLSCompliantAttribute(false); with
         * inherit true it gets a boxed true. For example, asking for CLSCompliantAttribute with
         * inherit false yields [CLSCompliantAttribute(false)], while asking for an unrelated type
         * yields [null].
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
            // The fourth argument names typeCustomAttribs as a string, so renaming that method
            // requires changing this literal too.
            addTypeData("brateBex.Highcharts.SeriesStates", "brateBex",  1, "typeCustomAttribs", null, null);
            addBaseType("System.Object");
        }
    
        @Override 
        public void createConstructorData() 
        {
            // Only the parameterless constructor is described, with a single null slot in its
            // parameter array.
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
        
    
        @Override 
        public void createPropertyData() 
        {
            // Each call links a property name and type string to the accessor names registered in
            // GetNonPrivateMethodsNames.
            addPropertyData
            (
                "hover",  "brateBex.Highcharts.SeriesState", 0, 
                "get_hover", 
                "set_hover", 
                null, 
                null 
            );
            // The trailing underscore belongs to the registered property name and to both accessor
            // names, so lookups must use the exact spelling select_.
            addPropertyData
            (
                "select_",  "brateBex.Highcharts.SeriesState", 0, 
                "get_select_", 
                "set_select_", 
                null, 
                null 
            );
        }
        
    
        @Override 
        public void createFieldData() 
        {
            // Describes the two private backing fields, typed the same as their properties.
            addFieldData
            (
                "_hover", "_hover",
           "brateBex.Highcharts.SeriesState",
                1, 
                null 
            );
            addFieldData
            (
                "_select_", "_select_",
           "brateBex.Highcharts.SeriesState",
                1, 
                null 
            );
        }
        
    
        @Override 
        protected MethodData[] createMethodData(String methodName) 
        {
            // Compares the requested name with equals against each accessor name and builds a
            // one-element descriptor array for the match.
            if (methodName.equals("get_hover")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // Getter descriptor: slot 0 is an unnamed entry of the return type, and the
                // trailing 0 is get_hover's index in the name list.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "get_hover",
                    "get_hover",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        createParameterInfo(null, "brateBex.Highcharts.SeriesState", 0, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    0
                );
                return methodData;
            }
            if (methodName.equals("get_select_")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "get_select_",
                    "get_select_",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        createParameterInfo(null, "brateBex.Highcharts.SeriesState", 0, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    2
                );
                return methodData;
            }
            if (methodName.equals("set_hover")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // Setter descriptor: slot 0 is null and the value parameter sits in slot 1 at
                // position 1. The trailing 1 is set_hover's index.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "set_hover",
                    "set_hover",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        null,
                        createParameterInfo("value", "brateBex.Highcharts.SeriesState", 1, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    1
                );
                return methodData;
            }
            if (methodName.equals("set_select_")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "set_select_",
                    "set_select_",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        null,
                        createParameterInfo("value", "brateBex.Highcharts.SeriesState", 1, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    3
                );
                return methodData;
            }
            // An unmatched name yields null, not an empty array.
            return null;
        }
    }

}
