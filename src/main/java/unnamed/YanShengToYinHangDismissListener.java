package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Dismiss listener that reports event 2621 with a fixed value of 0 to BehaviorReporter each time
 * the dialog closes. The YinHangToYanSheng counterpart sends the layout's page state instead.
 */
public class YanShengToYinHangDismissListener implements DialogInterface.OnDismissListener {
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangDismissListener(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout) {
        this.layout = stockOptionYanShengToYinHangLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BehaviorReporter.reportVersion(2621, 0);
    }
}
