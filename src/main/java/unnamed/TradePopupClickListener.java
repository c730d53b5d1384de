package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The entry of the trade menu popup of an index page: opens the trade page the user's accounts
 * lead to and closes the popup.
 */
public class TradePopupClickListener implements View.OnClickListener {
    final GGButton button;

    public TradePopupClickListener(GGButton gg) {
        button = gg;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.executorAction(new ActionRequest2(1, GGButton.getTradePageId(button)));
        if (GGButton.getTradePopup(button) != null) {
            GGButton.getTradePopup(button).dismiss();
        }
    }
}
