package unnamed;

/**
 * Switch to a stock page whose frame depends on the stock's market; see RequestMessage.
 */
public class GotoUnknownFrameAction extends RequestMessage {

    private boolean needRefresh;

    public GotoUnknownFrameAction(int actionId, int frameId, byte type, String marketId) {
        super(actionId, frameId, type, marketId);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * True asks the server for the market id even when the stock already carries one.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
