/*
 * Click handler that dismisses the stock-apply screen's confirmation dialog, with the same click
 * behaviour as the cancel listener.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.WeituoStockApply;

public class ApplyDismissClickListener implements View.OnClickListener {
    final WeituoStockApply apply;

    public ApplyDismissClickListener(WeituoStockApply apply) {
        super();
        this.apply = apply;
    }

    public void onClick(View view) {
        WeituoStockApply.getConfirmDialog(this.apply).dismiss();
    }
}
