package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Runnable that splits the content on "\n" and passes the lines to the layout. String.split drops
 * trailing empty strings, so "x\ny\n" gives two lines.
 */
public class YinHangToYanShengSplitTask implements Runnable {
    final String content;
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengSplitTask(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout, String content) {
        this.layout = stockOptionYinHangToYanShengLayout;
        this.content = content;
    }

    @Override
    public void run() {
        StockOptionYinHangToYanShengLayout.setLines(this.layout, this.content.split("\n"));
    }
}
