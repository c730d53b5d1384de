/*
 * Click handler that closes the confirmation dialog of the given stock-apply screen, which it
 * reaches through that screen's static accessor.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.WeituoStockApply;

public class ApplyCancelClickListener implements View.OnClickListener {
    final WeituoStockApply apply;

    public ApplyCancelClickListener(WeituoStockApply apply) {
        super();
        this.apply = apply;
    }

    public void onClick(View view) {
        WeituoStockApply.getConfirmDialog(this.apply).dismiss();
    }
}
