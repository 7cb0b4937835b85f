/*
 * Reads Algorithms.xml from the rdPredictive folder under the application's physical path into
 * AlgorithmHolder objects keyed by each one's AlgorithmName. Each holder is given that same
 * folder, so its relative script names resolve beside the XML file. get_Instance builds the single
 * shared instance on its first call, and is synchronized so that concurrent first calls load the
 * file only once.
 */
package brateBex;

import system.Collections.Generic.Dictionary_2;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * The prediction algorithms by name (AlgorithmHolder), from rdTemplate/rdPredictive/Algorithms.xml
 * of the application folder, read once.
 */
public final class AlgorithmListHolder extends system.Object {
    private static AlgorithmListHolder instance;
    private final Dictionary_2 algorithmList = new Dictionary_2(null);
    private final String scriptFolder;

    private AlgorithmListHolder() {
        scriptFolder = rdState.sGetPhysicalPath() + rdState.GetSlash() + "rdTemplate" + rdState.GetSlash() + "rdPredictive";
        XmlDocument xmlAlgorithms = new XmlDocument();
        xmlAlgorithms.Load(scriptFolder + rdState.GetSlash() + "Algorithms.xml");
        XmlNodeList nodes = xmlAlgorithms.SelectNodes("/Algorithms/Algorithm");
        for (int i = 0; i < nodes.get_Count(); i++) {
            AlgorithmHolder algorithm = new AlgorithmHolder((XmlElement) nodes.get_ItemOf(i), scriptFolder);
            // Dictionary Add throws on a repeated key, so two Algorithm elements with the same
            // AlgorithmName stop the build, and instance stays null for the next call to retry.
            algorithmList.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(algorithm.get_AlgorithmName(), algorithm);
        }
    }

    public static synchronized AlgorithmListHolder get_Instance() {
        if (instance == null) {
            instance = new AlgorithmListHolder();
        }
        return instance;
    }

    public Dictionary_2 get_AlgorithmList() {
        return algorithmList;
    }

    /** The folder of the algorithms' R scripts, which also holds their shared rdPredictive.R. */
    public String get_ScriptFolder() {
        return scriptFolder;
    }
}
