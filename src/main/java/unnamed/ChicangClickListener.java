package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransFrameLayout;
import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/**
 * The holdings tab of the pinned top view: marks it and shows the holdings list of the order page.
 */
public class ChicangClickListener implements View.OnClickListener {

    final StockOptionTransFrameLayout layout;

    public ChicangClickListener(StockOptionTransFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        StockOptionTransFrameLayout.getTopView(layout).onChicangTxClick();
        StockOptionTransaction transaction = StockOptionTransFrameLayout.getTransaction(layout);
        if (StockOptionTransaction.getTabIndex(transaction) != 0) {
            StockOptionTransaction.setTabIndex(transaction, 0);
            StockOptionTransaction.switchTab(transaction);
        }
    }
}
