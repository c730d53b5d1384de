/*
 * Confirm button handler for the stock apply dialog: it closes the dialog, hands the confirmed
 * items to the shared OneKeyApplyCache to start their requests, and reports a behavior event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.WeituoStockApply;

import java.util.ArrayList;

public class ConfirmClickListener2 implements View.OnClickListener {
    final WeituoStockApply apply;
    final ArrayList items;

    public ConfirmClickListener2(WeituoStockApply apply, ArrayList list) {
        this.apply = apply;
        this.items = list;
    }

    @Override
    public void onClick(View v) {
        WeituoStockApply.getConfirmDialog(this.apply).dismiss();
        OneKeyApplyCache cache = OneKeyApplyCache.getInstance();
        // The cache gets the merged items and the shown flag before the one-key view is notified
        // and the requests start.
        cache.mergeItems(WeituoStockApply.getPresenter(this.apply).getItems(), this.items);
        cache.setApplyResultShown(true);
        cache.notifyOneKeyView(true);
        cache.startRequest(this.items);
        String behavior;
        // The tag depends on a static flag that KeyboardListener sets once an input keyboard is
        // shown. For example, 3 items give jiaoyi_ipo_shengou.sum3.ok; otherwise the fixed
        // moren.ok suffix is used.
        if (WeituoStockApply.IS_CHANGE_APPLY_DATE) {
            int count = this.items != null ? this.items.size() : 0;
            behavior = String.format("jiaoyi_ipo_shengou.%s", String.format("sum%s.ok", count));
        } else {
            behavior = String.format("jiaoyi_ipo_shengou.%s", "moren.ok");
        }
        BehaviorReporter.reportContextQuiet(1, behavior, null, false);
    }
}
