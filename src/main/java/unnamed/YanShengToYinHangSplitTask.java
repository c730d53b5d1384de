package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Runnable that splits the content on "\n" and passes the lines to the layout. String.split drops
 * trailing empty strings, so "a\nb\n" gives two lines.
 */
public class YanShengToYinHangSplitTask implements Runnable {
    final String content;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangSplitTask(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, String content) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.content = content;
    }

    @Override
    public void run() {
        StockOptionYanShengToYinHangLayout.setLines(this.layout, this.content.split("\n"));
    }
}
