/*
 * Adds one rule for time-series output on top of rdPredictRScript: upper and lower bound columns
 * are kept together with the probability column that has the same base name.
 * IncludeProbabilityColumn checks that rule on lowercased names and passes every other case to the
 * base class. __Attrib registers descriptors for the type, its constructor and that method.
 * writeObject and _GetType share a lazily cached Class object.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdPredictTimeSeries extends rdPredictRScript implements ITypeableImplementable, Cloneable
{
    public static final long versionSignature = 1355918497L;

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            this.addTypeData("brateBex.rdPredictTimeSeries", "brateBex", 0x00000001, null, null, null);
            this.addBaseType("brateBex.rdPredictRScript");
        }

        public void createConstructorData()
        {
            this.addConstructorData(".ctor", 0x1806, 0x00, null, null, new ParameterInfo[] { null, this.createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0x000000, null), this.createParameterInfo("st", "brateBex.rdState", 2, 0x000000, null), this.createParameterInfo("dbug", "brateBex.rdDebug", 3, 0x000000, null) }, null);
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            // Only IncludeProbabilityColumn is listed; createMethodData matches its lowercase name
            // and returns null for anything else.
            return new String[] { "IncludeProbabilityColumn" };
        }

        protected MethodData [] createMethodData(String name)
        {
            if (name.equals("includeprobabilitycolumn"))
                return new MethodData[] { CreateMethodData("IncludeProbabilityColumn", "IncludeProbabilityColumn", 0x0244, 0x00, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "System.Boolean", 0, 0x00000000, null), this.createParameterInfo("sTargetDbColumnName", "System.String", 1, 0x000000, null), this.createParameterInfo("sProbabilityColumn", "System.String", 2, 0x000000, null), this.createParameterInfo("sPredictCaption", "System.String", 3, 0x000000, null) }, null, 0x00, 0x00, 0x0000) };
            return null;
        }
    }

    /**
     * Filled on first use by writeObject or _GetType via Class.forName.
     */
    private static Class cachedClass;
    public static final long serialVersionUID = 13303790L;

    public rdPredictTimeSeries(XmlElement eleProcedure, rdState st, rdDebug dbug)
    {
        super(eleProcedure, st, dbug);
    }

    /**
     * True for a bound column paired with the given probability column; otherwise the answer comes
     * from the base class, called with the original, not lowercased, arguments.
     */
    protected boolean IncludeProbabilityColumn(String sTargetDbColumnName, String sProbabilityColumn, String sPredictCaption)
    {
        boolean rtnIncludeColumn = false;

        // Lowercasing with the invariant culture makes the suffix and base-name checks
        // case-insensitive, so '_UpperBound' and '_upperbound' both match.
        String sLwrTargetDbColumnName = StringStaticWrapper.ToLowerInvariant(sTargetDbColumnName);
        String sLwrProbabilityColumn = StringStaticWrapper.ToLowerInvariant(sProbabilityColumn);
        // Bound columns belong to the probability column with the same base name
        if (StringStaticWrapper.get_Length(sLwrTargetDbColumnName) > "_upperbound".length()
                && (StringStaticWrapper.EndsWith(sLwrTargetDbColumnName, "_upperbound") || StringStaticWrapper.EndsWith(sLwrTargetDbColumnName, "_lowerbound"))
                && StringStaticWrapper.get_Length(sLwrProbabilityColumn) > "_Probability".length()
                && StringStaticWrapper.EndsWith(sLwrProbabilityColumn, "_probability")
                && Operators.CompareString(StringStaticWrapper.Substring(sLwrTargetDbColumnName, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(sLwrTargetDbColumnName), "_upperbound".length())),
                        StringStaticWrapper.Substring(sLwrProbabilityColumn, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(sLwrProbabilityColumn), "_Probability".length())), false) == 0)
        {
            // Example: 'Revenue_UpperBound' lowers to length 18, and removing 11 characters leaves
            // 'revenue'; 'Revenue_Probability' lowers to length 19, and removing 12 leaves
            // 'revenue'. The bases match, so the column is kept. Both bound suffixes are 11 long,
            // and '_Probability' has the same length as '_probability'.
            rtnIncludeColumn = true;
        }
        else
        {
            // Non-matching pairs, including a bound column whose base differs, fall through to the
            // base rules.
            rtnIncludeColumn = super.IncludeProbabilityColumn(sTargetDbColumnName, sProbabilityColumn, sPredictCaption);
        }
        return rtnIncludeColumn;
    }

    private void writeObject(ObjectOutputStream s)
    {
        try
        {
            s.defaultWriteObject();
            // Default field serialization first, then the end-of-serialization signal with this
            // type's Class.
            FormatterServices.EndSerializationEvent(this, s, (cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictTimeSeries")) : cachedClass);
        }
        catch (Throwable t)
        {
            // Checked exceptions leave unchanged through rethrow.
            throw rethrow(t);
        }
    }

    public Type _GetType() throws ClassNotFoundException
    {
        // The descriptor is returned only for an exact rdPredictTimeSeries; subclasses get null.
        return ( ((cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictTimeSeries")) : cachedClass) != this.getClass() ) ? null : rdPredictTimeSeries.__Attrib._INSTANCE;
    }
    /**
     * Forwards the ITypeable argument directly to the base constructor.
     */
    public rdPredictTimeSeries(ITypeable dummy)
    {
        super(dummy);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        // The cast to T lets a checked exception propagate; no value is ever returned.
        throw (T) t;
    }
}
