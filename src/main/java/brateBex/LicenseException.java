package brateBex;

/**
 * Thrown by the licence gate (lgxLicense10) when the installation holds no valid licence for what
 * was asked; the message names what was refused.
 */
public class LicenseException extends RuntimeException {
    public LicenseException(String message) {
        super(message);
    }
}
