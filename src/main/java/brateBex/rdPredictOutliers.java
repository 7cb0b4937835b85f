/*
 * Decides which probability columns an outlier prediction keeps, building on rdPredictRScript and
 * reporting that no predictable column is required. IncludeProbabilityColumn accepts a column
 * whose name equals the probability column. It also accepts one where stripping a probability
 * suffix from its database name or its caption leaves the name or caption of a numeric,
 * non-categorical column in ColumnMap. The nested __Attrib registers descriptors for the type, its
 * constructor, its property and its methods. writeObject and _GetType share a lazily cached Class
 * object.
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

import system.Collections.Generic.List_1$Enumerator;
import system.IDisposable;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdPredictOutliers extends rdPredictRScript implements ITypeableImplementable, Cloneable
{
    public static final long versionSignature = 1355918497L;

    /**
     * Type descriptor for rdPredictOutliers; _INSTANCE is the one shared instance that _GetType
     * hands out.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            this.addTypeData("brateBex.rdPredictOutliers", "brateBex", 0x00000001, null, null, null);
            this.addBaseType("brateBex.rdPredictRScript");
        }

        public void createConstructorData()
        {
            // Parameter position 0 holds a return value in createMethodData, so it is null for a
            // constructor, and the three real parameters take positions 1 to 3.
            this.addConstructorData(".ctor", 0x1806, 0x00, null, null, new ParameterInfo[] { null, this.createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0x000000, null), this.createParameterInfo("st", "brateBex.rdState", 2, 0x000000, null), this.createParameterInfo("dbug", "brateBex.rdDebug", 3, 0x000000, null) }, null);
        }

        public void createPropertyData()
        {
            this.addPropertyData("RequiresPredictableColumn", "System.Boolean", 0x0000, "get_RequiresPredictableColumn", null, null, null);
        }

        public void createReflectionCache()
        {
            InitReflectionCache(0x0001, 0x0000);
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            // These names must match the ones createMethodData recognises, which compares them in
            // lower case.
            return new String[] { "get_RequiresPredictableColumn", "IncludeProbabilityColumn" };
        }

        protected MethodData [] createMethodData(String name)
        {
            // Lookups arrive lowercased, and an unrecognised name gives null; parameter entry 0
            // carries the method's return type, System.Boolean here.
            if (name.equals("get_requirespredictablecolumn"))
                return new MethodData[] { CreateMethodData("get_RequiresPredictableColumn", "get_RequiresPredictableColumn", 0x0a44, 0x00, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "System.Boolean", 0, 0x00000000, null) }, null, 0x00, 0x00, 0x0000) };
            if (name.equals("includeprobabilitycolumn"))
                return new MethodData[] { CreateMethodData("IncludeProbabilityColumn", "IncludeProbabilityColumn", 0x0244, 0x00, null, null, "", new ParameterInfo[] { this.createParameterInfo(null, "System.Boolean", 0, 0x00000000, null), this.createParameterInfo("sTargetDbColumnName", "System.String", 1, 0x000000, null), this.createParameterInfo("sProbabilityColumn", "System.String", 2, 0x000000, null), this.createParameterInfo("sPredictCaption", "System.String", 3, 0x000000, null) }, null, 0x00, 0x00, 0x0001) };
            return null;
        }
    }

    /**
     * Filled on first use by writeObject or _GetType through Class.forName, which can throw
     * ClassNotFoundException.
     */
    private static Class cachedClass;
    public static final long serialVersionUID = 13303790L;

    public rdPredictOutliers(XmlElement eleProcedure, rdState st, rdDebug dbug)
    {
        super(eleProcedure, st, dbug);
    }

    /**
     * Outlier predictions need no predictable column, so this always reports false.
     */
    protected boolean get_RequiresPredictableColumn()
    {
        return false;
    }

    /**
     * Tests run in order: an exact name match, then a _Probability suffix on the database name,
     * then the caption, where ' Outlier Probability' is tried before ' Probability'. Every suffix
     * test needs text before the suffix, so a stripped base is never empty. A mapped column counts
     * only if its DataType is exactly Number and it is not categorical.
     */
    protected boolean IncludeProbabilityColumn(String sTargetDbColumnName, String sProbabilityColumn, String sPredictCaption)
    {
        boolean rtnIncludeColumn = false;
        rdColumnInfo ciPredCol = null;
        List_1$Enumerator colEnum;

        // Case-sensitive comparison with text compare off; the probability column itself is always
        // kept.
        if (Operators.CompareString(sTargetDbColumnName, sProbabilityColumn, false) == 0)
        {
            rtnIncludeColumn = true;
        }
        else
        {
            // Example: 'Sales_Probability' has length 17, and removing the 12 suffix characters
            // leaves 'Sales', which must equal some mapped TargetColumnName. A bare '_Probability'
            // fails the length test.
            if (StringStaticWrapper.EndsWith(sTargetDbColumnName, "_Probability") && StringStaticWrapper.get_Length(sTargetDbColumnName) > "_Probability".length())
            {
                String sTargetColumnMatch = StringStaticWrapper.Substring(sTargetDbColumnName, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(sTargetDbColumnName), "_Probability".length()));
                // Scans ColumnMap until the first qualifying column; the finally block disposes
                // the enumerator whether the loop finishes, breaks or throws.
                colEnum = ColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
                try
                {
                    while (colEnum.MoveNext())
                    {
                        ciPredCol = (rdColumnInfo) colEnum.get_Current$LSystem_Object$$$T$$Enumerator$$();
                        if (Operators.CompareString(ciPredCol.TargetColumnName, sTargetColumnMatch, false) == 0 &&
                                Operators.CompareString(ciPredCol.DataType, "Number", false) == 0 &&
                                !ciPredCol.get_Categorical())
                        {
                            rtnIncludeColumn = true;
                            break;
                        }
                    }
                }
                finally
                {
                    ((IDisposable) colEnum).Dispose();
                }
            }
            else
            {
                // Otherwise match on the prediction caption
                sPredictCaption = StringStaticWrapper.Replace(sPredictCaption, '_', ' ');

                // Now check for the outlier probability prediction field
                if (StringStaticWrapper.EndsWith(sPredictCaption, " Outlier Probability") && StringStaticWrapper.get_Length(sPredictCaption) > " Outlier Probability".length())
                {
                    // Underscores were turned into spaces above, so 'Sales_Outlier_Probability'
                    // becomes 'Sales Outlier Probability' and the base caption here is 'Sales',
                    // compared with each mapped Caption.
                    String sValueFieldCaption = StringStaticWrapper.Substring(sPredictCaption, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(sPredictCaption), " Outlier Probability".length()));
                    colEnum = ColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
                    try
                    {
                        while (colEnum.MoveNext())
                        {
                            ciPredCol = (rdColumnInfo) colEnum.get_Current$LSystem_Object$$$T$$Enumerator$$();
                            if (Operators.CompareString(ciPredCol.Caption, sValueFieldCaption, false) == 0 &&
                                    Operators.CompareString(ciPredCol.DataType, "Number", false) == 0 &&
                                    !ciPredCol.get_Categorical())
                            {
                                rtnIncludeColumn = true;
                                break;
                            }
                        }
                    }
                    finally
                    {
                        ((IDisposable) colEnum).Dispose();
                    }
                }

                // Without an outlier match, fall back to a plain probability caption
                if (!rtnIncludeColumn && StringStaticWrapper.EndsWith(sPredictCaption, " Probability") && StringStaticWrapper.get_Length(sPredictCaption) > " Probability".length())
                {
                    // Also reached when the outlier test ran without a match: 'Sales Outlier
                    // Probability' then strips to 'Sales Outlier', which matches only a column
                    // captioned that way, while 'Sales Probability' strips to 'Sales'.
                    String sValueFieldCaption = StringStaticWrapper.Substring(sPredictCaption, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(sPredictCaption), " Probability".length()));
                    colEnum = ColumnMap.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
                    try
                    {
                        while (colEnum.MoveNext())
                        {
                            ciPredCol = (rdColumnInfo) colEnum.get_Current$LSystem_Object$$$T$$Enumerator$$();
                            if (Operators.CompareString(ciPredCol.Caption, sValueFieldCaption, false) == 0 &&
                                    Operators.CompareString(ciPredCol.DataType, "Number", false) == 0 &&
                                    !ciPredCol.get_Categorical())
                            {
                                rtnIncludeColumn = true;
                                break;
                            }
                        }
                    }
                    finally
                    {
                        ((IDisposable) colEnum).Dispose();
                    }
                }
            }
        }
        // False when no rule matched, which includes an empty ColumnMap.
        return rtnIncludeColumn;
    }

    private void writeObject(ObjectOutputStream s)
    {
        try
        {
            s.defaultWriteObject();
            // Writes the default serialized fields first, then signals the end of serialization
            // for this object together with its resolved Class.
            FormatterServices.EndSerializationEvent(this, s, (cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictOutliers")) : cachedClass);
        }
        catch (Throwable t)
        {
            // Any exception, including checked ones from Class.forName or the stream, leaves
            // through rethrow unchanged.
            throw rethrow(t);
        }
    }

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared descriptor only when the runtime class is exactly rdPredictOutliers;
        // an instance of a subclass gets null.
        return ( ((cachedClass == null) ? (cachedClass = Class.forName("brateBex.rdPredictOutliers")) : cachedClass) != this.getClass() ) ? null : rdPredictOutliers.__Attrib._INSTANCE;
    }
    /**
     * Forwards the ITypeable argument straight to the base constructor, taking no procedure
     * element, state or debug object.
     */
    public rdPredictOutliers(ITypeable dummy)
    {
        super(dummy);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        // The unchecked cast to T lets checked exceptions escape undeclared; the RuntimeException
        // return type is never produced and only lets callers write throw rethrow(t).
        throw (T) t;
    }
}
