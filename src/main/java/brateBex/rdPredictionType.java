/*
 * Represents a prediction kind as an integer-backed value type with named codes 0 to 5, Unknown
 * through TimeSeries. Each instance wraps one int in value__. The equality, copy, clone, hash and
 * boxing helpers all work on that int alone. __Attrib marks the type as an enum value type and
 * lists value__ plus the six named constants for runtime type queries.
 */
package brateBex;

import clr.System.ObjectStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.IClrInt;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.ValueType;

public class rdPredictionType extends system.Enum implements ITypeableImplementable, Cloneable, IClrInt
{
    public static final long versionSignature = 1355918497L;

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            this.addTypeData("brateBex.rdPredictionType", "brateBex", 0x00000101, null, null, null);
            this.addBaseType("System.Enum");
        }

        protected boolean IsValueTypeImpl()
        {
            return true;
        }

        protected boolean IsEnumImpl()
        {
            return true;
        }

        public void createFieldData()
        {
            // value__ is the storage field; the six further entries describe the named constants
            // whose int values are declared on the class below.
            this.addFieldData("value__", "value__", "System.Int32", 0x0606, null);
            this.addFieldData("Unknown", "Unknown", "brateBex.rdPredictionType", 0x8056, null);
            this.addFieldData("Classification", "Classification", "brateBex.rdPredictionType", 0x8056, null);
            this.addFieldData("Clustering", "Clustering", "brateBex.rdPredictionType", 0x8056, null);
            this.addFieldData("Forecast", "Forecast", "brateBex.rdPredictionType", 0x8056, null);
            this.addFieldData("Outliers", "Outliers", "brateBex.rdPredictionType", 0x8056, null);
            this.addFieldData("TimeSeries", "TimeSeries", "brateBex.rdPredictionType", 0x8056, null);
        }
    }

    /**
     * The current code; nothing limits it to 0 through 5, since the int constructor, setValue and
     * __Copy__ store any int.
     */
    public int value__;
    /**
     * Unknown is 0, the value a default-constructed or zero-initialised instance holds.
     */
    public static final int Unknown = 0;
    public static final int Classification = 1;
    public static final int Clustering = 2;
    public static final int Forecast = 3;
    public static final int Outliers = 4;
    public static final int TimeSeries = 5;
    private static Class cachedClass;
    public static final long serialVersionUID = 13303790L;

    private void writeObject(ObjectOutputStream s)
    {
        try
        {
            s.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, s, (cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictionType")) : cachedClass);
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    public Type _GetType() throws ClassNotFoundException
    {
        return ( ((cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictionType")) : cachedClass) != this.getClass() ) ? null : rdPredictionType.__Attrib._INSTANCE;
    }

    /**
     * Leaves value__ at Java's default of 0, which is Unknown.
     */
    public rdPredictionType()
    {
    }
    public rdPredictionType(int value)
    {
        this.value__ = value;
    }
    public void __ZeroInit__()
    {
        this.value__ = 0;
    }
    /**
     * True only for another rdPredictionType whose code Compare.cmp accepts against this one; null
     * or any other type gives false.
     */
    public boolean __Equals__(Object that)
    {
        if (that instanceof rdPredictionType)
        {
            if (Compare.cmp(this.value__, ((rdPredictionType)that).value__))
                 return true;
        }
        return false;
    }
    /**
     * Copies only the code; an argument that is not an rdPredictionType fails the cast with
     * ClassCastException.
     */
    public void __Copy__(Object that)
    {
        this.value__ = ((rdPredictionType)that).value__;
    }
    /**
     * Builds a new instance and copies the code into it, so changing the clone leaves this
     * instance untouched.
     */
    public Object __Clone__()
    {
        ValueType rtn;
        (rtn = new rdPredictionType()).__Copy__(this);
        return rtn;
    }
    /**
     * Hashes the boxed code, so instances holding the same code hash alike.
     */
    public int __GetHashCode__()
    {
        return ObjectStaticWrapper.hashCode(Boxer.Box(this.value__));
    }
    /**
     * Wraps a plain code, such as Outliers (4), in a new instance.
     */
    public static rdPredictionType Box(int v)
    {
        return new rdPredictionType(v);
    }
    public void setValue(int v)
    {
        this.value__ = v;
    }
    public int getValue()
    {
        return this.value__;
    }
    /**
     * Returns the code boxed as an object, unlike getValue, which returns the raw int.
     */
    public Object GetValue()
    {
        return Boxer.Box(this.value__);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
