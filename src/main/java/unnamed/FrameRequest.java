package unnamed;

/**
 * Page switch to a frame that holds several pages, selecting subFrameId among them.
 */
public class FrameRequest extends ActionRequest2 {

    private boolean reverse;

    public FrameRequest(int actionId, int frameId, int subFrameId) {
        super(actionId, frameId);
        this.subFrameId = subFrameId;
    }

    /**
     * Marks the switch as a return: the switch animation runs backwards.
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
