package brateBex;

/**
 * The application class (Global.asax): starts the application and each new session.
 */
public class Global extends system.Web.HttpApplication {
    @Override
    protected void Application_Start() {
        rdSession.ApplicationStart();
    }

    @Override
    protected void Session_Start() {
        rdSession.SessionStart();
    }
}
