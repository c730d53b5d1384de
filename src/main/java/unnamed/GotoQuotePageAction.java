package unnamed;

/**
 * Switch to a stock's quote page; see GotoUnknownFrameAction.
 */
public class GotoQuotePageAction extends GotoUnknownFrameAction {

    public GotoQuotePageAction(int actionId, int frameId, byte type, String marketId) {
        super(actionId, frameId, type, marketId);
    }
}
