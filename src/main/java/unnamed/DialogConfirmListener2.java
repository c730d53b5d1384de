/*
 * On click, sends one middleware request tagged with the view's instance id and an empty body,
 * then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;
import com.evtanix.middleware.MiddlewareProxy;

public class DialogConfirmListener2 implements View.OnClickListener {
    final StockOptionXQ view;
    final Dialog dialog;
    
    public DialogConfirmListener2(StockOptionXQ stockOptionXQ, Dialog dialog) {
		view = stockOptionXQ;
		this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    	final int FUNC_ID_ORDER_DETAIL = 22055;
		// The request is sent whether or not a dialog exists; only the dismissal is null-checked.
		MiddlewareProxy.request(3606, FUNC_ID_ORDER_DETAIL,
				this.view.getInstanceId(this.view), "");
		if (this.dialog != null) {
		    this.dialog.dismiss();
		}
    }
}
