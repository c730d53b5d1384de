/*
 * Runnable that switches TodayDeal from its tip text to its deal list: it hides the tip, shows the
 * list and notifies the adapter.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.TodayDeal;

public class ShowListRunnable implements Runnable {
    final TodayDeal deal;

    public ShowListRunnable(TodayDeal deal) {
        this.deal = deal;
    }

    public void run() {
        TodayDeal.getTipText(deal).setVisibility(View.GONE);
        TodayDeal.getDealList(deal).setVisibility(View.VISIBLE);
        TodayDeal.getDealAdapter(deal).notifyDataSetChanged();
    }
}
