package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Runnable that sets the layout's text view to the captured text when run. Since it updates a
 * view, Android requires it to run on the UI thread.
 */
public class YinHangToYanShengTextTask implements Runnable {
    final String text;
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengTextTask(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout, String text) {
        this.layout = stockOptionYinHangToYanShengLayout;
        this.text = text;
    }

    @Override
    public void run() {
        StockOptionYinHangToYanShengLayout.getTextView(this.layout).setText(this.text);
    }
}
