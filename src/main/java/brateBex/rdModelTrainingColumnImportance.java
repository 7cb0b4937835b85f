/*
 * Training step for the "columnImportance" algorithm, which rdModelTraining.Create builds when
 * AlgorithmName equals that string exactly. It inherits the training-script lookup, input
 * parameter preparation and every other getter from rdModelTraining and changes only the results
 * document element name. Its __Attrib metadata therefore lists that single getter, while _GetType
 * and writeObject repeat the parent's pattern for this class.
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

public class rdModelTrainingColumnImportance extends rdModelTraining implements ITypeableImplementable, Cloneable
{
    /**
     * Own static cache, separate from the parent's, so each level resolves and compares against
     * its own Class object.
     */
    private static Class<?> cachedClass;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    // Type info is only reported for this exact class, not for subclasses.
    public Type _GetType() throws ClassNotFoundException {
        if (cachedClass == null) {
            cachedClass = Class.forName("brateBex.rdModelTrainingColumnImportance");
        }
        return cachedClass == getClass() ? __Attrib._INSTANCE : null;
    }

    /**
     * Replaces the parent's "PredictionModel"; all other getters keep the parent's values.
     */
    protected String get_sResultsDocumentElementName() {
        return "ColumnImportance";
    }
    
    public rdModelTrainingColumnImportance(final XmlElement eleProcedure, final rdState _state, final rdDebug dbug) {
        // The parent constructor still takes the training script from the algorithm list entry for
        // sAlgorithmName.
        super(eleProcedure, _state, dbug);
    }

    public rdModelTrainingColumnImportance(ITypeable typeable) {
        super(typeable);
    }

    /**
     * Java serialization calls this after the parent level's writeObject has run, and it raises
     * the end event for this class only.
     */
    private void writeObject(ObjectOutputStream stream) {
        try {
            stream.defaultWriteObject();
            if (cachedClass == null) {
                cachedClass = Class.forName("brateBex.rdModelTrainingColumnImportance");
            }
            FormatterServices.EndSerializationEvent(this, stream, cachedClass);
        } catch (Throwable thrown) {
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
            addTypeData("brateBex.rdModelTrainingColumnImportance", "brateBex", 1, null, null, null);
            addBaseType("brateBex.rdModelTraining");
        }

        @Override // clr.compiler.TypeInfo
        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null), createParameterInfo("st", "brateBex.rdState", 2, 0, null), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, null)}, null);
        }

        @Override // clr.compiler.TypeInfo
        public void createPropertyData() {
            addPropertyData("sResultsDocumentElementName", "System.String", 0, "get_sResultsDocumentElementName", null, null, null);
        }

        @Override // clr.compiler.TypeInfo
        protected String[] GetNonPrivateMethodsNames() {
            // Only this getter is listed, so the index 0 passed at the end of CreateMethodData
            // below is its position here.
            return new String[]{"get_sResultsDocumentElementName"};
        }

        @Override // clr.compiler.TypeInfo
        protected MethodData[] createMethodData(String memName) {
            // Matched against the lowercase name; anything else returns null.
            if (memName.equals("get_sresultsdocumentelementname")) {
                MethodData[] arr = new MethodData[1];
                arr[0] = TypeInfo.CreateMethodData("get_sResultsDocumentElementName", "get_sResultsDocumentElementName", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 0);
                return arr;
            }
            return null;
        }
    }
}
