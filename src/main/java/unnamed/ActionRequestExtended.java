package unnamed;

/**
 * Page switch to a frame that holds several pages; see FrameRequest.
 */
public class ActionRequestExtended extends FrameRequest {

    public ActionRequestExtended(int actionId, int frameId, int subFrameId) {
        super(actionId, frameId, subFrameId);
    }
}
