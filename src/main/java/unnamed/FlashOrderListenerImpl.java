package unnamed;

import com.evtanix.android.component.GGButton;

/**
 * What a stock page does when the first flash-order view is answered: a chosen side (1 buy,
 * 2 sell) opens the order dialog with the account for the stock's market; without such an
 * account the user is told to sign in first.
 */
public class FlashOrderListenerImpl implements FlashOrderCallback {
    final GGButton button;

    public FlashOrderListenerImpl(GGButton gg) {
        button = gg;
    }

    @Override
    public void onOrderReady(StockInfo stockInfo, int flashType) {
        FlashOrderDialogManager manager = FlashOrderDialogManager.getInstance();
        int marketType = manager.getMarketType(stockInfo);
        BaseAccount account = manager.resolveAccount(marketType, stockInfo);
        if (account == null) {
            onOrderFailed(stockInfo, flashType);
            return;
        }
        manager.showOrderDialog(button, button.getContext(), stockInfo, flashType, account, marketType);
    }

    @Override
    public void onOrderSubmitted(StockInfo stockInfo, int flashType) {
        FlashOrderDialogManager.getInstance().dismissAll();
    }

    @Override
    public void onGuideShown() {
        // The guide belongs to the order view; the page has nothing to change for it.
    }

    @Override
    public void onOrderFailed(StockInfo stockInfo, int flashType) {
        FlashOrderDialogManager.getInstance().dismissAll();
        GGButton.showLoginNotice(button);
    }

    @Override
    public void onViewClosed() {
        FlashOrderDialogManager.getInstance().dismissAll();
    }
}
