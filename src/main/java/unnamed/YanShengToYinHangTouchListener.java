package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Touch listener that hides the layout's custom keyboard only when the touched view is the layout
 * itself and a keyboard exists.
 */
public class YanShengToYinHangTouchListener implements View.OnTouchListener {
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangTouchListener(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout) {
        this.layout = stockOptionYanShengToYinHangLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == this.layout && StockOptionYanShengToYinHangLayout.getKeyboard(this.layout) != null) {
            StockOptionYanShengToYinHangLayout.getKeyboard(this.layout).hide();
        }
        // Returning false leaves the touch unconsumed, so normal touch handling still runs.
        return false;
    }
}
