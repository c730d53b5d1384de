/*
 * Closes the dialog given at construction on click. The dialog must not be null, because dismiss
 * is called on it directly.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

public class RzrqStockToBankCloseListener implements View.OnClickListener {

    private RZRQStockToBankLayout layout;
    private Dialog dialog;

    public RzrqStockToBankCloseListener(RZRQStockToBankLayout page, Dialog dialog) {
        this.layout = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
