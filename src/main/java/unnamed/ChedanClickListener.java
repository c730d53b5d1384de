package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransFrameLayout;
import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/**
 * The orders tab of the pinned top view: marks it and shows today's orders of the order page.
 */
public class ChedanClickListener implements View.OnClickListener {

    final StockOptionTransFrameLayout layout;

    public ChedanClickListener(StockOptionTransFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        StockOptionTransFrameLayout.getTopView(layout).onChedanTxClick();
        StockOptionTransaction transaction = StockOptionTransFrameLayout.getTransaction(layout);
        if (StockOptionTransaction.getTabIndex(transaction) != 1) {
            StockOptionTransaction.setTabIndex(transaction, 1);
            StockOptionTransaction.switchTab(transaction);
        }
    }
}
