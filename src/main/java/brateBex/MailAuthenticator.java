package brateBex;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

import system.ObjectRefWrapper;

/**
 * Gives the mail session the SMTP connection's account and password (rdSendMail, authentication
 * methods 1 and 3), read from the boxes when the server asks for them.
 */
public class MailAuthenticator extends Authenticator {
    private final ObjectRefWrapper user;
    private final ObjectRefWrapper pwd;

    public MailAuthenticator(ObjectRefWrapper user, ObjectRefWrapper pwd) {
        this.user = user;
        this.pwd = pwd;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication((String) user.getValue(), (String) pwd.getValue());
    }
}
