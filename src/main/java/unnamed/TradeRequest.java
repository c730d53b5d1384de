package unnamed;

/**
 * A page switch as the trade pages hold it; see ActionRequest.
 */
public interface TradeRequest extends PendingAction {

    void a(ActionEntity param);

    void addItem(ActionEntity param);

    void addMessageObject(ActionEntity param);

    void setFrameAction(ActionEntity param);

    void setRuntimeParam(ActionEntity param);

    ActionEntity getActionEntity();

    void setBlocking(boolean async);

    void setFlag(boolean flag);

    void setSaveToStack(boolean addToStack);

    void setMarketId(String marketId);
}
