package unnamed;

/**
 * Page switch to a frame; see ActionRequest.
 */
public class GotoFrameAction extends ActionRequest2 {

    public GotoFrameAction(int actionId, int frameId) {
        super(actionId, frameId);
    }
}
