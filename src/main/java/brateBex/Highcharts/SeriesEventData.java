/*
 * Holds three series event settings: a raw List_1 for click and two String arrays for areaDrawn
 * and areaCleared. Each is exposed through a get_/set_ pair that neither validates nor copies its
 * value. The nested __Attrib describes the type by string names: the type and its base, one
 * constructor, three properties, three backing fields and one descriptor per accessor. Those
 * literals must stay in step with the Java members they name. _GetType returns the shared __Attrib
 * instance, and writeObject serializes the fields and then signals the end of serialization.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class SeriesEventData extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Fills the thisClass cache on first use, then compares it with the runtime class. It returns
     * __Attrib._INSTANCE only when the object is exactly SeriesEventData; an instance of any
     * subclass gets null, so a subclass needs its own override to report metadata.
     */
    public Type _GetType() throws ClassNotFoundException
    {
        return (thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SeriesEventData")) : thisClass) != this.getClass() ? null : __Attrib._INSTANCE;
    }
    /**
     * Holds SeriesEventData's Class object, which both _GetType and writeObject fill lazily. The
     * first of them to run performs the Class.forName lookup, and every later call reuses the
     * cached value.
     */
    private static Class thisClass;
    /**
     * The metadata below describes this field as a list of strings, but the Java type is a raw
     * List_1, so set_click stores any List_1 it is given.
     */
    private List_1 _click;
    private String[] _areaDrawn;
    private String[] _areaCleared;
    
    /**
     * serialVersionUID and versionSignature carry the same values in every class of this package
     * shown here, and each nested __Attrib repeats versionSignature. Changing one of them without
     * the others makes them disagree.
     */
    @SuppressWarnings("hiding") 
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Sets all three fields to null, so until a setter runs each getter returns null, not an empty
     * list or array.
     */
    public SeriesEventData() 
    {
        super();
        _click = null;
        _areaDrawn = null;
        _areaCleared = null;
    }
    
    public final List_1 get_click()
    {
        
        return this._click;
    }
    /**
     * Stores the caller's reference as is, null included. Later changes to that list through the
     * caller are therefore visible through get_click.
     */
    public final void set_click(List_1 value)
    {
        
        this._click = value;
    }
    public final String[] get_areaDrawn()
    {
        
        return this._areaDrawn;
    }
    /**
     * Keeps the passed array itself, not a copy, so writes to its elements by the caller show up
     * in get_areaDrawn.
     */
    public final void set_areaDrawn(String[] value)
    {
        
        this._areaDrawn = value;
    }
    public final String[] get_areaCleared()
    {
        
        return this._areaCleared;
    }
    public final void set_areaCleared(String[] value)
    {
        
        this._areaCleared = value;
    }
    /**
     * Private serialization hook. It writes the fields first with defaultWriteObject and then
     * reports the end of serialization to FormatterServices, passing this class's Class object
     * resolved as in _GetType. The method declares no checked exceptions, so an IOException or
     * ClassNotFoundException leaves unchanged through rethrow.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.Highcharts.SeriesEventData")) : thisClass);
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    /**
     * Hands the typeable straight to the base constructor and assigns nothing itself. The three
     * fields still start out null by Java default.
     */
    public SeriesEventData(ITypeable typeable)
    {
        super(typeable);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast targets an erased type parameter, so it performs no check and the original
        // throwable propagates as is. No RuntimeException is ever returned; the return type only
        // lets callers write throw rethrow(ex).
        throw (T) thrown;
    }


    /**
     * Metadata for SeriesEventData; _GetType returns its single shared _INSTANCE. The create
     * methods register data through TypeInfo helpers using string names, so renaming a Java
     * accessor or field means editing the matching literals here.
     */
    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable
    {
        public final static __Attrib _INSTANCE = new __Attrib();
    
        @SuppressWarnings("hiding") 
        public static final long versionSignature = 1355918497L;

        public __Attrib() 
        {
        }
        
    
        /**
         * Lists the six accessors in a fixed order. Each accessor's index here equals the last
         * argument createMethodData passes for it; for example, set_areaDrawn sits at index 3 and
         * its descriptor ends with 3.
         */
        @Override 
        protected String[] GetNonPrivateMethodsNames() 
        {
            return new String[] 
                { 
                    "get_click", 
                    "set_click", 
                    "get_areaDrawn", 
                    "set_areaDrawn", 
                    "get_areaCleared", 
                    "set_areaCleared" 
                };
        }
    
    
    
        @Override 
        public void createTypeData() 
        {
            // Registers the full type name and namespace. The null in the fourth position, where
            // SeriesStates passes "typeCustomAttribs", names no custom attribute provider for this
            // type.
            addTypeData("brateBex.Highcharts.SeriesEventData", "brateBex",  1, null, null, null);
            // Mirrors the Java superclass system.Object.
            addBaseType("System.Object");
        }
    
        @Override 
        public void createConstructorData() 
        {
            // Describes only the parameterless constructor. Its parameter array holds just a null
            // slot 0, the same shape the setters use, and the ITypeable constructor gets no entry.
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
            // Each property ties a name and a type string to its getter and setter names. click is
            // described as a list of strings here, while the Java field is a raw List_1.
            addPropertyData
            (
                "click",  "System.Collections.Generic.List`1[System.String]", 0, 
                "get_click", 
                "set_click", 
                null, 
                null 
            );
            addPropertyData
            (
                "areaDrawn",  "System.String[]", 0, 
                "get_areaDrawn", 
                "set_areaDrawn", 
                null, 
                null 
            );
            addPropertyData
            (
                "areaCleared",  "System.String[]", 0, 
                "get_areaCleared", 
                "set_areaCleared", 
                null, 
                null 
            );
        }
        
    
        @Override 
        public void createFieldData() 
        {
            // Field entries repeat the private backing fields' names along with the same type
            // strings as the matching properties above.
            addFieldData
            (
                "_click", "_click",
           "System.Collections.Generic.List`1[System.String]",
                1, 
                null 
            );
            addFieldData
            (
                "_areaDrawn", "_areaDrawn",
           "System.String[]",
                1, 
                null 
            );
            addFieldData
            (
                "_areaCleared", "_areaCleared",
           "System.String[]",
                1, 
                null 
            );
        }
        
    
        @Override 
        protected MethodData[] createMethodData(String methodName) 
        {
            // Builds a descriptor when asked and compares the requested name against each literal
            // in turn with equals. A match yields a fresh one-element array; a name that matches
            // no branch falls through to the final null.
            if (methodName.equals("get_areacleared")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // In a getter descriptor, slot 0 of the parameter array is an unnamed entry
                // carrying the return type at position 0. The trailing 4 is get_areaCleared's
                // index in GetNonPrivateMethodsNames.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "get_areaCleared",
                    "get_areaCleared",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        createParameterInfo(null, "System.String[]", 0, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    4
                );
                return methodData;
            }
            if (methodName.equals("get_areadrawn")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // The trailing 2 matches get_areaDrawn's place, third, in the accessor name list.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "get_areaDrawn",
                    "get_areaDrawn",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        createParameterInfo(null, "System.String[]", 0, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    2
                );
                return methodData;
            }
            if (methodName.equals("get_click")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // The trailing 0 marks get_click as the first accessor in
                // GetNonPrivateMethodsNames.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "get_click",
                    "get_click",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        createParameterInfo(null, "System.Collections.Generic.List`1[System.String]", 0, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    0
                );
                return methodData;
            }
            if (methodName.equals("set_areacleared")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // In a setter descriptor, slot 0 is null and the named value parameter sits in
                // slot 1 with position 1. The trailing 5 is set_areaCleared's index, the last in
                // the name list.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "set_areaCleared",
                    "set_areaCleared",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        null,
                        createParameterInfo("value", "System.String[]", 1, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    5
                );
                return methodData;
            }
            if (methodName.equals("set_areadrawn")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "set_areaDrawn",
                    "set_areaDrawn",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        null,
                        createParameterInfo("value", "System.String[]", 1, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    3
                );
                return methodData;
            }
            if (methodName.equals("set_click")) 
            {
                MethodData[] methodData = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // The trailing 1 matches set_click's index, directly after get_click in the name
                // list.
                methodData[0] = TypeInfo.CreateMethodData
                (
                    "set_click",
                    "set_click",
                    2054, 
                    0, 
                    null, 
                    null, 
                    "", 
                    new ParameterInfo[] 
                    {
                        null,
                        createParameterInfo("value", "System.Collections.Generic.List`1[System.String]", 1, 0,  genericTypes),
                    }, 
                    // generic argument tokens
                    genericTypes, 
                    0, 
                    0, 
                    1
                );
                return methodData;
            }
            // Returns null rather than an empty array, so callers must check for null before
            // reading element 0.
            return null;
        }
    }

}
