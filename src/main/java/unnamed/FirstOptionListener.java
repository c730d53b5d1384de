package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;

/**
 * The first entry of the order options popup of a stock page: quick buy. Reported, then the trade
 * page opens with the stock, then the popup closes.
 */
public class FirstOptionListener implements View.OnClickListener {
    final GGButton button;

    public FirstOptionListener(GGButton gg) {
        button = gg;
    }

    @Override
    public void onClick(View v) {
        StockInfo stock = GGButton.getStockInfo(button);
        BehaviorReporter.reportContextQuiet(1, "fenshi_xiadan.kjmairu", stock, false);
        if (stock != null) {
            GGButton.forwardTradeRequest(button, 0, stock.code, stock.type, GGButton.getTradePageId(button));
        }
        if (GGButton.getOptionsPopup(button) != null) {
            GGButton.getOptionsPopup(button).dismiss();
        }
    }
}
