package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Click listener that dismisses the dialog given at construction. The dialog must be non-null,
 * since onClick dismisses it without a check; the layout reference is only held.
 */
public class YanShengToYinHangCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangCancelClickListener(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, Dialog dialog) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
