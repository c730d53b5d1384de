package unnamed;

/**
 * Opens the login screen to log in or change the user; see ActionLoginRequest.
 */
public class ChangeUserAction extends ActionLoginRequest {

    public ChangeUserAction(int actionId, int frameId, boolean useAnimation) {
        super(actionId, frameId, useAnimation);
    }

    public ChangeUserAction(int actionId, int frameId, boolean useAnimation, String loginParam) {
        super(actionId, frameId, useAnimation, loginParam);
    }
}
