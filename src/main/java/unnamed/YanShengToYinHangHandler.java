package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Handler that applies messages to the layout's views on the thread whose Looper it was created
 * on. what 1 shows an error built from the DialogMessage in obj, and what 2 empties the three text
 * views. Other codes are ignored.
 */
public class YanShengToYinHangHandler extends Handler {
    final StockOptionYanShengToYinHangLayout layout;

    private YanShengToYinHangHandler(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout) {
        this.layout = stockOptionYanShengToYinHangLayout;
    }

    /**
     * The touch listener argument is ignored; it only selects this public constructor, which
     * delegates to the private one.
     */
    public YanShengToYinHangHandler(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, YanShengToYinHangTouchListener yanShengToYinHangTouchListener) {
        this(stockOptionYanShengToYinHangLayout);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj must hold a DialogMessage for what 1, or this cast throws
                // ClassCastException.
                StockOptionYanShengToYinHangLayout.showError(this.layout, (DialogMessage) message.obj);
                return;
            case 2:
                StockOptionYanShengToYinHangLayout.getFirstView(this.layout).setText("");
                StockOptionYanShengToYinHangLayout.getSecondView(this.layout).setText("");
                StockOptionYanShengToYinHangLayout.getThirdView(this.layout).setText("");
                return;
            default:
                return;
        }
    }
}
