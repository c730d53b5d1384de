package unnamed;

/**
 * Page switch to a frame that holds several pages, selecting the page subFrameId.
 */
public class GotoFrameWithEventAction extends ActionRequest2 {

    public GotoFrameWithEventAction(int actionId, int frameId, int subFrameId) {
        super(actionId, frameId);
        this.subFrameId = subFrameId;
    }
}
