package brateBex;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * R as the prediction algorithms run it. The settings' General element may name the folder of the
 * R programs (RFolder; else they are found on the PATH) and ask for the persistent R worker
 * (UseRTerm="True") instead of one Rscript process per run.
 */
public final class rdR {
    private rdR() {
    }

    /** A path as R takes it: with forward slashes. */
    public static String ToRPath(String sPath) {
        return sPath.replace('\\', '/');
    }

    /** The R program sName ("Rscript" or "R"). */
    static String RExecutable(rdState st, String sName) {
        String sFolder = General(st).GetAttribute("RFolder");
        return sFolder.length() == 0 ? sName : new java.io.File(sFolder, sName).getPath();
    }

    static boolean UseRTerm(rdState st) {
        return General(st).GetAttribute("UseRTerm").equals("True");
    }

    private static XmlElement General(rdState st) {
        XmlDocument xmlSettings = new XmlDocument();
        xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        XmlElement eleGeneral = (XmlElement) xmlSettings.SelectSingleNode("/Setting/General");
        return eleGeneral != null ? eleGeneral : xmlSettings.CreateElement("General");
    }
}
