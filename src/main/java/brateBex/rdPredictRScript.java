package brateBex;

import clr.compiler.ITypeable;
import system.Collections.Generic.List_1;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * A prediction run (Procedure Type="PredictToSql"): the algorithm's prediction script reads the
 * model (PredictionModelFile) and the source rows and writes them with the predicted TargetColumn,
 * and the probability columns of the ColumnMap that IncludeProbabilityColumn keeps, to the target.
 */
public class rdPredictRScript extends rdRScript {
    protected static final String FILENAME_ATTRIBUTE = "PredictionScript";

    /** The columns (rdColumnInfo) of the run's ColumnMap, with the probability columns it keeps. */
    public List_1 ColumnMap;

    public rdPredictRScript(XmlElement eleProcedure, rdState st, rdDebug dbug) {
        super(eleProcedure, st, dbug);
        sAlgorithmScript = Algorithm(sAlgorithmName).get_PredictionScript();
    }

    public rdPredictRScript(ITypeable typeable) {
        super(typeable);
    }

    private static AlgorithmHolder Algorithm(String sAlgorithmName) {
        return (AlgorithmHolder) AlgorithmListHolder.get_Instance().get_AlgorithmList().get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sAlgorithmName);
    }

    /** The prediction class of the procedure's algorithm, by what it predicts; the penalized linear models by name. */
    public static rdRScript Create(XmlElement eleProcedure, rdState st, rdDebug dbug) {
        String sAlgorithmName = eleProcedure.GetAttribute("AlgorithmName");
        switch (Algorithm(sAlgorithmName).get_PredictionType()) {
            case rdPredictionType.Clustering:
                return new rdPredictKMeans(eleProcedure, st, dbug);
            case rdPredictionType.Outliers:
                return new rdPredictOutliers(eleProcedure, st, dbug);
            case rdPredictionType.TimeSeries:
                return new rdPredictTimeSeries(eleProcedure, st, dbug);
            default:
                if (sAlgorithmName.equals("forecastLasso") || sAlgorithmName.equals("forecastRidge") || sAlgorithmName.equals("forecastElasticNet")) {
                    return new rdPredictLinearPenalized(eleProcedure, st, dbug);
                }
                return new rdPredictRScript(eleProcedure, st, dbug);
        }
    }

    protected String get_sFilenameAttribute() {
        return FILENAME_ATTRIBUTE;
    }

    protected String get_sSuccessAttribute() {
        return "PredictionSuccess";
    }

    protected String get_sErrorMessageAttribute() {
        return "PredictionResult";
    }

    protected String get_sResultsFile() {
        return _eleProcedure.GetAttribute("PredictionResultsFile");
    }

    protected String get_sResultsDocumentElementName() {
        return "PredictionResults";
    }

    /** The model's predictable column is needed. */
    protected boolean get_RequiresPredictableColumn() {
        return true;
    }

    protected String get_RunID() {
        return _eleProcedure.GetAttribute("PlanRunID");
    }

    /**
     * Adds the source and target, the model's PredictableColumn, and the ColumnMap: its columns,
     * and of its probability columns those that IncludeProbabilityColumn keeps.
     */
    protected void PrepareInputParameters(XmlElement eleProcedure) {
        super.PrepareInputParameters(eleProcedure);
        PrepareOdbcInputParams("Source");
        PrepareOdbcInputParams("Target");
        XmlDocument xmlModel = new XmlDocument();
        xmlModel.Load(sPredictModelFile);
        SetInputParam("PredictableColumn", ((XmlElement) xmlModel.get_DocumentElement().SelectSingleNode("OutputParams")).GetAttribute("PredictableColumn"));
        ObjectRefWrapper probabilityColumns = new ObjectRefWrapper();
        ColumnMap = BuildColumnMap(new ObjectRefWrapper(eleProcedure.SelectSingleNode("InputParams/List[@Name='ColumnMap']")), false, probabilityColumns);
        for (Object o : ((List_1) probabilityColumns.getValue()).ToArray()) {
            rdColumnInfo c = (rdColumnInfo) o;
            if (IncludeProbabilityColumn(c.TargetColumnName, eleProcedure.GetAttribute("ProbabilityColumn"), c.Caption)) {
                ColumnMap.Add$V$List_1$LSystem_Object$$$T$$(c);
            }
        }
        SetInputList(BuildColumnMapElement(new ObjectRefWrapper(ColumnMap), new ObjectRefWrapper(_eleProcedure.get_OwnerDocument())));
    }

    /** Whether the probability column sTargetDbColumnName is written: when it is the procedure's ProbabilityColumn. */
    protected boolean IncludeProbabilityColumn(String sTargetDbColumnName, String sProbabilityColumn, String sPredictCaption) {
        return sTargetDbColumnName.equals(sProbabilityColumn);
    }
}
