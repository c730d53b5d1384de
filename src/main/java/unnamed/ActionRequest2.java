package unnamed;

/**
 * Page switch to a frame; see ActionRequest.
 */
public class ActionRequest2 extends ActionRequest {

    public ActionRequest2(int actionId, int frameId) {
        super(actionId, frameId);
    }

    public ActionRequest2(int actionId, int frameId, boolean useAnimation) {
        super(actionId, frameId);
        setUseAnimation(useAnimation);
    }
}
