/*
 * On click, dismisses the dialog supplied at construction. The dialog is required, since onClick
 * calls dismiss on it with no check.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

/**
 * 关闭弹框
 *
 */
public class RzrqStockToBankDismissListener implements View.OnClickListener {

    private Dialog dialog;

    private RZRQStockToBankLayout layout;

    public RzrqStockToBankDismissListener(RZRQStockToBankLayout layout, Dialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
