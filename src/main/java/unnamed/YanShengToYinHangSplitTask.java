package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

public class YanShengToYinHangSplitTask implements Runnable {
    final String content;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangSplitTask(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, String str) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.content = str;
    }

    @Override
    public void run() {
        // Splits on "\n" only, so a "\r" from "\r\n" endings stays at the end of each line.
        StockOptionYanShengToYinHangLayout.setLines(this.layout, this.content.split("\n"));
    }
}
