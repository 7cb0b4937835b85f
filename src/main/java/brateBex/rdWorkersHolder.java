/*
 * Runs R code jobs in one long-lived R process shared by every caller. EnqueueJob starts R when
 * there is none or the last one ended, writes the job's code followed by a command that prints a
 * marker line, and reads R's merged output and error text until that line. The output read before
 * the marker is handed to rdShellCommand.ThrowRError.
 */
package brateBex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import system.Collections.Generic.List_1;
import system.Xml.XmlElement;

/**
 * The persistent R worker of rdRTermBridge: one R process, started with the first job (and again
 * if it ended), runs the jobs one at a time in their order; EnqueueJob returns when its job ended.
 */
public final class rdWorkersHolder {
    private static final String DONE_MARK = "rdJobDone";
    private static Process r;
    private static Writer rInput;
    private static BufferedReader rOutput;

    private rdWorkersHolder() {
    }

    /**
     * Synchronized on the class, so only one job at a time uses the shared process and its
     * streams.
     */
    public static synchronized void EnqueueJob(XmlElement eleProcedureClone, XmlElement eleReturnValues, List_1 inputStrings, rdDebug dbug, rdState st) {
        dbug.AddDebugMessage("R", "Worker", rdShellCommand.RCode(inputStrings), eleProcedureClone, null, false);
        StringBuilder sbOutput = new StringBuilder();
        try {
            if (r == null || !r.isAlive()) {
                r = new ProcessBuilder(rdR.RExecutable(st, "R"), "--vanilla", "--no-echo").redirectErrorStream(true).start();
                rInput = new java.io.OutputStreamWriter(r.getOutputStream(), StandardCharsets.UTF_8);
                rOutput = new BufferedReader(new InputStreamReader(r.getInputStream(), StandardCharsets.UTF_8));
            }
            // The newline before the marker puts it on a line of its own even when the job's
            // output ends without one, and flush makes R send it at once.
            rInput.write(rdShellCommand.RCode(inputStrings) + "\ncat('\\n" + DONE_MARK + "\\n'); flush(stdout())\n");
            rInput.flush();
            for (String sLine = rOutput.readLine(); !DONE_MARK.equals(sLine); sLine = rOutput.readLine()) {
                if (sLine == null) {
                    throw new IOException("R ended: " + sbOutput);
                }
                sbOutput.append(sLine).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException("The R worker failed: " + e.getMessage(), e);
        }
        rdShellCommand.ThrowRError(sbOutput.toString());
    }
}
