package unnamed;

/**
 * Asks the user to log in: the login screen is opened. The optional text is handed to the login
 * screen, e.g. the page to show once the login succeeds.
 */
public class ActionLoginRequest extends ActionRequest2 {

    private String loginParam;

    public ActionLoginRequest(int actionId, int frameId, boolean useAnimation) {
        super(actionId, frameId, useAnimation);
    }

    public ActionLoginRequest(int actionId, int frameId, boolean useAnimation, String loginParam) {
        super(actionId, frameId, useAnimation);
        this.loginParam = loginParam;
    }

    public String getLoginParam() {
        return loginParam;
    }
}
