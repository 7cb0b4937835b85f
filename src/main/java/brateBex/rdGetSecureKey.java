/*
 * Answers an HTTP request by writing a new SecureKey from rdSecureKeyAuthorization to the
 * response, and writes nothing when lgxLicense10 refuses the page.
 */
package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;

/**
 * The page rdTemplate/rdGetSecureKey.aspx?Username=..&amp;ClientBrowserAddress=..: issues a
 * SecureKey and writes it.
 */
public class rdGetSecureKey implements IHttpHandler {
    public void ProcessRequest(HttpContext context) {
        if (lgxLicense10.bRefusePage()) {
            return;
        }
        context.get_Response().Write(new rdSecureKeyAuthorization().GetSecureKey());
    }

    public boolean get_IsReusable() {
        // Returning false makes the server build a new handler for each request rather than reuse
        // this one.
        return false;
    }
}
