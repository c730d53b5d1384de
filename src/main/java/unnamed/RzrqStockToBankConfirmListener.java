/*
 * Confirm button of a stock-to-bank dialog. For action type 3015 it sends a MiddlewareProxy
 * request with 2874 and 1999 under the layout's instance id. For any other type it only closes the
 * dialog, which must not be null and is dismissed after any request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;
import com.evtanix.middleware.MiddlewareProxy;

public class RzrqStockToBankConfirmListener implements View.OnClickListener {

    private RZRQStockToBankLayout layout;

    private int actionType;

    private Dialog infoDialog;

    public RzrqStockToBankConfirmListener(RZRQStockToBankLayout page, int actionType, Dialog dialog) {
        this.layout = page;
        this.actionType = actionType;
        this.infoDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.actionType == 3015) {
            MiddlewareProxy.request(2874, 1999,
                                    RZRQStockToBankLayout.getInstanceId(layout), "");
        }
        infoDialog.dismiss();
    }

}
