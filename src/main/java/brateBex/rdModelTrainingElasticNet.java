/*
 * Training step for the "forecastElasticNet" algorithm, chosen by rdModelTraining.Create on an
 * exact, case-sensitive match. It keeps the parent's training-script lookup and getters and
 * extends input preparation: after the base and "Source" parameters are prepared, it sets the
 * Penalization input parameter to "ElasticNet". The __Attrib metadata describes only that method
 * and the three-argument constructor.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdModelTrainingElasticNet extends rdModelTraining implements ITypeableImplementable, Cloneable
{
    /**
     * Per-class cache used by _GetType and writeObject, kept apart from the parent's field so each
     * level compares with its own class.
     */
    private static Class<?> cachedClass;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    // Type info is only reported for this exact class, not for subclasses.
    public Type _GetType() throws ClassNotFoundException
    {
        if (cachedClass == null)
        {
            cachedClass = Class.forName("brateBex.rdModelTrainingElasticNet");
        }
        return cachedClass == getClass() ? __Attrib._INSTANCE : null;
    }

    protected void PrepareInputParameters(final XmlElement eleParameters)
    {
        // Runs first, so the base and "Source" parameters are prepared before Penalization is set.
        super.PrepareInputParameters(eleParameters);
        // The only input parameter this class adds; everything else is inherited from
        // rdModelTraining.
        this.SetInputParam("Penalization", "ElasticNet");
    }
    
    public rdModelTrainingElasticNet(final XmlElement eleProcedure, final rdState _state, final rdDebug dbug) {
        super(eleProcedure, _state, dbug);
    }

    public rdModelTrainingElasticNet(ITypeable typeable) {
        super(typeable);
    }

    /**
     * Java serialization invokes this for this class level after the parent levels, and it raises
     * the end event with rdModelTrainingElasticNet itself.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            if (cachedClass == null)
            {
                cachedClass = Class.forName("brateBex.rdModelTrainingElasticNet");
            }
            FormatterServices.EndSerializationEvent(this, stream, cachedClass);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    

    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497;


        @Override // clr.compiler.TypeInfo
        public void createTypeData() {
            addTypeData("brateBex.rdModelTrainingElasticNet", "brateBex", 1, null, null, null);
            addBaseType("brateBex.rdModelTraining");
        }

        @Override // clr.compiler.TypeInfo
        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null), createParameterInfo("st", "brateBex.rdState", 2, 0, null), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, null)}, null);
        }

        @Override // clr.compiler.TypeInfo
        protected String[] GetNonPrivateMethodsNames() {
            // Only PrepareInputParameters is listed, so its index passed to CreateMethodData below
            // is 0.
            return new String[]{"PrepareInputParameters"};
        }

        @Override // clr.compiler.TypeInfo
        protected MethodData[] createMethodData(String memName) {
            if (memName.equals("prepareinputparameters")) {
                MethodData[] arr = new MethodData[1];
                // As in the parent, parameter entry 0 is null because the method returns nothing.
                arr[0] = TypeInfo.CreateMethodData("PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null)}, null, 0, 0, 0);
                return arr;
            }
            return null;
        }
    }
}
