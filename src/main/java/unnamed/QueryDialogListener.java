/*
 * Forwards IME actions from a bank-to-stock query dialog view to that view's static handler,
 * passing the action code and the source view unchanged.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBank2StockQueryDialogView;

public class QueryDialogListener
extends ImeActionListener {
    final WeiTuoBank2StockQueryDialogView dialogView;

    public QueryDialogListener(WeiTuoBank2StockQueryDialogView dialogView) {
        super();
        this.dialogView = dialogView;
    }

    @Override
    public void onImeAction(int n, View view) {
        WeiTuoBank2StockQueryDialogView.handleImeAction(this.dialogView, n, view);
    }
}
