/*
 * Handles a click by closing the dialog, and does nothing when no dialog was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class DialogCloseListener2 implements View.OnClickListener {
	final StockOptionXQ view;
    final Dialog dialog;
    
    public DialogCloseListener2(StockOptionXQ stockOptionXQ, Dialog dialog) {
		this.view = stockOptionXQ;
		this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
		if (this.dialog != null) {
		    this.dialog.dismiss();
		}
    }
}
