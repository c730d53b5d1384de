/*
 * Dismiss listener for a stock-list dialog that reports behavior code 2605 with argument 1 each
 * time the dialog closes, whatever closed it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoChicangStockList stockList;

    public ChicangDismissListener(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(2605, 1);
    }
}
