/*
 * Runnable that asks the container's apply result view to reload one-key apply data, but only
 * while that view is visible; a hidden view is left untouched.
 */
package unnamed;

import com.evtanix.android.weituo.apply.WeituoStockApplyContainer;
import android.view.View;

public class OneKeyApplyRefreshRunnable implements Runnable {
    final WeituoStockApplyContainer container;

    public OneKeyApplyRefreshRunnable(WeituoStockApplyContainer container) {
        super();
        this.container = container;
    }

    public void run() {
        if (WeituoStockApplyContainer.getResultView(this.container).getVisibility() == View.VISIBLE) {
            WeituoStockApplyContainer.getResultView(this.container).notifyOneKeyApplyDataChange();
        }
    }
}
