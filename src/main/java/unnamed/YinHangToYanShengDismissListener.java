package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Dismiss listener that reports event 2621 to BehaviorReporter each time the dialog closes. It
 * sends the layout's page state as read at the moment of dismissal, not when the listener was
 * created.
 */
public class YinHangToYanShengDismissListener implements DialogInterface.OnDismissListener {
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengDismissListener(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout) {
        this.layout = stockOptionYinHangToYanShengLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BehaviorReporter.reportVersion(2621, StockOptionYinHangToYanShengLayout.getPageState(this.layout));
    }
}
