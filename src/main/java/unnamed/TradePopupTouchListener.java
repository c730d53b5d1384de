package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.GGButton;

/**
 * Closes the trade menu popup when the user touches outside it.
 */
public class TradePopupTouchListener implements View.OnTouchListener {
    final GGButton button;

    public TradePopupTouchListener(GGButton gg) {
        button = gg;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GGButton.dismissOnOutsideTouch(GGButton.getTradePopup(button), event);
    }
}
