/*
 * Reports an event through BehaviorReporter.reportVersion with 2621 and 0 each time the attached
 * dialog is dismissed, however the dialog was closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

public class RzrqStockToBankDismissEventListener implements DialogInterface.OnDismissListener {

    private RZRQStockToBankLayout layout;

    public RzrqStockToBankDismissEventListener(RZRQStockToBankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface infoDialog) {
        BehaviorReporter.reportVersion(2621, 0);
    }

}
