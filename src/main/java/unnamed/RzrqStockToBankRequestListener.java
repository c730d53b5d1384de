/*
 * Confirm button that sends a MiddlewareProxy request with 2874 and 1998 under the layout's
 * instance id, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;
import com.evtanix.middleware.MiddlewareProxy;

public class RzrqStockToBankRequestListener implements View.OnClickListener {

    private Dialog dialog;

    private RZRQStockToBankLayout layout;

    public RzrqStockToBankRequestListener(RZRQStockToBankLayout layout, Dialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The request is sent only when a dialog was supplied, and dismissal follows the send.
        if (dialog != null)
        {
            MiddlewareProxy.request(2874, 1998,
                                    RZRQStockToBankLayout.getInstanceId(layout), "");
        }
        dialog.dismiss();
    }

}
