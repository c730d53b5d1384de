package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

/**
 * When the trade menu popup closes, the button lets go of it; the next tap builds it again with
 * the current theme.
 */
public class TradePopupDismissListener implements PopupWindow.OnDismissListener {
    final GGButton button;

    public TradePopupDismissListener(GGButton gg) {
        button = gg;
    }

    @Override
    public void onDismiss() {
        GGButton.setTradePopup(button, null);
    }
}
