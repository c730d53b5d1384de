package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Handler that updates the layout's views from messages on the thread whose Looper it was created
 * on. what 1 shows an error from the DialogMessage in obj, and what 2 empties the three input
 * views.
 */
public class YinHangToYanShengHandler extends Handler {
    final StockOptionYinHangToYanShengLayout layout;

    private YinHangToYanShengHandler(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout) {
        this.layout = stockOptionYinHangToYanShengLayout;
    }

    /**
     * The touch listener argument is ignored; it only selects this public constructor, which
     * delegates to the private one.
     */
    public YinHangToYanShengHandler(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout, YinHangToYanShengTouchListener yinHangToYanShengTouchListener) {
        this(stockOptionYinHangToYanShengLayout);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj must hold a DialogMessage for what 1, or this cast throws
                // ClassCastException.
                StockOptionYinHangToYanShengLayout.showError(this.layout, (DialogMessage) message.obj);
                return;
            case 2:
                StockOptionYinHangToYanShengLayout.getFirstInputView(this.layout).setText("");
                StockOptionYinHangToYanShengLayout.getSecondInputView(this.layout).setText("");
                StockOptionYinHangToYanShengLayout.getThirdInputView(this.layout).setText("");
                return;
            case 3:
                // what 3 empties only the first and second views; the input views are left
                // untouched. Any other what value is ignored.
                StockOptionYinHangToYanShengLayout.getSecondView(this.layout).setText("");
                StockOptionYinHangToYanShengLayout.getFirstView(this.layout).setText("");
                return;
            default:
                return;
        }
    }
}
