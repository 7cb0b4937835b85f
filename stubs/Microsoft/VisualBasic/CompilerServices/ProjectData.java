// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic.CompilerServices;

/** Keeps the Err object of the current thread up to date in On Error / Catch blocks. */
public class ProjectData {
    public static void SetProjectError(Throwable ex) {
        Microsoft.VisualBasic.Information.Err().setException(ex);
    }

    public static void ClearProjectError() {
        Microsoft.VisualBasic.Information.Err().setException(null);
    }
}
