package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Touch listener that hides the layout's custom keyboard only when the touched view is the layout
 * itself and a keyboard exists.
 */
public class YinHangToYanShengTouchListener implements View.OnTouchListener {
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengTouchListener(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout) {
        this.layout = stockOptionYinHangToYanShengLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == this.layout && StockOptionYinHangToYanShengLayout.getKeyboard(this.layout) != null) {
            StockOptionYinHangToYanShengLayout.getKeyboard(this.layout).hide();
        }
        // Returning false leaves the touch unconsumed, so normal touch handling still runs.
        return false;
    }
}
