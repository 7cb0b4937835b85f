// Stub: replaces the Visual Basic runtime library (Microsoft.VisualBasic).
package Microsoft.VisualBasic;

/** VB's Err: the exception of the current error handler, per thread (see Information.Err). */
public final class ErrObject {
    private Throwable exception;

    ErrObject() {
    }

    /** Set by ProjectData.SetProjectError / ClearProjectError. */
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Err.Raise: an error number of the application's range (vbObjectError + n) becomes an
     * exception carrying the description, which is thrown.
     */
    public void Raise(int Number, java.lang.Object Source, java.lang.Object Description, java.lang.Object HelpFile,
            java.lang.Object HelpContext) {
        if (Number == 0) {
            throw new IllegalArgumentException("Procedure call or argument is not valid.");
        }
        String description = Description == null ? "Application-defined or object-defined error."
                : Microsoft.VisualBasic.CompilerServices.Conversions.ToString(Description);
        RuntimeException raised = new RuntimeException(description);
        exception = raised;
        throw raised;
    }
}
