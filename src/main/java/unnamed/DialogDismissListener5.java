/*
 * Handles a click by closing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class DialogDismissListener5 implements View.OnClickListener {
    final StockOptionXQ view;
    final Dialog dialog;

    public DialogDismissListener5(StockOptionXQ stockOptionXQ, Dialog dialog) {
		this.view = stockOptionXQ;
		this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
		// There is no null check here, unlike the other close listeners, so this must be built
		// with a non-null dialog.
		this.dialog.dismiss();
    }
}
