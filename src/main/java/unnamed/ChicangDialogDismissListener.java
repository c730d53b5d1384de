/*
 * Reports a behavior event with the fixed arguments 3301 and 1 each time the dialog it is attached
 * to is dismissed, whatever caused the dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangDialogDismissListener implements DialogInterface.OnDismissListener {

    final HkUsTradeChicangStockList owner;

    public ChicangDialogDismissListener(HkUsTradeChicangStockList list) {
        this.owner = list;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(3301, 1);
    }
}
