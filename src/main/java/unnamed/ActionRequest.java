package unnamed;

/**
 * A request to the page framework, carried out by MiddlewareProxy.executorAction: show the frame
 * frameId with an optional parameter for its page, or, made with the action id alone, go back to
 * the page before.
 */
public class ActionRequest implements TradeRequest {

    private int actionId;

    private int frameId;

    /** Page to select inside the frame when the frame holds several (a tabbed container). */
    protected int subFrameId = -1;

    private ActionEntity param;

    private boolean addToStack = true;

    private boolean async = true;

    private boolean useAnimation = true;

    private boolean flag;

    private int requestFlag;

    private String marketId;

    /**
     * A back action: returns to the page before the current one.
     */
    public ActionRequest(int actionId) {
        this(actionId, -1);
    }

    public ActionRequest(int actionId, int frameId) {
        this.actionId = actionId;
        this.frameId = frameId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getSubFrameId() {
        return subFrameId;
    }

    /**
     * @return true for an action made without a frame id, which steps back
     */
    public boolean isBack() {
        return frameId == -1;
    }

    public ActionEntity getActionEntity() {
        return param;
    }

    /**
     * @return the parameter as pages receive it, or null
     */
    public ActionItem getParam() {
        if (param == null || param instanceof ActionItem) {
            return (ActionItem) param;
        }
        return new ActionItem(param.getId(), param.getPayload());
    }

    public void setParam(ActionEntity param) {
        this.param = param;
    }

    /**
     * @return false when the current page is to be dropped instead of kept for back
     */
    public boolean isAddToStack() {
        return addToStack;
    }

    public void setAddToStack(boolean addToStack) {
        this.addToStack = addToStack;
    }

    /**
     * @return true when the action is handed to the UI thread's queue, false when it is carried
     *         out at once on the UI thread
     */
    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setRequestFlags(boolean flag, boolean sync) {
        this.flag = flag;
        this.requestFlag = sync ? 1 : 0;
    }

    public void setRequestFlag(int requestFlag) {
        this.requestFlag = requestFlag;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}
