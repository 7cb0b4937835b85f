/*
 * Converts between rdPredictionType codes and their text names, with one static method for each
 * direction. EnumToString maps each named code to its name and anything else to the empty string.
 * StringToEnum maps an exact, case-sensitive name back to its code and otherwise gives Unknown.
 * __Attrib registers the type, its parameterless constructor and both methods, and writeObject and
 * _GetType share a lazily cached Class object.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class rdPredictionTypeString extends system.Object implements ITypeableImplementable, Cloneable
{
    public static final long versionSignature = 1355918497L;

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            this.addTypeData("brateBex.rdPredictionTypeString", "brateBex", 0x00000001, null, null, null);
            this.addBaseType("System.Object");
        }

        public void createConstructorData()
        {
            // The constructor takes no arguments, so only the null slot for position 0 appears.
            this.addConstructorData(".ctor", 0x1806, 0x00, null, null, new ParameterInfo[] { null }, null);
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[] { "EnumToString", "StringToEnum" };
        }

        protected MethodData [] createMethodData(String name)
        {
            // Names arrive lowercased; entry 0 of each parameter array carries the return type,
            // and unknown names give null.
            if (name.equals("enumtostring"))
                return new MethodData[] { CreateMethodData("EnumToString", "EnumToString", 0x0016, 0x00, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "System.String", 0, 0x00000000, null), this.createParameterInfo("ePredictionType", "brateBex.rdPredictionType", 1, 0x000000, null) }, null, 0x00, 0x00, 0x0000) };
            if (name.equals("stringtoenum"))
                return new MethodData[] { CreateMethodData("StringToEnum", "StringToEnum", 0x0016, 0x00, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "brateBex.rdPredictionType", 0, 0x00000000, null), this.createParameterInfo("sPredictionType", "System.String", 1, 0x000000, null) }, null, 0x00, 0x00, 0x0001) };
            return null;
        }
    }

    private static Class cachedClass;
    public static final long serialVersionUID = 13303790L;

    public rdPredictionTypeString()
    {
    }

    /**
     * Takes the raw int code, not an rdPredictionType instance. Example: 4 gives 'Outliers', while
     * Unknown (0) and codes outside 0 to 5, such as 9 or -1, give the empty string rather than
     * null.
     */
    public static String EnumToString(int ePredictionType)
    {
        String rtnString = null;

        switch (ePredictionType)
        {
            case rdPredictionType.Classification:
                rtnString = "Classification";
                break;
            case rdPredictionType.Clustering:
                rtnString = "Clustering";
                break;
            case rdPredictionType.Forecast:
                rtnString = "Forecast";
                break;
            case rdPredictionType.Outliers:
                rtnString = "Outliers";
                break;
            case rdPredictionType.TimeSeries:
                rtnString = "TimeSeries";
                break;
            // Unknown shares the default branch, so it has no name of its own.
            case rdPredictionType.Unknown:
            default:
                rtnString = "";
                break;
        }
        return rtnString;
    }

    /**
     * Each name is compared case-sensitively with text compare off, so 'outliers' or ' Outliers'
     * match nothing. The accepted names are exactly those EnumToString produces, so each named
     * code survives a round trip.
     */
    public static int StringToEnum(String sPredictionType)
    {
        // Starting from Unknown means any unmatched input returns code 0.
        int rtnPredictionType = rdPredictionType.Unknown;
        if (Operators.CompareString(sPredictionType, "Classification", false) == 0)
            rtnPredictionType = rdPredictionType.Classification;
        else if (Operators.CompareString(sPredictionType, "Clustering", false) == 0)
            rtnPredictionType = rdPredictionType.Clustering;
        else if (Operators.CompareString(sPredictionType, "Forecast", false) == 0)
            rtnPredictionType = rdPredictionType.Forecast;
        else if (Operators.CompareString(sPredictionType, "Outliers", false) == 0)
            rtnPredictionType = rdPredictionType.Outliers;
        else if (Operators.CompareString(sPredictionType, "TimeSeries", false) == 0)
            rtnPredictionType = rdPredictionType.TimeSeries;
        return rtnPredictionType;
    }

    private void writeObject(ObjectOutputStream s)
    {
        try
        {
            s.defaultWriteObject();
            // Default field serialization first, then the end-of-serialization signal with this
            // type's Class.
            FormatterServices.EndSerializationEvent(this, s, (cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictionTypeString")) : cachedClass);
        }
        catch (Throwable t)
        {
            // Checked exceptions from Class.forName or the stream pass through rethrow unchanged.
            throw rethrow(t);
        }
    }

    public Type _GetType() throws ClassNotFoundException
    {
        // The descriptor is returned only for an exact rdPredictionTypeString; subclass instances
        // get null.
        return ( ((cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictionTypeString")) : cachedClass) != this.getClass() ) ? null : rdPredictionTypeString.__Attrib._INSTANCE;
    }
    /**
     * Passes the ITypeable argument to the base constructor without further setup.
     */
    public rdPredictionTypeString(ITypeable dummy)
    {
        super(dummy);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        // The cast to T lets a checked exception propagate undeclared; the method never returns
        // normally.
        throw (T) t;
    }
}
