package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Runnable that collapses the layout's container only when both the first and second views are
 * already GONE. If either one is VISIBLE or INVISIBLE, the container is left as it is, and this
 * task never makes the container visible.
 */
public class YinHangToYanShengHideTask implements Runnable {
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengHideTask(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout) {
        this.layout = stockOptionYinHangToYanShengLayout;
    }

    @Override
    public void run() {
        if (StockOptionYinHangToYanShengLayout.getFirstView(this.layout).getVisibility() == View.GONE && StockOptionYinHangToYanShengLayout.getSecondView(this.layout).getVisibility() == View.GONE) {
            StockOptionYinHangToYanShengLayout.getContainer(this.layout).setVisibility(View.GONE);
        }
    }
}
