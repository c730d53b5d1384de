/*
 * Handles a click on a dialog button by running one of two follow-up actions chosen by the action
 * code, then closing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;
import com.evtanix.middleware.MiddlewareProxy;

public class DialogActionListener implements View.OnClickListener {
    final StockOptionXQ view;
    final int action;
    final Dialog dialog;
    
    public DialogActionListener(StockOptionXQ stockOptionXQ, int action, Dialog dialog) {
		view = stockOptionXQ;
		this.action = action;
		this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
		// Code 3121 opens the confirm dialog and 3000 opens the option login page; any other code
		// only dismisses.
		if (this.action == 3121) {
		    StockOptionXQ.showConfirmDialog(this.view);
		} else if (this.action == 3000) {
		    MiddlewareProxy.gotoQiQuanLoginPage();
		}
		// Dismissal follows the action in every branch and is skipped when no dialog was given.
		if (this.dialog != null) {
		    this.dialog.dismiss();
		}
    }
}
