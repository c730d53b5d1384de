package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Click listener that dismisses the dialog given at construction. The dialog must be non-null,
 * since onClick dismisses it without a check; the layout reference is only held.
 */
public class YinHangToYanShengCloseClickListener implements View.OnClickListener {
    final Dialog dialog;
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengCloseClickListener(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout, Dialog dialog) {
        this.layout = stockOptionYinHangToYanShengLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
