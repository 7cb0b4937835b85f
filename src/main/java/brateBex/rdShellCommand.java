package brateBex;

import clr.compiler.ITypeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import system.Collections.Generic.List_1;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;

/**
 * Runs an R job: its statements (inputStrings) in one Rscript process. An error in R ends the job
 * with an exception carrying R's message.
 */
public class rdShellCommand extends system.Object {
    /** Ends the output of a job's R code that failed; R's message follows it. */
    static final String ERROR_MARK = "rdError: ";

    protected rdDebug dbug;
    protected rdState st;

    public rdShellCommand(ObjectRefWrapper dbug, ObjectRefWrapper st) {
        this.dbug = (rdDebug) dbug.getValue();
        this.st = (rdState) st.getValue();
    }

    public rdShellCommand(ITypeable typeable) {
        super(typeable);
    }

    public void Execute(ObjectRefWrapper eleProcedureClone, ObjectRefWrapper eleReturnValues, List_1 inputStrings) {
        String sCode = RCode(inputStrings);
        dbug.AddDebugMessage("R", "Rscript", sCode, (XmlElement) eleProcedureClone.getValue(), null, false);
        String sOutput;
        try {
            Process r = new ProcessBuilder(rdR.RExecutable(st, "Rscript"), "--vanilla", "-e", sCode).redirectErrorStream(true).start();
            sOutput = new String(r.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (r.waitFor() != 0 && !sOutput.contains(ERROR_MARK)) {
                sOutput = ERROR_MARK + sOutput;
            }
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException("R could not be run: " + e.getMessage(), e);
        }
        ThrowRError(sOutput);
    }

    /** The job's statements as one R expression that prints R's error (on one line) after ERROR_MARK. */
    static String RCode(List_1 inputStrings) {
        StringBuilder sb = new StringBuilder("tryCatch({");
        for (Object s : inputStrings.ToArray()) {
            sb.append('\n').append(s);
        }
        return sb.append("\n}, error = function(e) cat('\\n").append(ERROR_MARK).append("', gsub('\\n', ' ', conditionMessage(e)), '\\n', sep = ''))").toString();
    }

    static void ThrowRError(String sOutput) {
        int i = sOutput.indexOf(ERROR_MARK);
        if (i >= 0) {
            throw new RuntimeException(sOutput.substring(i + ERROR_MARK.length()).split("\n")[0].trim());
        }
    }
}
