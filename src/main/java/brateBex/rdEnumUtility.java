/*
 * Converts a string into a member of an enum type chosen at runtime, and registers reflection
 * metadata so that conversion can be looked up under the name TryParse. TryParse_1 resolves TEnum
 * from its MethodInfo, then tries an exact name, then a case-insensitive scan of the names, and
 * writes either the parsed member or the type's default into the ObjectRefWrapper. The nested
 * __Attrib supplies the metadata, and _GetType hands out its shared instance. createMethodData
 * maps the lowercase lookup key to TryParse_1, with result declared as a by-reference TEnum
 * parameter.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public final class rdEnumUtility extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Class object loaded lazily by name and cached here, shared by _GetType and writeObject.
     */
    private static Class enumClass;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the metadata singleton only when the runtime class is exactly this class, and
        // null otherwise.
        return (enumClass == null ? (enumClass = Class.forName("brateBex.rdEnumUtility")) : enumClass) == this.getClass() ? __Attrib._INSTANCE : null;
    }

    /**
     * <summary>
     * Parses the name of a TEnum member, falling back to a case-insensitive match
     * when the exact name is not defined.
     * </summary>
     * <param name="value">Value.</param>
     * <param name="result">Receives the parsed value, or the default value when parsing fails.</param>
     * <returns> &lt;c&gt;true&lt;/c&gt;, if parsed, &lt;c&gt;false&lt;/c&gt; otherwise.</returns>
     */
    public static boolean TryParse_1(String value, ObjectRefWrapper result, MethodInfo methodInfo)
    {
        Object defaultValue = null;
        // TEnum is read from the generic argument at index 0 of methodInfo, so the caller must
        // pass a MethodInfo with that argument bound.
        Type enumType = GenericHelper.GetType("TEnum", methodInfo, 0);
        defaultValue = GenericHelper.GetDefault(enumType);
        // For null or empty input, the enum is never consulted; result gets TEnum's default and
        // the method returns false.
        if (StringStaticWrapper.IsNullOrEmpty(value))
        {
            result.setValue(GenericHelper.GetDefault(enumType));
            return false;
        }

        // The exact-name check is case-sensitive: for a member named Red, "Red" skips the scan,
        // while "red" falls through to it.
        if (!system.Enum.IsDefined(enumType, value))
        {
            boolean Flag = false;
            {
                String[] array = system.Enum.GetNames(enumType);
                // The bound is inclusive at length minus one, so an enum with no names gives a
                // bound of -1 and the loop body never runs.
                for (int i = 0; i <= OverflowArithmetics.sub(array.length, 1); i = OverflowArithmetics.add(i, 1))
                {
                    String name = array[i];
                    // 3: invariant-culture, case-insensitive comparison
                    if (StringStaticWrapper.Equals(name, value, 3))
                    {
                        // The input is replaced with the declared spelling, so the Parse call
                        // below receives an exact name; the first match wins.
                        value = name;
                        Flag = true;
                        break;
                    }

                }

            }


            if (Flag == false)
            {
                result.setValue(GenericHelper.GetDefault(enumType));
                return false;
            }

        }

        // Enum.Parse returns a boxed value, which UnboxAny turns into a TEnum before storing it in
        // the wrapper.
        result.setValue(GenericHelper.UnboxAny(system.Enum.Parse(enumType, value), enumType));
        return true;
    }

    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            // Runs after the default fields are written, passing this object, the stream and this
            // class.
            FormatterServices.EndSerializationEvent(this, stream, (enumClass == null ? enumClass = Class.forName("brateBex.rdEnumUtility") : enumClass));
        }
        catch (Throwable param0)
        {
            // Any Throwable, including a checked one from Class.forName, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(param0);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // The cast to T is erased, so a checked exception passes through as if it were unchecked.
        throw (T) throwable;
    }

    public rdEnumUtility(ITypeable typeImpl)
    {
        super(typeImpl);
    }

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        private static Type standardModuleType;

        /**
         * If the type is assignable from StandardModuleAttribute, a non-inherited query yields a
         * new attribute and an inherited one yields a boxed true. Otherwise the single slot stays
         * null.
         */
        public Object[] typeCustomAttribs(Type type, boolean inherit)
        {
            Object[] result = new Object[1];
            if (type.IsAssignableFrom(((standardModuleType == null) ? standardModuleType = Type.GetType("Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute", true) : standardModuleType)))
            {
                if (!inherit)
                {
                    result[0] = new StandardModuleAttribute();
                }
                else if (type != null)
                {
                    result[0] = Boxer.Box(true);
                }
            }
            return result;
        }

        public void createTypeData()
        {
            this.addTypeData("brateBex.rdEnumUtility", "brateBex", 257, "typeCustomAttribs", null, null);
            this.addBaseType("System.Object");
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[]{"TryParse"};
        }

        protected MethodData[] createMethodData(String lowerMethodName)
        {
            // Lookup uses the lowercased name; any other name yields null.
            if (lowerMethodName.equals("tryparse"))
            {
                MethodData[] result = new MethodData[1];//static bool TryParse<TEnum>(string value, ref TEnum result)
                GenericParameterType[] GenericParameters = { GenericHelper.CreateGenericParameter("TEnum", 0, null, "methodAttr_19_gp", this) };
                // The ParameterInfo at position 0 describes the boolean return, and positions 1
                // and 2 describe value and result. The result parameter is typed as the generic
                // parameter TEnum.
                result[0] = CreateMethodData("TryParse", "TryParse_1", 22, 0, null, null, "methodAttr_19_gp", new ParameterInfo[]
                    {
                        this.createParameterInfo(null, "System.Boolean", 0, 0, GenericParameters),
                        this.createParameterInfo("value", "System.String", 1, 0, GenericParameters),
                        this.createParameterInfo("result", "TEnum", 2, 32770, GenericParameters)
                    }, GenericParameters, 1, 0, 0);
                return result;
            }
            return null;
        }
    }
}
