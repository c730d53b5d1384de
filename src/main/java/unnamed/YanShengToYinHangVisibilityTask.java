package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Runnable that, when run, sets the captured view to the captured visibility value, such as
 * View.GONE. The view must be non-null, and the layout field is only held.
 */
public class YanShengToYinHangVisibilityTask implements Runnable {
    final View view;
    final int visibility;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangVisibilityTask(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, View view, int visibility) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        this.view.setVisibility(this.visibility);
    }
}
