/*
 * Builds the model-training step of an R script run from a procedure XML element. Create reads the
 * element's AlgorithmName and returns the matching subclass, or this class itself for any
 * non-empty name it does not list. The constructor then takes the training script from the shared
 * algorithm list entry keyed by the algorithm name. The protected getters supply fixed attribute
 * names, the results file, the results document element name and the run ID.
 * PrepareInputParameters calls PrepareOdbcInputParams with "Source" after the base preparation.
 * The nested __Attrib class describes these members as type metadata, and writeObject ends each
 * Java serialization of this class level with a serialization event.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdModelTraining extends rdRScript implements ITypeableImplementable, Cloneable
{
    /**
     * Filled lazily with this class's Class object and shared by _GetType and writeObject, so
     * later calls skip the name lookup.
     */
    private static Class<?> cachedClass;
    /**
     * Returned by get_sFilenameAttribute and registered as the class's only field in
     * __Attrib.createFieldData.
     */
    protected static final String FILENAME_ATTRIBUTE = "TrainingScript";
    /**
     * Same value in both subclasses shown; changing it breaks Java deserialization of streams
     * written with the old value.
     */
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    // Type info is only reported for this exact class, not for subclasses.
    public Type _GetType() throws ClassNotFoundException
    {
        // Class.forName throws ClassNotFoundException if the literal stops matching this class's
        // name, which is why the method declares it.
        if (cachedClass == null)
        {
            cachedClass = Class.forName("brateBex.rdModelTraining");
        }
        return cachedClass == getClass() ? __Attrib._INSTANCE : null;
    }
    
    /**
     * Each getter from here to get_RunID is registered in __Attrib.createPropertyData as a
     * property named after it without the get_ prefix.
     */
    protected String get_sFilenameAttribute()
    {
        return FILENAME_ATTRIBUTE;
    }
    
    protected String get_sSuccessAttribute()
    {
        return "TrainingSuccess";
    }
    
    protected String get_sErrorMessageAttribute()
    {
        return "TrainingResult";
    }
    
    protected String get_sResultsFile()
    {
        // The results file is the inherited sPredictModelFile field, so the results path and the
        // prediction-model path are the same string.
        return super.sPredictModelFile;
    }
    
    /**
     * rdModelTrainingColumnImportance replaces this with "ColumnImportance"; the other shown
     * subclass keeps it.
     */
    protected String get_sResultsDocumentElementName()
    {
        return "PredictionModel";
    }
    
    /**
     * Fixed to true for this class and for both subclasses shown, since neither overrides it.
     */
    protected boolean get_RequiresPredictableColumn()
    {
        return true;
    }
    
    protected String get_RunID()
    {
        // Read on every call from the ModelTrainingID attribute of the inherited _eleProcedure
        // element; nothing is cached.
        return super._eleProcedure.GetAttribute("ModelTrainingID");
    }
    
    // Picks the training class that matches the element's AlgorithmName.
    public static rdRScript Create(final XmlElement eleProcedure, final rdState st, final rdDebug dbug)
    {
        try
        {
            rdRScript alg;
            final String strAlgoName = eleProcedure.GetAttribute("AlgorithmName");
            
            // A null or empty name fails before any object is built, and the catch below passes
            // that exception on unchanged.
            if (StringStaticWrapper.IsNullOrEmpty(strAlgoName))
            {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Missing AlgorithmName"));
            }
            final String algoName = strAlgoName;
            
            // The body runs once: every branch breaks, returns or throws, so the loop only serves
            // as a chain of string cases.
            while (true)
            {
                // CompareString with false compares in binary mode, so matching is case-sensitive:
                // "ClusterLloydsKMeans" matches nothing here and ends in the default branch, which
                // builds a plain rdModelTraining.
                if (Operators.CompareString(algoName, "clusterLloydsKMeans", false) == 0)
                {
                    alg = new rdModelTrainingKMeans(eleProcedure, st, dbug);
                    break;
                }
                else if (Operators.CompareString(algoName, "forecastLasso", false) == 0)
                {
                    alg = new rdModelTrainingLasso(eleProcedure, st, dbug);
                    break;
                }
                else if (Operators.CompareString(algoName, "forecastRidge", false) == 0)
                {
                    alg = new rdModelTrainingRidge(eleProcedure, st, dbug);
                    break;
                }
                else if (Operators.CompareString(algoName, "forecastElasticNet", false) == 0)
                {
                    alg = new rdModelTrainingElasticNet(eleProcedure, st, dbug);
                    break;
                }
                else if (Operators.CompareString(algoName, "forecastKSvm", false) == 0 || Operators.CompareString(algoName, "forecastSvm", false) == 0 || Operators.CompareString(algoName, "forecastSvmLinear", false) == 0 || Operators.CompareString(algoName, "forecastSvmRadial", false) == 0 || Operators.CompareString(algoName, "forecastSvmPolynomial", false) == 0)
                {
                    alg = new rdModelTrainingSvm(eleProcedure, st, dbug);
                    break;
                }
                else if (Operators.CompareString(algoName, "forecastKnn", false) == 0)
                {
                    alg = new rdModelTrainingKnn(eleProcedure, st, dbug);
                    break;
                }
                else if (Operators.CompareString(algoName, "forecastRandomForest", false) == 0)
                {
                    alg = new rdModelTrainingRF(eleProcedure, st, dbug);
                    break;
                }
                else
                {
                    // A non-empty name not matched above, such as "forecastArima", yields the base
                    // rdModelTraining rather than an error; only the exact "columnImportance"
                    // reaches the column importance class.
                    if (Operators.CompareString(algoName, "columnImportance", false) != 0)
                        return new rdModelTraining(eleProcedure, st, dbug);
                    alg = new rdModelTrainingColumnImportance(eleProcedure, st, dbug);
                    break;
                }
            }
            return alg;
        }
        catch (Throwable thrown)
        {
            // Checked exceptions from the constructors leave this method unwrapped, because
            // rethrow throws the original object.
            throw rethrow(thrown);
        }
    }
    
    protected void PrepareInputParameters(final XmlElement eleParameters)
    {
        // Base parameters are prepared first and the "Source" ones after them;
        // rdModelTrainingElasticNet calls this method first and adds its own parameter last.
        super.PrepareInputParameters(eleParameters);
        this.PrepareOdbcInputParams("Source");
    }
    
    public rdModelTraining(final XmlElement eleProcedure, final rdState _state, final rdDebug dbug) {
        super(eleProcedure, _state, dbug);
        // Runs after the rdRScript constructor, whose sAlgorithmName is the key into the shared
        // algorithm list; the entry is cast to AlgorithmHolder and its training script becomes
        // sAlgorithmScript.
        super.sAlgorithmScript = ((AlgorithmHolder)AlgorithmListHolder.get_Instance().get_AlgorithmList().get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(super.sAlgorithmName)).get_TrainingScript();
    }

    public rdModelTraining(ITypeable typeable) {
        // Passes the ITypeable straight to rdRScript and does no script lookup of its own.
        super(typeable);
    }

    /**
     * Java serialization calls this private hook for this class level only, so it names
     * rdModelTraining itself rather than getClass(); each subclass shown has its own hook naming
     * its own class.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            // Writes this level's default fields first, then raises the end event with this exact
            // class.
            stream.defaultWriteObject();
            if (cachedClass == null)
            {
                cachedClass = Class.forName("brateBex.rdModelTraining");
            }
            FormatterServices.EndSerializationEvent(this, stream, cachedClass);
        }
        catch (Throwable thrown)
        {
            // Failures, including ClassNotFoundException and IOException from the stream,
            // propagate unchanged as unchecked throws.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    

    /**
     * Metadata singleton returned by _GetType: it registers the type, its rdRScript base, the
     * three-argument constructor, seven properties and FILENAME_ATTRIBUTE.
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497;


        @Override // clr.compiler.TypeInfo
        public void createTypeData() {
            addTypeData("brateBex.rdModelTraining", "brateBex", 1, null, null, null);
            addBaseType("brateBex.rdRScript");
        }

        @Override // clr.compiler.TypeInfo
        public void createConstructorData() {
            // Entry 0 of the parameter array is null here and the later entries describe
            // eleProcedure, st and dbug in order; the ITypeable constructor is not described.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null), createParameterInfo("st", "brateBex.rdState", 2, 0, null), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, null)}, null);
        }

        @Override // clr.compiler.TypeInfo
        public void createPropertyData() {
            addPropertyData("sFilenameAttribute", "System.String", 0, "get_sFilenameAttribute", null, null, null);
            addPropertyData("sSuccessAttribute", "System.String", 0, "get_sSuccessAttribute", null, null, null);
            addPropertyData("sErrorMessageAttribute", "System.String", 0, "get_sErrorMessageAttribute", null, null, null);
            addPropertyData("sResultsFile", "System.String", 0, "get_sResultsFile", null, null, null);
            addPropertyData("sResultsDocumentElementName", "System.String", 0, "get_sResultsDocumentElementName", null, null, null);
            addPropertyData("RequiresPredictableColumn", "System.Boolean", 0, "get_RequiresPredictableColumn", null, null, null);
            addPropertyData("RunID", "System.String", 0, "get_RunID", null, null, null);
        }

        @Override // clr.compiler.TypeInfo
        public void createFieldData() {
            addFieldData("FILENAME_ATTRIBUTE", "FILENAME_ATTRIBUTE", "System.String", 32852, null);
        }

        @Override // clr.compiler.TypeInfo
        protected String[] GetNonPrivateMethodsNames() {
            // Keep in step with createMethodData: the last argument passed to CreateMethodData
            // there equals each name's index here, from 0 for get_sFilenameAttribute up to 8 for
            // PrepareInputParameters.
            return new String[]{"get_sFilenameAttribute", "get_sSuccessAttribute", "get_sErrorMessageAttribute", "get_sResultsFile", "get_sResultsDocumentElementName", "get_RequiresPredictableColumn", "get_RunID", "Create", "PrepareInputParameters"};
        }

        @Override // clr.compiler.TypeInfo
        protected MethodData[] createMethodData(String memName) {
            // Keys are the lowercase forms of the names above; any other spelling, including
            // "Create", returns null.
            if (memName.equals("create")) {
                MethodData[] arr = new MethodData[1];
                // Parameter entry 0 describes the rdRScript return value and so has no name; the
                // void PrepareInputParameters puts null there instead.
                arr[0] = TypeInfo.CreateMethodData("Create", "Create", 22, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "brateBex.rdRScript", 0, 0, null), createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null), createParameterInfo("st", "brateBex.rdState", 2, 0, null), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, null)}, null, 0, 0, 7);
                return arr;
            } else if (memName.equals("get_requirespredictablecolumn")) {
                MethodData[] arr2 = new MethodData[1];
                arr2[0] = TypeInfo.CreateMethodData("get_RequiresPredictableColumn", "get_RequiresPredictableColumn", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.Boolean", 0, 0, null)}, null, 0, 0, 5);
                return arr2;
            } else if (memName.equals("get_runid")) {
                MethodData[] arr3 = new MethodData[1];
                arr3[0] = TypeInfo.CreateMethodData("get_RunID", "get_RunID", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 6);
                return arr3;
            } else if (memName.equals("get_serrormessageattribute")) {
                MethodData[] arr4 = new MethodData[1];
                arr4[0] = TypeInfo.CreateMethodData("get_sErrorMessageAttribute", "get_sErrorMessageAttribute", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 2);
                return arr4;
            } else if (memName.equals("get_sfilenameattribute")) {
                MethodData[] arr5 = new MethodData[1];
                arr5[0] = TypeInfo.CreateMethodData("get_sFilenameAttribute", "get_sFilenameAttribute", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 0);
                return arr5;
            } else if (memName.equals("get_sresultsdocumentelementname")) {
                MethodData[] arr6 = new MethodData[1];
                arr6[0] = TypeInfo.CreateMethodData("get_sResultsDocumentElementName", "get_sResultsDocumentElementName", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 4);
                return arr6;
            } else if (memName.equals("get_sresultsfile")) {
                MethodData[] arr7 = new MethodData[1];
                arr7[0] = TypeInfo.CreateMethodData("get_sResultsFile", "get_sResultsFile", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 3);
                return arr7;
            } else if (memName.equals("get_ssuccessattribute")) {
                MethodData[] arr8 = new MethodData[1];
                arr8[0] = TypeInfo.CreateMethodData("get_sSuccessAttribute", "get_sSuccessAttribute", 2628, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 1);
                return arr8;
            } else if (memName.equals("prepareinputparameters")) {
                MethodData[] arr9 = new MethodData[1];
                arr9[0] = TypeInfo.CreateMethodData("PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null)}, null, 0, 0, 8);
                return arr9;
            } else {
                // Any name without an entry yields null.
                return null;
            }
        }
    }
}
