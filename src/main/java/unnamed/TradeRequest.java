package unnamed;

/**
 * A page switch as the trade pages hold it; see ActionRequest.
 */
public interface TradeRequest extends PendingAction {

    ActionEntity getActionEntity();

    void setAsync(boolean async);

    void setFlag(boolean flag);

    void setAddToStack(boolean addToStack);

    void setMarketId(String marketId);
}
