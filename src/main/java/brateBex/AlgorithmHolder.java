package brateBex;

import clr.compiler.Boxer;
import system.Collections.Generic.List_1;
import system.Xml.XmlElement;

/**
 * One algorithm of the algorithm list: its name, what it predicts (an rdPredictionType) and its R
 * scripts, given relative to the list's folder.
 */
public class AlgorithmHolder extends system.Object {
    private final String algorithmName;
    private final int predictionType;
    private final String trainingScript;
    private final String predictionScript;

    AlgorithmHolder(XmlElement eleAlgorithm, String sFolder) {
        algorithmName = eleAlgorithm.GetAttribute("AlgorithmName");
        predictionType = rdPredictionTypeString.StringToEnum(eleAlgorithm.GetAttribute("PredictionType"));
        trainingScript = script(sFolder, eleAlgorithm.GetAttribute(rdModelTraining.FILENAME_ATTRIBUTE));
        predictionScript = script(sFolder, eleAlgorithm.GetAttribute(rdPredictRScript.FILENAME_ATTRIBUTE));
    }

    private static String script(String sFolder, String sFile) {
        return sFile.length() == 0 ? "" : new java.io.File(sFolder, sFile).getPath();
    }

    public String get_AlgorithmName() {
        return algorithmName;
    }

    public int get_PredictionType() {
        return predictionType;
    }

    public String get_TrainingScript() {
        return trainingScript;
    }

    public String get_PredictionScript() {
        return predictionScript;
    }

    /** The probability column of the predicted column sTargetColumn. */
    public static String GenerateProbabilityColumnName(String sTargetColumn) {
        return sTargetColumn + "_Probability";
    }

    /**
     * The probability columns (rdColumnInfo) that a prediction of sTargetColumn writes besides it:
     * sProbabilityColumn, with a time series its upper and lower bounds, and with outliers one
     * column &lt;name&gt;_Probability for each numeric column of the model's ColumnMap.
     */
    public List_1 GenerateProbabilityColumns(XmlElement eleOutputParams, String sProbabilityColumn, String sTargetColumn) {
        List_1 columns = new List_1((system.Type) null);
        columns.Add$V$List_1$LSystem_Object$$$T$$(probabilityColumn(sProbabilityColumn));
        if (predictionType == rdPredictionType.TimeSeries) {
            columns.Add$V$List_1$LSystem_Object$$$T$$(probabilityColumn(sTargetColumn + "_UpperBound"));
            columns.Add$V$List_1$LSystem_Object$$$T$$(probabilityColumn(sTargetColumn + "_LowerBound"));
        } else if (predictionType == rdPredictionType.Outliers) {
            List_1 map = rdRScript.BuildColumnMap(Boxer.Box((Object) eleOutputParams.SelectSingleNode("List[@Name='ColumnMap']")), false, Boxer.Box((Object) null));
            for (Object o : map.ToArray()) {
                rdColumnInfo c = (rdColumnInfo) o;
                if (c.DataType.equals("Number") && !c.get_Categorical()) {
                    columns.Add$V$List_1$LSystem_Object$$$T$$(probabilityColumn(GenerateProbabilityColumnName(c.TargetColumnName)));
                }
            }
        }
        return columns;
    }

    private static rdColumnInfo probabilityColumn(String sName) {
        rdColumnInfo c = new rdColumnInfo();
        c.Key = c.DataColumn = c.OriginalID = c.SqlAlias = c.TargetColumnName = c.Caption = sName;
        c.DataType = "Number";
        c.ProbabilityColumn = true;
        c.InnerXml = "";
        return c;
    }
}
